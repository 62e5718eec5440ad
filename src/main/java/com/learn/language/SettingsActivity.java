/*
 * Hosts NotificationSettingsFragment as the whole content through the framework fragment manager,
 * with an up arrow that finishes the activity.
 */
package com.learn.language;

import android.os.Bundle;
import android.view.MenuItem;

import com.learn.language.ui.NotificationSettingsFragment;

/**
 * The settings, under an action bar whose up arrow goes back.
 */
public class SettingsActivity extends DelegateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // No layout is set; replacing into android.R.id.content puts the fragment directly under
        // the action bar.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, NotificationSettingsFragment.newInstance())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
