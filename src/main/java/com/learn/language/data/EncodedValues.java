/*
 * Holds packageName, an EncodedString built from a fixed long array and shared as a static
 * constant.
 */
package com.learn.language.data;

import com.learn.language.util.EncodedString;

/**
 * The app's hidden values (placeholder data, like the cipher key's).
 */
public class EncodedValues {
    public static final EncodedString packageName = new EncodedString(new long[]{0L, 0L, 0L, 0L});
}
