/*
 * Follows SpashActivity to MainActivity as a phone would, then checks the "consent" extra it
 * passes and the Preferences it leaves. A "1" means MainActivity should ask for consent, and a "0"
 * means it should not. Tests that fetch settings set the system property settings.url, either to a
 * local SettingsServer or to port 9 for a failing fetch. stopServer clears the property and stops
 * the server after each test, so neither leaks into the next test.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.learn.language.util.Preferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;

import settings.SettingsServer;

public class SpashActivityTest extends AppTest {

    private HttpServer server;

    @After
    public void stopServer() {
        System.clearProperty("settings.url");
        if (server != null) server.stop(0);
    }

    /**
     * Starts the splash as a phone does and follows it to the screen it starts, the only one.
     */
    private Intent followSplash() {
        ActivityController<SpashActivity> splash = Robolectric.buildActivity(SpashActivity.class).setup();
        splash.get().onWindowFocusChanged(true);
        // One second of main-looper time passes between the two focus calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.get().onWindowFocusChanged(true);
        Intent[] next = new Intent[1];
        // getNextStartedActivity gives null until a start is recorded. The one-slot array carries
        // the result out of the lambda, which can only capture effectively final locals.
        waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        // Twenty more seconds of looper time let any delayed work run, and after that no second
        // start may be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void aLaterLaunchFetchesTheSettings() throws IOException {
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        server = SettingsServer.start(0, Paths.get("stubs/server/settings.json"));
        System.setProperty("settings.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/settings.json");
        Preferences prefs = new Preferences(app);
        // Called only for what it records, so the splash that follows is not the first launch.
        prefs.isFirstLaunch();
        prefs.setConsents(true);

        // Consent was already given, so there is no ask. The fetched values arrive later than the
        // start of MainActivity, which is why the interstitial id is waited for.
        assertEquals("0", followSplash().getStringExtra("consent"));
        waitFor(() -> prefs.getInterstitialAdId().equals("interstitial-placeholder"));
        assertEquals("0", prefs.getShowBanner());
        assertTrue(prefs.isConsentGiven());
    }

    @Test
    public void premiumOrOfflineUsersAreNotAsked() {
        preference("premium", true);
        assertEquals("0", followSplash().getStringExtra("consent"));
        preference("premium", false);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the device count as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("0", followSplash().getStringExtra("consent"));
        // Neither case clears isShowConsents, so the question is put off rather than settled.
        assertTrue(new Preferences(app).isShowConsents());
    }

    @Test
    public void theAppStartsOnTheMainScreenWhichAsksOnceForConsent() {
        Intent main = followSplash();
        assertEquals("1", main.getStringExtra("consent"));
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // The negative button still records consent as given and stops further asks, so the next
        // launch passes "0".
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        Preferences prefs = new Preferences(app);
        assertFalse(prefs.isShowConsents());
        assertTrue(prefs.isConsentGiven());

        assertEquals("0", followSplash().getStringExtra("consent"));
    }

    @Test
    public void aFailedFetchGoesStraightOn() {
        System.setProperty("settings.url", "http://127.0.0.1:9/settings.json");
        Preferences prefs = new Preferences(app);
        prefs.isFirstLaunch();
        // Consent is not given, yet the failed fetch still passes "0" and stores no interstitial
        // id.
        prefs.setConsents(false);
        assertEquals("0", followSplash().getStringExtra("consent"));
        assertEquals("", prefs.getInterstitialAdId());
    }
}
