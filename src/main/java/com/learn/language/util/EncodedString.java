/*
 * Keeps the array it is given without copying it, so later changes to that array show in data and
 * in toString.
 */
package com.learn.language.util;

import java.util.Arrays;

/**
 * Holds one of the app's hidden strings as numbers. It decodes nothing: toString renders the
 * numbers as they are.
 */
public class EncodedString {

    public final long[] data;

    public EncodedString(long[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return Arrays.toString(data);
    }
}
