/*
 * Builds one multiple-choice question as a LinearLayout inflated from page_quiz. The constructor
 * sets the prompt, picks and shuffles the choice texts, and registers itself as click listener on
 * the choices and on the microphone and listen icons. onClick then turns each tap into a
 * ScoreListener call; an answer is checked by comparing the tapped text with the stored answer.
 */
package com.learn.language.customview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learngerman.R;
import com.learn.language.adapter.QuizPagerAdapter;
import com.learn.language.model.Word;
import com.learn.language.util.AppUtils;
import com.learn.language.util.Preferences;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One quiz question: the word in the list language and up to four German choices, one of them
 * the word's. A choice reports through onAnswerReady, the microphone through onSpeakRequested;
 * listening again costs a point through onListenAgain.
 */
public class PageView extends LinearLayout implements View.OnClickListener {

    private static final int[] CHOICE_IDS = {R.id.tvChoice1, R.id.tvChoice2, R.id.tvChoice3, R.id.tvChoice4};

    private final Word word;
    private final QuizPagerAdapter.ScoreListener listener;
    /**
     * The word's own text in the app's lang, compared by equals with the tapped choice.
     */
    private final String answer;
    private final TextView[] choices = new TextView[CHOICE_IDS.length];

    public PageView(Context context, Word word, ArrayList<Word> words, QuizPagerAdapter.ScoreListener listener) {
        super(context);
        this.word = word;
        this.listener = listener;
        setOrientation(VERTICAL);
        inflate(context, R.layout.page_quiz, this);
        String lang = context.getString(R.string.lang);
        answer = AppUtils.getWordText(lang, word, true);
        ((TextView) findViewById(R.id.tvPrompt)).setText(AppUtils.getWordText(new Preferences(context).getLanguageList(), word, true));

        ArrayList<String> texts = new ArrayList<>();
        // The answer goes in first, so it is always among the choices even when words is short.
        texts.add(answer);
        // A shuffled copy, so the caller's list keeps its order.
        ArrayList<Word> others = new ArrayList<>(words);
        Collections.shuffle(others);
        for (Word other : others) {
            String text = AppUtils.getWordText(lang, other, true);
            // Texts equal to one already taken are skipped, the word's own included, so only one
            // choice can match the answer. E.g. three words with two distinct texts give two
            // choices, and the other two views are hidden.
            if (texts.size() < choices.length && !texts.contains(text)) {
                texts.add(text);
            }
        }
        // Shuffled again so the answer is not always the first choice.
        Collections.shuffle(texts);
        for (int i = 0; i < choices.length; i++) {
            choices[i] = (TextView) findViewById(CHOICE_IDS[i]);
            if (i < texts.size()) {
                choices[i].setText(texts.get(i));
                choices[i].setOnClickListener(this);
            } else {
                choices[i].setVisibility(GONE);
            }
        }
        findViewById(R.id.imgMic).setOnClickListener(this);
        findViewById(R.id.imgListen).setOnClickListener(this);
    }

    /**
     * Plays the word again.
     */
    public void speak() {
        listener.onWordLoaded(word);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgMic) {
            listener.onSpeakRequested(word, true);
        } else if (v.getId() == R.id.imgListen) {
            listener.onListenAgain();
            speak();
        } else {
            // Marks only the tapped choice and resets the others, so a second tap moves the mark.
            for (TextView choice : choices) {
                choice.setBackgroundResource(choice == v ? R.drawable.bg_phrase_answer_true : R.drawable.bg_phrase_answer);
            }
            String text = ((TextView) v).getText().toString();
            listener.onAnswerReady(word, text, answer.equals(text));
        }
    }
}
