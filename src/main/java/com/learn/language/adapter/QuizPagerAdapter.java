/*
 * ViewPager adapter for a quiz: instantiateItem builds a PageView per word and adds it to the
 * container, and destroyItem removes it. setPrimaryItem reports each newly shown word once through
 * onWordLoaded. After setWords, refresh together with POSITION_NONE rebuilds every page.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.learn.language.customview.PageView;
import com.learn.language.model.Word;

import java.util.ArrayList;

/**
 * One PageView a question, tagged "myview" + its position. The context is the ScoreListener that
 * the pages report to; each page's word is played once it shows.
 */
public class QuizPagerAdapter extends PagerAdapter {

    public interface ScoreListener {
        void onWordLoaded(Word word);

        void onAnswerReady(Word word, String answerText, boolean correct);

        void onSpeakRequested(Word word, boolean correct);

        /**
         * Listening again costs a point.
         */
        void onListenAgain();
    }

    private final Context context;
    private final ScoreListener listener;
    private ArrayList<Word> words;
    private int shownPosition = -1;

    public QuizPagerAdapter(Context context, ArrayList<Word> words) {
        this.context = context;
        // The context must implement ScoreListener; otherwise this cast throws ClassCastException.
        this.listener = (ScoreListener) context;
        this.words = words;
    }

    public void setWords(ArrayList<Word> words) {
        this.words = words;
    }

    public void refresh() {
        // Clearing shownPosition makes the next setPrimaryItem report its word again, even at the
        // same position.
        shownPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageView page = new PageView(context, words.get(position), words, listener);
        // The tag lets a caller find the page for a position with findViewWithTag, e.g. "myview2"
        // for the third question.
        page.setTag("myview" + position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so new words
        // and freshly shuffled choices appear.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // setPrimaryItem runs on every layout pass, so this guard keeps onWordLoaded to one call
        // per change of page.
        if (position != shownPosition) {
            shownPosition = position;
            listener.onWordLoaded(words.get(position));
        }
    }
}
