/*
 * BaseAdapter for word rows: getView fills two texts through AppUtils.getWordText, one in the
 * app's lang resource and one in the list language read at construction, and mark highlights the
 * query in each. setQuery and setItems only change fields, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.language.learngerman.R;
import com.learn.language.model.Word;
import com.learn.language.util.AppUtils;
import com.learn.language.util.Preferences;

import java.util.ArrayList;

/**
 * Word rows: the German text and the list-language text, the query marked in both. A row carries
 * its word as its tag and is tapped through the activity, which is its click listener.
 */
public class SearchResultAdapter extends BaseAdapter {

    private final Context context;
    private final String language;
    private ArrayList<Word> items;
    /**
     * Starts empty, which mark treats as nothing to highlight.
     */
    private String query = "";

    public SearchResultAdapter(Context context, ArrayList<Word> items) {
        this.context = context;
        this.items = items;
        this.language = new Preferences(context).getLanguageList();
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setItems(ArrayList<Word> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Word getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given, so every text, tag and listener of the row is set
        // again on each call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_word, parent, false);
        Word word = items.get(position);
        ((TextView) row.findViewById(R.id.tvGerman)).setText(mark(AppUtils.getWordText(context.getString(R.string.lang), word, true)));
        ((TextView) row.findViewById(R.id.tvTranslation)).setText(mark(AppUtils.getWordText(language, word, true)));
        row.setTag(word);
        // The context must be a View.OnClickListener, as PronunciationActivity is; otherwise this
        // cast throws ClassCastException.
        row.setOnClickListener((View.OnClickListener) context);
        return row;
    }

    private CharSequence mark(String text) {
        SpannableString marked = new SpannableString(text);
        // Only the text is lowercased, so the query matches when it is already lowercase: text
        // "Guten Tag" with query "tag" gives start 6 and a span from 6 to 9. Only the first match
        // is marked.
        int start = text.toLowerCase().indexOf(query);
        // An empty query would match at 0, so the length check keeps it from marking anything.
        if (query.length() > 0 && start >= 0) {
            marked.setSpan(new BackgroundColorSpan(AppUtils.getColor(context, R.color.search_mark)),
                    start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return marked;
    }
}
