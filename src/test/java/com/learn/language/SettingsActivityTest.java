/*
 * Opens SettingsActivity and drives its preference screen directly. list finds a ListPreference by
 * key, with the "com.language.learngerman:" prefix, in the fragment at android.R.id.content.
 * choose runs that preference's change listener as the list dialog would. Results are read through
 * Robolectric's shadows: the alarms scheduled with AlarmManager, toasts, posted notifications and
 * the category names MainActivity shows after a language change.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import com.language.learngerman.R;
import com.learn.language.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

public class SettingsActivityTest extends AppTest {

    private SettingsActivity settings;

    @Before
    public void open() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private ListPreference list(String key) {
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        return (ListPreference) fragment.findPreference("com.language.learngerman:" + key);
    }

    /**
     * Picks a value as the list's dialog does: the value is kept only if the listener takes it.
     */
    private void choose(ListPreference preference, String value) {
        // A listener that returns false leaves the old value, as the premium test shows when "0"
        // is refused.
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            preference.setValue(value);
        }
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private int hourOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance works in the default time zone, so the hour is local time.
        calendar.setTimeInMillis(alarm.triggerAtTime);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void aReminderTimeSchedulesOneDailyReminder() {
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ListPreference time = list("notication_time");
        choose(time, "8");
        // Choosing 8 and then 18 still leaves a single alarm, so a new time replaces the old alarm
        // instead of adding one.
        choose(time, "18");
        assertEquals("18:00", time.getSummary().toString());
        assertEquals("18", new Preferences(app).getNotificationTime());
        assertEquals(1, alarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        assertEquals(18, hourOf(alarm));
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // Firing the alarm runs its pending intent. Idling the main looper then lets the work it
        // posted finish before the notifications are counted.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void turningTheReminderOffIsForPremiumUsers() {
        ListPreference time = list("notication_time");
        choose(time, "8");
        // For a user without premium, "0" (off) is refused with a toast, so the value stays "8"
        // and the alarm stays.
        choose(time, "0");
        assertEquals("Please upgrade to pro version...", ShadowToast.getTextOfLatestToast());
        assertEquals("8", time.getValue());
        assertEquals(1, alarms().size());

        // With premium set, "0" is taken and the alarm is cancelled.
        preference("premium", true);
        choose(time, "0");
        assertEquals("0", time.getValue());
        assertEquals(0, alarms().size());
    }

    @Test
    public void theChosenLanguageIsShownAndUsed() {
        // MainActivity is set up first, so its category list exists before the language changes.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView categories = main.get().findViewById(R.id.listView);
        waitFor(() -> categories.getAdapter() != null);
        ListPreference language = list("langue_list");
        assertEquals("English", language.getSummary().toString());
        choose(language, "french");
        assertEquals("French", language.getSummary().toString());
        // Pausing and resuming makes MainActivity reload its categories, and item 1 now reads in
        // French.
        main.pause().resume();
        assertEquals("Nombres", categories.getAdapter().getItem(1));
    }
}
