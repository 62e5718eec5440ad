/*
 * Robolectric tests of two menu actions on MainActivity, each on a fresh activity built in
 * @Before. One checks the alphabet and umlaut lists and a letter's dialog. The other checks the
 * upgrade dialog's store link, and that the upgrade item hides once the premium preference is
 * true.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.language.learngerman.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AlphabetAndProTest extends AppTest {

    private MainActivity main;

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView letters(int menuItem) {
        shadowOf(main).clickMenuItem(menuItem);
        // Idling the main looper runs the fragment transaction the click posted, before the view
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView letters = main.findViewById(R.id.recycleView);
        waitFor(() -> letters.getAdapter().getItemCount() > 0);
        // RecyclerView creates view holders only during layout, and there is no window to trigger
        // one, so without this findViewHolderForAdapterPosition returns null; the 4000-pixel
        // height leaves room for the rows used.
        letters.measure(0, 0);
        letters.layout(0, 0, 1000, 4000);
        return letters;
    }

    @Test
    public void aLetterTapShowsItsPronunciationAndMeaning() {
        RecyclerView alphabet = letters(R.id.action_alphabet);
        assertEquals(26, alphabet.getAdapter().getItemCount());
        alphabet.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.app.Dialog letter = ShadowDialog.getLatestDialog();
        // The alphabet has 26 entries, and the first letter's dialog shows its pronunciation, then
        // an example word and its English.
        assertEquals("[ah]\nApfel - apple", ((TextView) letter.findViewById(android.R.id.message)).getText().toString());
        letter.dismiss();

        main.onBackPressed();
        RecyclerView umlauts = letters(R.id.action_umlauts);
        assertEquals("Ä", ((TextView) umlauts.findViewHolderForAdapterPosition(0).itemView).getText().toString());
    }

    @Test
    public void upgradeOpensTheStorePageAndCloses() {
        shadowOf(main).clickMenuItem(R.id.action_pro);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment pro = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("pro");
        pro.getDialog().findViewById(R.id.tvUpgrade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.language.learngerman", store.getDataString());
        // A null lookup shows that the dialog dismissed itself after starting the store page.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("pro"));

        preference("premium", true);
        // invalidateOptionsMenu rebuilds the menu so that it rereads premium; the idle lets the
        // rebuild run.
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((android.support.v7.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_pro).isVisible());
    }
}
