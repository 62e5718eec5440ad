package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class SpashActivityTest extends AppTest {

    /**
     * Starts the splash as a phone does and follows it until it starts the next screen.
     */
    static Intent followSplash() {
        ActivityController<SpashActivity> splash = Robolectric.buildActivity(SpashActivity.class).setup();
        splash.get().onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        return next[0];
    }

    @Test
    public void startReachesMainActivity() {
        Intent next = followSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
