/*
 * Typed access to the default SharedPreferences: each getter names its key and default, and each
 * setter writes with apply, which updates memory at once and saves to disk in the background. Any
 * number of instances may exist, since they all read the same file. High scores use keys built
 * from a title, giving one entry per title.
 */
package com.learn.language.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's stored values, in the default SharedPreferences, so that the settings screen's keys
 * are the ones read here.
 */
public class Preferences {

    /**
     * Renaming one of these keys loses values already stored under it, because the getters fall
     * back to their defaults; PhraseDatabaseTest repeats LANGUAGE_LIST as a literal.
     */
    private static final String LANGUAGE_LIST = "com.language.learngerman:langue_list";
    private static final String NOTIFICATION_TIME = "com.language.learngerman:notication_time";
    private static final String SEARCH_EXTENDED = "com.language.learngerman:search_extended";
    private static final String SHOW_ROMANIZATION = "com.language.learngerman:show_romanization";
    private static final String CONSENT = "consent";

    private final SharedPreferences preferences;

    public Preferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The user's own language, a column name such as english, french or spanish.
     */
    public String getLanguageList() {
        return preferences.getString(LANGUAGE_LIST, "english");
    }

    public String getNotificationTime() {
        // An empty string means no time has been stored.
        return preferences.getString(NOTIFICATION_TIME, "");
    }

    public void setNotificationTime(String time) {
        preferences.edit().putString(NOTIFICATION_TIME, time).apply();
    }

    public boolean isSearchExtended() {
        return preferences.getBoolean(SEARCH_EXTENDED, false);
    }

    public boolean isShowRomanization() {
        return preferences.getBoolean(SHOW_ROMANIZATION, true);
    }

    public int getHighScore(String title) {
        // One entry per title, e.g. "Numbers" is stored as "high_score:Numbers"; 0 when none is
        // stored.
        return preferences.getInt("high_score:" + title, 0);
    }

    public void setHighScore(String title, int score) {
        preferences.edit().putInt("high_score:" + title, score).apply();
    }

    public boolean isPremium() {
        return preferences.getBoolean("premium", false);
    }

    /**
     * True on the first call only.
     */
    public boolean isFirstLaunch() {
        boolean first = preferences.getBoolean("first_launch", true);
        // The write happens on every call, not only the first, so every later call, even after a
        // restart, reads false.
        preferences.edit().putBoolean("first_launch", false).apply();
        return first;
    }

    /**
     * True asks for non-personalised ads.
     */
    public void setConsents(boolean consent) {
        preferences.edit().putBoolean(CONSENT, consent).apply();
    }

    public boolean isConsentGiven() {
        return preferences.getBoolean(CONSENT, false);
    }

    /**
     * True until a consent choice is stored.
     */
    public boolean isShowConsents() {
        // contains is checked rather than the value, so a stored false also counts as a choice
        // made.
        return !preferences.contains(CONSENT);
    }

    public void setInterstitial(String adId) {
        preferences.edit().putString("interstitial", adId).apply();
    }

    public String getInterstitialAdId() {
        return preferences.getString("interstitial", "");
    }

    public void setShowBanner(String showBanner) {
        preferences.edit().putString("show_banner", showBanner).apply();
    }

    public String getShowBanner() {
        return preferences.getString("show_banner", "");
    }

    public void setCount(int count) {
        preferences.edit().putInt("count", count).apply();
    }

    public void setShowSplash(String showSplash) {
        preferences.edit().putString("show_splash", showSplash).apply();
    }

    /**
     * Set when a list preference changed, so that the home screen reloads its names.
     */
    public void setLanguage(boolean changed) {
        preferences.edit().putBoolean("language_changed", changed).apply();
    }

    public boolean isLanguageChanged() {
        return preferences.getBoolean("language_changed", false);
    }
}
