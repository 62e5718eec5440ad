/*
 * Loads all words in the background and filters them as the user types. onDataLoaded keeps the
 * full list in allWords and the shown list in wordList. Each text change rebuilds wordList from
 * allWords and passes the lowercase query to the adapter. Extended search, read once at start,
 * also matches the pinyin field.
 */
package com.learn.language;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.language.learngerman.R;
import com.learn.language.adapter.SearchResultAdapter;
import com.learn.language.model.BaseModel;
import com.learn.language.model.Word;
import com.learn.language.util.AppUtils;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.ResultListener;
import com.learn.language.util.ScreenType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchActivity extends PronunciationActivity implements View.OnClickListener, ResultListener {
    private String screenTitle = "Search";
    private EditText searchField;
    private ArrayList<Word> allWords;
    /**
     * Copied from the settings in initState.
     */
    private boolean searchExtended;
    private long startTime = 0l;
    private ProgressBar progressBar;

    @Override
    public void onDataLoaded(ArrayList<? extends BaseModel> items) {
        if (items != null) {
            wordList.addAll((Collection<? extends Word>) items);
            allWords = (ArrayList<Word>) items.clone();

            wordAdapter = new SearchResultAdapter(this, wordList);
            listView.setAdapter(wordAdapter);

            searchField.setFocusableInTouchMode(true);
        }
        progressBar.setVisibility(View.GONE);
    }


    /**
     * The watcher does nothing until allWords is loaded and not empty, so typing before the load
     * finishes changes nothing.
     */
    public void setupViews() {
        setupToolbar(screenTitle);
        initAdContainer();
        initViews();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        searchField = (EditText) findViewById(R.id.editSearch);
        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((allWords != null) && (allWords.size() > 0)) {
                    ArrayList<Word> newWords = new ArrayList<>();
                    // An empty query restores the full list.
                    if (s == null || s.length() == 0) {
                        newWords = allWords;
                    } else {
                        // Case-insensitive substring match on the selected-language text and the
                        // R.string.lang text. Extended search also matches the romanization.
                        for (Word w : allWords) {

                            String selectedText = AppUtils.getWordText(appSettings.getLanguageList(), w, false).toLowerCase();
                            String langText = AppUtils.getWordText(getString(R.string.lang), w, false).toLowerCase();

                            if (!searchExtended) {
                                if (selectedText.contains(s.toString().toLowerCase()) || langText.contains(s.toString().toLowerCase())) {
                                    newWords.add(w);
                                }
                            } else {
                                if (selectedText.contains(s.toString().toLowerCase()) || langText.contains(s.toString().toLowerCase()) || (w.pinyin.toLowerCase().contains(s.toString().toLowerCase()))) {
                                    newWords.add(w);
                                }
                            }

                        }
                    }
                    // wordList is cleared and refilled in place, then handed to the adapter again.
                    wordList.clear();
                    try {
                        wordList.addAll(newWords);
                    } catch (Exception e) {

                    }
                    // Typing "Haus" passes "haus" to the adapter.
                    wordAdapter.setQuery(s.toString().toLowerCase());
                    wordAdapter.setItems(wordList);
                    wordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Must run after setupViews, which sets progressBar. The extended-search setting is
     * read once, so a change only applies when the screen is reopened.
     */
    public void initState() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        DataLoadTask dataTask = new DataLoadTask(this, executor);
        dataTask.setScreenType(ScreenType.SEARCH);
        dataTask.setItemId(-1);
        dataTask.setResultListener(this);
        executor.execute(dataTask);
        progressBar.setVisibility(View.VISIBLE);
        searchExtended = appSettings.isSearchExtended();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.search_screen);
            setupViews();
            initState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (allWords != null) {
            allWords.clear();
            allWords = null;
        }
    }
}
