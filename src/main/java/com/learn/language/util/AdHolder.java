/*
 * The flag is static and not stored, so it starts false again in every new process.
 */
package com.learn.language.util;

/**
 * Remembers for this run of the app that an interstitial was shown and closed.
 */
public class AdHolder {
    public static boolean loaded;
}
