/*
 * Base activity for word-list screens: onCreate prepares Preferences and a Handler, then
 * subclasses call setupToolbar, initViews and their adapter setup. A row tap reaches onClick,
 * which turns the word's audio name into a raw resource id with getRawResourceId and plays it with
 * playResource. The up arrow finishes the screen.
 */
package com.learn.language;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.language.learngerman.R;
import com.learn.language.adapter.SearchResultAdapter;
import com.learn.language.model.Word;
import com.learn.language.util.AppUtils;
import com.learn.language.util.Preferences;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Base of the screens that list words and play their sounds.
 */
public class PronunciationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created with the activity so subclasses can hand it to an adapter before any data arrives
     * and then fill it in place.
     */
    protected ArrayList<Word> wordList = new ArrayList<>();
    protected SearchResultAdapter wordAdapter;
    protected ListView listView;
    protected Preferences appSettings;
    /**
     * The screen's category or lesson name; the quizzes key their high score with it.
     */
    protected String title;
    protected Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAdContainer reads appSettings, so subclasses call it only after super.onCreate.
        appSettings = new Preferences(this);
        // Made on the main thread, so it posts to the main looper.
        handler = new Handler();
    }

    /**
     * Titles the action bar, whose up arrow closes the screen.
     */
    public void setupToolbar(String title) {
        setTitle(title);
        // Requires the theme to provide a support action bar, since getSupportActionBar is used
        // without a null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Whether the remote settings turn the banner on ("1") for a user who is not premium. The ad
     * SDK is a stand-in in which no ad loads, so no banner is shown either way.
     */
    public boolean initAdContainer() {
        return "1".equals(appSettings.getShowBanner()) && !appSettings.isPremium();
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.listView);
    }

    /**
     * The id of the raw sound of that name, 0 when there is none.
     */
    public int getRawResourceId(String name) {
        // A name AppUtils.isEmpty rejects gives 0 without a lookup; getIdentifier also yields 0
        // when no raw resource has that name, so callers treat 0 as no sound.
        if (AppUtils.isEmpty(name)) return 0;
        return getResources().getIdentifier(name, "raw", getPackageName());
    }

    public void playResource(int id, Context context) {
        // A new player is made on each call, so quick taps can play over each other; each player
        // releases itself on completion, or right away when setup throws IOException.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + id));
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            // prepare is synchronous, so the sound is loaded on the calling thread before start.
            player.prepare();
            player.start();
        } catch (IOException e) {
            player.release();
        }
    }

    /**
     * A list row carries its word as its tag: tapping it plays the word.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Word) {
            // The word's audio field holds the raw resource name.
            int id = getRawResourceId(((Word) v.getTag()).audio);
            if (id != 0) {
                playResource(id, this);
            }
        }
    }
}
