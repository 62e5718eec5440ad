/*
 * Without AppTest's @Config the real PhraseDatabase runs, and a null from load means DataLoadTask
 * caught a failure, for both the category list and lesson 39.
 */
package com.learn.language;

import static org.junit.Assert.assertNull;

import com.learn.language.util.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In the app, without the test's shadow, the package check keeps the database closed.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageCheckTest {

    @Test
    public void theAppsDatabaseStaysClosed() {
        assertNull(AppTest.load(ScreenType.HOME, 0, null));
        assertNull(AppTest.load(ScreenType.LESSON, 39, null));
    }
}
