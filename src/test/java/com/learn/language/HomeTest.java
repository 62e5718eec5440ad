/*
 * Robolectric tests of MainActivity's home screen over the shadowed phrase database. openCategory
 * builds a fresh MainActivity, waits for the category list, taps a row and lays out the lessons
 * list so that its rows can be clicked. tapLesson then reads which activity the click started. The
 * tests check the category header, the intents for lessons and quizzes, the lesson screen's words
 * and sound, going back, how Numbers positions map to lesson ids, and the network rule.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.language.learngerman.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    private MainActivity main;

    /**
     * Opens the home screen and taps the category at that row; returns the lessons' list.
     */
    private RecyclerView openCategory(int row) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView categories = main.findViewById(R.id.listView);
        // The adapter is set only when the background read arrives, so the tap has to wait for it.
        waitFor(() -> categories.getAdapter() != null);
        shadowOf(categories).performItemClick(row);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView lessons = main.findViewById(R.id.recycleView);
        waitFor(() -> lessons.getAdapter() != null);
        lessons.measure(0, 0);
        // Without a manual measure and layout there are no view holders to click.
        lessons.layout(0, 0, 4000, 400);
        return lessons;
    }

    private Intent tapLesson(RecyclerView lessons, int position) {
        lessons.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity is null when the click started nothing, which the network test
        // relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void categoryOpensLessonsThatListTheirWords() {
        RecyclerView lessons = openCategory(1);
        View screen = main.findViewById(R.id.container);
        assertEquals("NUMBERS", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // (5) is the Numbers category's lesson count; row 1 is category id 5, whose lessons are 39
        // to 43.
        assertEquals("(5)", ((TextView) screen.findViewById(R.id.tvSize)).getText().toString());
        assertEquals(R.drawable.ic_number, shadowOf(((ImageView) screen.findViewById(R.id.imgView)).getDrawable()).getCreatedFromResId());

        Intent lesson = tapLesson(lessons, 1);
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        // Position 1 carries subId 39 rather than the second id, matching the order checked in
        // numbersLessonsOpenRemappedIds.
        assertEquals(39, lesson.getIntExtra("subId", 0));
        assertEquals("Five to eight", lesson.getStringExtra("title"));

        shadowOf(main).clickMenuItem(R.id.action_quiz1);
        Intent quiz = shadowOf(app).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        // The quiz gets every lesson id of the category in id order, joined by commas, unlike the
        // tap order.
        assertEquals("39,40,41,42,43", quiz.getStringExtra("ids"));
        assertEquals("Numbers", quiz.getStringExtra("cateName"));
        shadowOf(main).clickMenuItem(R.id.action_quiz);
        assertEquals(WordTestActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LessonActivity words = Robolectric.buildActivity(LessonActivity.class, lesson).setup().get();
        ListView list = words.findViewById(R.id.listView);
        // Lesson 39 has four words; waiting on the count also waits for the background load.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("Five to eight", words.getTitle().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("fünf", ((TextView) row.findViewById(R.id.tvGerman)).getText().toString());
        row.performClick();
        // A row click starts one sound, still playing thanks to the hour-long media set in
        // AppTest.
        assertEquals(1, playing());

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back removes the lessons list and returns to the categories.
        assertNull(main.findViewById(R.id.recycleView));
    }

    @Test
    public void numbersLessonsOpenRemappedIds() {
        RecyclerView lessons = openCategory(1);
        // Adapter positions 0 to 4 open these ids, so list order and lesson id differ.
        int[] expected = {42, 39, 40, 41, 43};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], tapLesson(lessons, i).getIntExtra("subId", 0));
        }
    }

    @Test
    public void laterCategoriesNeedTheNetworkUnlessPremium() {
        RecyclerView lessons = openCategory(2);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isNetworkAvailable false, so the tap starts nothing and
        // shows a toast instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(tapLesson(lessons, 0));
        assertEquals("No internet connection...", ShadowToast.getTextOfLatestToast());

        // With premium set, the same tap opens lesson 50 without any network.
        preference("premium", true);
        assertEquals(50, tapLesson(lessons, 0).getIntExtra("subId", 0));
    }
}
