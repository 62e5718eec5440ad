/*
 * Drives WordTestActivity, a test of five questions on one lesson, of more on chosen lessons, or
 * of as many as there are favourites. start builds it with cateName Greetings and one extra.
 * answer taps a right or wrong button and then Check, and result reads the dialog shown at the
 * end. Scores are checked both on screen and through Preferences. The order of calls matters:
 * start must come before any text is read, and answer needs an open question with Check not yet
 * pressed.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.language.learngerman.R;
import com.learn.language.model.Word;
import com.learn.language.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Map;

public class WordTestActivityTest extends AppTest {

    /**
     * The four answer buttons in screen order; answer takes the first one that fits.
     */
    private static final int[] ANSWERS = {R.id.btnAns1, R.id.btnAns2, R.id.btnAns3, R.id.btnAns4};
    private Map<String, String> germanOf;
    private WordTestActivity test;

    @Before
    public void readWords() {
        germanOf = germanOfEnglish();
    }

    private void start(String extra, Object value) {
        android.content.Intent intent = intent(WordTestActivity.class).putExtra("cateName", "Greetings");
        // An Integer goes in as an int extra and anything else is cast to String, so a value of
        // another type throws ClassCastException.
        if (value instanceof Integer) intent.putExtra(extra, (int) (Integer) value);
        else intent.putExtra(extra, (String) value);
        test = Robolectric.buildActivity(WordTestActivity.class, intent).setup().get();
        // The question shows only once R.id.view is visible.
        waitFor(() -> test.findViewById(R.id.view).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) test.findViewById(id)).getText().toString();
    }

    /**
     * Taps the right or a wrong choice, then Check.
     */
    private void answer(boolean right) {
        // tvEnglish holds the question, and its German is the button text to find. If right is
        // false, the first button with other text is taken.
        String german = germanOf.get(text(R.id.tvEnglish));
        for (int id : ANSWERS) {
            if (text(id).equals(german) == right) {
                test.findViewById(id).performClick();
                break;
            }
        }
        assertTrue(test.findViewById(R.id.tvCheck).isEnabled());
        test.findViewById(R.id.tvCheck).performClick();
    }

    private AlertDialog result() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aFullRound() {
        start("subId", 1);
        assertEquals("Question 1/5", text(R.id.tvTitle));
        assertTrue(germanOf.containsKey(text(R.id.tvEnglish)));
        assertFalse(text(R.id.tvPinyin).isEmpty());
        // The set drops duplicates, so a size of 4 proves the four answers differ, and one of them
        // is the right one.
        HashSet<String> choices = new HashSet<>();
        for (int id : ANSWERS) choices.add(text(id));
        assertEquals(4, choices.size());
        assertTrue(choices.contains(germanOf.get(text(R.id.tvEnglish))));
        assertFalse(test.findViewById(R.id.tvCheck).isEnabled());

        test.findViewById(R.id.btnPlay).performClick();
        assertEquals(1, playing());

        // Each right answer adds 5, so after question n the score reads 5n: 5, 10 and so on up to
        // 25.
        for (int question = 1; question <= 5; question++) {
            assertEquals("Question " + question + "/5", text(R.id.tvTitle));
            answer(true);
            assertEquals("You are correct!", text(R.id.tvCorrect));
            assertEquals("Continue", text(R.id.tvContinue));
            assertEquals("" + 5 * question, text(R.id.tvScore));
            test.findViewById(R.id.tvContinue).performClick();
        }
        TextView message = result().findViewById(android.R.id.message);
        assertEquals("You have completed the quiz with 25 score! ", message.getText().toString());
        assertEquals("25", text(R.id.tvHigh));
        // The finished round stores its 25 as the high score of the category Greetings.
        assertEquals(25, new Preferences(app).getHighScore("Greetings"));

        // The positive button restarts at question 1 with score 0. Five skips then reach the end
        // dialog again, and its negative button finishes the activity.
        press(result(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Question 1/5", text(R.id.tvTitle));
        assertEquals("0", text(R.id.tvScore));
        for (int question = 1; question <= 5; question++) {
            test.findViewById(R.id.tvSkip).performClick();
        }
        press(result(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(test.isFinishing());
    }

    @Test
    public void startsFromSeveralLessonsOrTheFavourites() {
        start("ids", "39,40");
        // The lessons 39 and 40 together give 8 questions.
        assertEquals("Question 1/8", text(R.id.tvTitle));
        com.learn.language.data.PhraseDatabase database = new com.learn.language.data.PhraseDatabase(app).createDatabase().open();
        // setFavorite takes the flag first: phrases 1 to 4 become favourites, giving four
        // questions, and clearing phrase 4 with flag 0 leaves three.
        for (int id = 1; id <= 4; id++) database.setFavorite(1, id);
        start("favId", "1");
        assertEquals("Question 1/4", text(R.id.tvTitle));
        database.setFavorite(0, 4);
        start("favId", "1");
        assertEquals("Question 1/3", text(R.id.tvTitle));
    }

    @Test
    public void theRomanizationShowsOnlyWhenTheSettingSaysSo() {
        // The setting is stored before start, so the activity reads it while it opens.
        preference("com.language.learngerman:show_romanization", false);
        start("subId", 1);
        assertEquals(View.GONE, test.findViewById(R.id.tvPinyin).getVisibility());
    }

    @Test
    public void aWrongAnswerKeepsTheQuestionAndTheScoreStopsAtZero() {
        start("subId", 1);
        answer(false);
        assertEquals("You are wrong!", text(R.id.tvCorrect));
        assertEquals("Try Again", text(R.id.tvContinue));
        assertEquals("0", text(R.id.tvScore));
        // A wrong answer costs 3, but the score stops at 0; tvPlus still shows the -3.
        assertEquals("-3", text(R.id.tvPlus));
        test.findViewById(R.id.tvContinue).performClick();
        assertEquals("Question 1/5", text(R.id.tvTitle));
        assertFalse(test.findViewById(R.id.tvCheck).isEnabled());

        // Without Continue the same question is answered again: 0 + 5 = 5, then 5 - 3 = 2, then 2
        // - 3 stops at 0.
        answer(true);
        answer(false);
        assertEquals("2", text(R.id.tvScore));
        answer(false);
        assertEquals("0", text(R.id.tvScore));
    }

    @Test
    public void onlyABetterScoreIsStored() {
        new Preferences(app).setHighScore("Greetings", 10);
        start("subId", 1);
        assertEquals("10", text(R.id.tvHigh));
        // Only question 1 is answered, for 5 points, which is below the stored 10. So the high
        // score stays 10 on screen and in Preferences.
        for (int question = 1; question <= 5; question++) {
            if (question == 1) answer(true);
            test.findViewById(R.id.tvSkip).performClick();
        }
        assertEquals("10", text(R.id.tvHigh));
        assertEquals(10, new Preferences(app).getHighScore("Greetings"));
    }
}
