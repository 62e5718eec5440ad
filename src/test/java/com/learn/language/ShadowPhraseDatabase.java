/*
 * A Robolectric shadow: while it is active, every call to PhraseDatabase.hasValidPackage returns
 * true instead of running its check.
 */
package com.learn.language;

import com.learn.language.data.PhraseDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tests begin behind the package check: in them, the running package counts as the app's own.
 */
@Implements(PhraseDatabase.class)
public class ShadowPhraseDatabase {

    @Implementation
    protected boolean hasValidPackage() {
        return true;
    }
}
