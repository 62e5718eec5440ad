/*
 * Drives QuizActivity through Robolectric and checks its paged quiz. Each question is a PageView
 * inside a CustomViewPager, and the activity's own Check, Continue and Skip views act on the
 * current page. startQuiz builds a fresh quiz on subId 1 (Greetings) before every test. Tests then
 * read the title counter, the score, the result text and the count from playing(). The answer
 * helper finds the prompt's German in the map from germanOfEnglish, taps a matching or
 * non-matching choice, then presses Check, so it must run while a question is open.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.language.learngerman.R;
import com.learn.language.customview.CustomViewPager;
import com.learn.language.customview.PageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

public class QuizActivityTest extends AppTest {

    /**
     * The four choice ids in page order. answer stops at the first that fits, so a wrong answer is
     * always the earliest choice whose text differs from the right one.
     */
    private static final int[] CHOICES = {R.id.tvChoice1, R.id.tvChoice2, R.id.tvChoice3, R.id.tvChoice4};
    private Map<String, String> germanOf;
    private QuizActivity quiz;
    private CustomViewPager pager;

    @Before
    public void startQuiz() {
        germanOf = germanOfEnglish();
        // subId 1 with cateName Greetings gives a round of 15 questions, as the "1/15" title in
        // aRound shows.
        quiz = Robolectric.buildActivity(QuizActivity.class, intent(QuizActivity.class)
                .putExtra("subId", 1).putExtra("cateName", "Greetings")).setup().get();
        // The quiz content shows only once R.id.view is visible, so the pager is read after that.
        waitFor(() -> quiz.findViewById(R.id.view).getVisibility() == View.VISIBLE);
        pager = quiz.findViewById(R.id.pager);
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private PageView page() {
        // Pages are tagged "myview" plus their index, so the current item finds the page on
        // screen: item 0 is "myview0".
        return pager.findViewWithTag("myview" + pager.getCurrentItem());
    }

    private void answer(boolean right) {
        PageView page = page();
        // The prompt holds the English text, and its German is the right answer. A prompt missing
        // from the map gives null, no choice equals it, so answer(true) taps nothing and the Check
        // assertion below fails.
        String german = germanOf.get(((TextView) page.findViewById(R.id.tvPrompt)).getText().toString());
        for (int id : CHOICES) {
            TextView choice = page.findViewById(id);
            // Comparing the match with right picks the matching choice when right is true, and
            // otherwise the first that does not match.
            if (choice.getText().toString().equals(german) == right) {
                choice.performClick();
                break;
            }
        }
        // Check is disabled until a choice is tapped (see aRound), so this proves the tap
        // registered.
        assertTrue(quiz.findViewById(R.id.tvCheck).isEnabled());
        quiz.findViewById(R.id.tvCheck).performClick();
    }

    @Test
    public void aRound() {
        assertEquals("1/15", text(R.id.tvTitle));
        assertEquals(1, playing());
        long now = SystemClock.uptimeMillis();
        // The pager must refuse touch events, so a swipe cannot change the question; only the
        // buttons move the quiz on.
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertFalse(quiz.findViewById(R.id.tvCheck).isEnabled());

        answer(true);
        assertEquals("You are correct!", text(R.id.tvCorrect));
        // A right answer adds 5 to the starting score of 0.
        assertEquals("5", text(R.id.tvScore));
        assertEquals(2, playing());
        quiz.findViewById(R.id.tvContinue).performClick();
        assertEquals("2/15", text(R.id.tvTitle));
        // playing() rises with each step: 1 on start, 2 after Check, 3 after Continue.
        assertEquals(3, playing());

        page().findViewById(R.id.imgListen).performClick();
        // Listening to the answer costs one point, so 5 becomes 4.
        assertEquals("4", text(R.id.tvScore));
        assertEquals(4, playing());

        // Skip moves to the next question and leaves the score at 4.
        quiz.findViewById(R.id.tvSkip).performClick();
        assertEquals("3/15", text(R.id.tvTitle));
        assertEquals("4", text(R.id.tvScore));
    }

    @Test
    public void startsFromSeveralLessonsOrTheFavourites() {
        // setFavorite takes the flag first and the phrase id second, so this marks phrase 3 as a
        // favourite before favId 1 is used.
        new com.learn.language.data.PhraseDatabase(app).createDatabase().open().setFavorite(1, 3);
        Intent[] starts = {intent(QuizActivity.class).putExtra("ids", "39,40"), intent(QuizActivity.class).putExtra("favId", "1")};
        // The two lessons 39 and 40 together give 24 questions, and the favourites give 3.
        String[] counters = {"1/24", "1/3"};
        for (int i = 0; i < starts.length; i++) {
            quiz = Robolectric.buildActivity(QuizActivity.class, starts[i].putExtra("cateName", "Numbers")).setup().get();
            waitFor(() -> quiz.findViewById(R.id.view).getVisibility() == View.VISIBLE);
            assertEquals(counters[i], text(R.id.tvTitle));
        }
    }

    @Test
    public void continueAfterAWrongAnswerStaysAndReplays() {
        answer(false);
        assertEquals("You are wrong!", text(R.id.tvCorrect));
        assertEquals("0", text(R.id.tvScore));
        // After a wrong answer, Continue stays on question 1 and pager item 0 instead of moving
        // on.
        quiz.findViewById(R.id.tvContinue).performClick();
        assertEquals("1/15", text(R.id.tvTitle));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(2, playing());
    }

    @Test
    public void theSpokenAnswerShows() {
        page().findViewById(R.id.imgMic).performClick();
        // Robolectric records the started intent instead of launching a recognizer, so the test
        // can check it and answer it.
        Intent speech = shadowOf(quiz).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        assertEquals("de-DE", speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertTrue(speech.getStringExtra(RecognizerIntent.EXTRA_PROMPT).startsWith("Say: "));
        ArrayList<String> heard = new ArrayList<>();
        heard.add("hallo");
        // Returns one recognised phrase in the recognizer's result list. The activity shows it and
        // enables Check as if a choice had been tapped.
        shadowOf(quiz).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("Your answer : hallo", text(R.id.tvEnglishTest));
        assertTrue(quiz.findViewById(R.id.tvCheck).isEnabled());

        // With checkActivities on, Robolectric throws when no activity resolves an intent, and the
        // activity is expected to answer with the speech_not_supported toast instead.
        shadowOf(app).checkActivities(true);
        page().findViewById(R.id.imgMic).performClick();
        assertEquals(quiz.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEndShowsTheResultAndAgainRestarts() {
        answer(true);
        quiz.findViewById(R.id.tvContinue).performClick();
        // After one right answer worth 5, skips through questions 2 to 15, and the last skip ends
        // the round with the result dialog.
        for (int question = 2; question <= 15; question++) {
            quiz.findViewById(R.id.tvSkip).performClick();
        }
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You have completed the quiz with 5 score! ",
                ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        // The high score already shows the 5 while the dialog is open.
        assertEquals("5", text(R.id.tvHigh));
        // The positive button restarts the round at question 1 on pager item 0.
        press(result, DialogInterface.BUTTON_POSITIVE);
        assertEquals("1/15", text(R.id.tvTitle));
        assertEquals(0, pager.getCurrentItem());
    }
}
