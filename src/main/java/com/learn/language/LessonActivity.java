/*
 * Shows one lesson's words: onCreate builds the list around the shared wordList and starts a
 * DataLoadTask on a single-thread executor, and onDataLoaded fills that list and hides the
 * spinner. Rows get the activity as their click listener, so a tap goes to
 * PronunciationActivity.onClick, which plays the word's sound.
 */
package com.learn.language;

import android.os.Bundle;
import android.view.View;

import com.language.learngerman.R;
import com.learn.language.adapter.SearchResultAdapter;
import com.learn.language.model.BaseModel;
import com.learn.language.model.Word;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.ResultListener;
import com.learn.language.util.ScreenType;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The words of one lesson (extra "subId"), titled with the extra "title"; a tap plays a word.
 */
public class LessonActivity extends PronunciationActivity implements ResultListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_activity);
        title = getIntent().getStringExtra("title");
        setupToolbar(title);
        initAdContainer();
        initViews();
        // The adapter holds the same wordList object, so adding to the list and calling
        // notifyDataSetChanged is enough to refresh the rows.
        wordAdapter = new SearchResultAdapter(this, wordList);
        listView.setAdapter(wordAdapter);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        DataLoadTask task = new DataLoadTask(this, executor);
        task.setScreenType(ScreenType.LESSON);
        // A missing subId extra loads lesson 0.
        task.setItemId(getIntent().getIntExtra("subId", 0));
        task.setResultListener(this);
        executor.execute(task);
    }

    @Override
    public void onDataLoaded(ArrayList<? extends BaseModel> items) {
        if (items != null) {
            // Appends rather than replaces, so each delivery adds its words after those already
            // shown; a null result leaves the list as it was.
            wordList.addAll((ArrayList<Word>) items);
            wordAdapter.notifyDataSetChanged();
        }
        // Runs on a null result as well, so the spinner goes away whether or not words arrived.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }
}
