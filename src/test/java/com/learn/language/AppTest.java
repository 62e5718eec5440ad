/*
 * Shared Robolectric base for the UI and database tests. Before each test it takes the Application
 * and sets MediaPlayer shadows so that every created player is recorded. Subclasses then drive
 * screens, set preferences and use waitFor to let DataLoadTask's background thread finish. load
 * and germanOfEnglish are static, so tests outside this hierarchy, such as PackageCheckTest, can
 * call them under their own configuration.
 */
package com.learn.language;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.learn.language.model.BaseModel;
import com.learn.language.model.Word;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.ScreenType;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: they begin behind the package check, every sound is a long one, and the
 * players started are counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhraseDatabase.class, instrumentedPackages = "com.learn.language.data")
public abstract class AppTest {

    protected Application app;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        // Every source reports 3,600,000 ms, one hour, with no preparation delay, so a started
        // player stays STARTED for the whole test and playing() can count it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Each created player's shadow is kept so that playing() can inspect its state later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    protected void preference(String key, Object value) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        // Only Boolean and String values are handled; any other type fails the String cast. Unlike
        // apply, commit writes before it returns, so the test's next read sees the value.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, (String) value);
        editor.commit();
    }

    /**
     * How many sounds are playing.
     */
    protected int playing() {
        int count = 0;
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) count++;
        }
        return count;
    }

    /**
     * Runs the main thread until the condition holds, while background work goes on.
     */
    protected static void waitFor(BooleanSupplier condition) {
        boolean met = false;
        // At most 500 rounds of a main-looper idle plus a 10 ms sleep, about five seconds in all;
        // the condition is checked before each round, so a condition that already holds costs no
        // wait.
        for (int i = 0; i < 500 && !(met = condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", met);
    }

    /**
     * What a DataLoadTask hands its listener, as a screen starts it.
     */
    protected static ArrayList<? extends BaseModel> load(ScreenType type, int id, String query) {
        // A new executor each time, because the task shuts down the one it is given.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        DataLoadTask task = new DataLoadTask(RuntimeEnvironment.getApplication(), executor);
        task.setScreenType(type);
        task.setItemId(id);
        // As on the screens, HOME with a non-zero id reads that category's lessons, while 0 leaves
        // categoryId at -1 and reads the categories.
        if (type == ScreenType.HOME && id != 0) task.setCategoryId(id);
        task.setQuery(query);
        // Slot 1 records that the listener ran, because slot 0 is null both before the call and
        // when reading failed.
        Object[] result = new Object[2];
        task.setResultListener(items -> {
            result[0] = items;
            result[1] = true;
        });
        executor.execute(task);
        waitFor(() -> result[1] != null);
        return (ArrayList<? extends BaseModel>) result[0];
    }

    /**
     * The German text of each word, by its English.
     */
    protected static Map<String, String> germanOfEnglish() {
        Map<String, String> german = new HashMap<>();
        // With the test data this read returns 38 words; a repeated English text keeps the last
        // German seen.
        for (BaseModel item : load(ScreenType.SEARCH, -1, null)) {
            german.put(((Word) item).english, ((Word) item).german);
        }
        return german;
    }

    protected static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent intent(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }
}
