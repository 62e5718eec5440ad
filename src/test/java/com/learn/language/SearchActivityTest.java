/*
 * Checks SearchActivity's word filter. Each text set in the search box filters the list adapter,
 * and a row's German text carries a background span over the matched letters. open builds a new
 * activity each time, so a preference changed between two calls takes effect.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.language.learngerman.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTest {

    private SearchActivity search;
    private ListView list;

    private void open() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        list = search.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
    }

    private int type(String text) {
        ((EditText) search.findViewById(R.id.editSearch)).setText(text);
        // The count is read right after setText, so the filter is expected to apply at once.
        return list.getAdapter().getCount();
    }

    @Test
    public void typingFiltersTheWords() {
        open();
        assertEquals(38, list.getAdapter().getCount());
        assertEquals(View.GONE, search.findViewById(R.id.progressBar).getVisibility());

        // "HALL" finds "Hallo" without regard to case, and the span covers 0 to 4, the four typed
        // letters.
        assertEquals(1, type("HALL"));
        View row = list.getAdapter().getView(0, null, list);
        Spanned german = (Spanned) ((TextView) row.findViewById(R.id.tvGerman)).getText();
        assertEquals("Hallo", german.toString());
        BackgroundColorSpan mark = german.getSpans(0, german.length(), BackgroundColorSpan.class)[0];
        assertEquals(0, german.getSpanStart(mark));
        assertEquals(4, german.getSpanEnd(mark));
        row.performClick();
        assertEquals(1, playing());

        // An empty query brings back all 38 words.
        assertEquals(3, type("good"));
        assertEquals(38, type(""));
    }

    @Test
    public void extendedSearchAlsoMatchesTheRomanization() {
        open();
        // Without the extended setting the romanization is not searched. The setting is stored and
        // the screen opened again, so the new SearchActivity starts with it.
        assertEquals(0, type("zay-en"));
        preference("com.language.learngerman:search_extended", true);
        open();
        assertEquals(1, type("zay-en"));
    }
}
