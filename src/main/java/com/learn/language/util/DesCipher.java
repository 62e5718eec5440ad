/*
 * Wraps one javax.crypto Cipher that is set up once for decryption and reused by decrypt for each
 * value. Keys longer than eight bytes are cut to eight, so keys that differ only after that point
 * decrypt alike.
 */
package com.learn.language.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the database's DES text: Base64 of DES/ECB/PKCS5Padding, keyed with the first eight
 * bytes of the key string (zero-padded when shorter).
 */
public class DesCipher {

    private final Cipher cipher;

    public DesCipher(String key) throws GeneralSecurityException {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
        cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
    }

    /**
     * Returns null for null (a language with no text).
     */
    public synchronized String decrypt(String text) {
        if (text == null) return null;
        try {
            // The method is synchronized because a Cipher holds state between calls and
            // overlapping doFinal calls would mix it; a bad block length or padding is rethrown as
            // IllegalArgumentException carrying the input text.
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Not DES text: " + text, e);
        }
    }
}
