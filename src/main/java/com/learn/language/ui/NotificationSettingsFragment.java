package com.learn.language.ui;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.text.TextUtils;
import android.widget.Toast;

import com.language.learngerman.R;
import com.learn.language.util.AppUtils;
import com.learn.language.util.Preferences;

public class NotificationSettingsFragment extends PreferenceFragment {

    /**
     * Holds the most recent instance from newInstance; each call replaces it.
     */
    private static NotificationSettingsFragment instance;

    public static NotificationSettingsFragment newInstance() {

        instance = new NotificationSettingsFragment();
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);

        // Preferences whose key is absent from the XML come back null and are skipped by
        // bindPreference.
        bindPreference(findPreference("com.language.learngerman:langue_list"));

        bindPreference(findPreference("com.language.learngerman:notication_time"));
        bindPreference(findPreference("com.language.learngerman:roma_color"));
        bindPreference(findPreference("com.language.learngerman:native_color"));
    }

    /**
     * Attaches a listener so the summary is always updated with the preference
     * value. Also fires the listener once, to initialize the summary (so it
     * shows up before the value is changed.)
     */

    private void bindPreference(Preference preference) {
        if (preference == null) return;
        preference.setOnPreferenceChangeListener(changeListener);
        // The initial call passes the stored string, or "" if unset, so the side effects below
        // also run at bind time.
        changeListener.onPreferenceChange(preference,
                PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }

    private Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();
            Preferences prefs = new Preferences(getActivity());
            // A value of "0" for any bound preference is reserved for premium users; returning
            // false rejects the change. For premium users a time of "0" cancels the notification
            // and is stored first, so the time check below then sees no change.
            if ("0".equals(stringValue)) {
                if (!prefs.isPremium()) {
                    Toast.makeText(getActivity(), "Please upgrade to pro version...", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (preference.getKey().equals("com.language.learngerman:notication_time")) {
                    AppUtils.cancelNotification(getActivity());
                    prefs.setNotificationTime("0");
                }
            }

            // Only a changed time reschedules: the old notification is cancelled, and a nonzero
            // value is parsed as a whole number, so a non-numeric value throws here.
            if (preference.getKey().equals("com.language.learngerman:notication_time") && (!stringValue.equals(prefs.getNotificationTime()))) {
                AppUtils.cancelNotification(getActivity());
                if (!"0".equals(stringValue)) {
                    AppUtils.scheduleNotification(getActivity(), Integer.parseInt(stringValue));
                    prefs.setNotificationTime(stringValue);
                }
            }

            if (preference instanceof ListPreference) {
                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                ListPreference listPreference = (ListPreference) preference;
                int index = listPreference.findIndexOfValue(stringValue);
                // Set the summary to reflect the new value.
                preference.setSummary(
                        index >= 0
                                ? listPreference.getEntries()[index]
                                : null);
                // Any list preference with a recognised value sets the language flag, not only the
                // language list.
                if (index >= 0) {
                    prefs.setLanguage(true);
                }
            } else if (preference instanceof RingtonePreference) {
                // For ringtone preferences, look up the correct display value
                // using RingtoneManager.
                if (TextUtils.isEmpty(stringValue)) {
                    // Empty values correspond to 'silent' (no ringtone).
                    preference.setSummary(R.string.pref_ringtone_silent);
                } else {
                    Ringtone ringtone = RingtoneManager.getRingtone(
                            preference.getContext(), Uri.parse(stringValue));
                    if (ringtone == null) {
                        // Clear the summary if there was a lookup error.
                        preference.setSummary(null);
                    } else {
                        // Set the summary to reflect the new ringtone display
                        // name.
                        String name = ringtone.getTitle(preference.getContext());
                        preference.setSummary(name);
                    }
                }
            } else {
                // For all other preferences, set the summary to the value's
                // simple string representation.
                preference.setSummary(stringValue);
            }
            return true;
        }
    };
}
