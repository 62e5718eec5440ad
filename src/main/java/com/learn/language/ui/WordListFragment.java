/*
 * Shows the words of one type in a four-column grid. The type is read from the fragment arguments.
 * onCreateView attaches an adapter over an empty list, then starts an AsyncTask that asks
 * WordRepository for that type in the background and hands the result to the adapter on the main
 * thread. Word taps are forwarded to an optional OnWordClickListener, and long presses do nothing.
 */
package com.learn.language.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.language.learngerman.R;
import com.learn.language.adapter.WordListAdapter;
import com.learn.language.adapter.WordRepository;
import com.learn.language.model.WordItem;

import java.util.ArrayList;

public class WordListFragment extends Fragment implements WordListAdapter.WordSelectListener {

    public interface OnWordClickListener {
        void onWordClick(WordItem wordItem);
    }

    private View rootView;
    private RecyclerView recyclerView;
    private WordListAdapter adapter;
    private ArrayList<WordItem> words;
    private int type;
    private OnWordClickListener listener;

    public static WordListFragment newInstance(int type) {
        System.out.println("type " + type);
        Bundle args = new Bundle();
        args.putInt("type", type);
        WordListFragment wordListFragment = new WordListFragment();
        wordListFragment.setArguments(args);
        return wordListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance, because the type comes only from the
        // arguments.
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hangul_screen, container, false);
        // The adapter has to exist before loadWords, because showResult pushes the loaded list
        // into it.
        setupRecyclerView();
        loadWords();
        return rootView;
    }

    public void setupRecyclerView() {
        words = new ArrayList<>();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WordListAdapter(getActivity(), words);
        adapter.setWordSelectListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onWordSelected(WordItem wordItem) {
        System.out.println("listener HangulFragment " + listener);
        if (listener != null) {
            listener.onWordClick(wordItem);
        }
    }

    /**
     * The listener may be set at any time before a tap; while it is null, taps are dropped.
     */
    public void setOnWordClickListener(OnWordClickListener listener) {
        this.listener = listener;
        System.out.println("listener " + listener);
    }

    public void loadWords() {
        // Each call starts a new task, which reads the type field when it runs in the background.
        new LoadWordsTask().execute();
    }

    @Override
    public void onWordLongClick(WordItem wordItem) {

    }

    private class LoadWordsTask extends AsyncTask<String, Void, ArrayList<WordItem>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<WordItem> doInBackground(String... params) {
            return queryWords(params);
        }

        private ArrayList<WordItem> queryWords(final String[] params) {
            WordRepository repository = new WordRepository();
            // Runs on the background thread; showResult stores the list on the main thread.
            return repository.getWords(type);
        }

        @Override
        protected void onPostExecute(ArrayList<WordItem> result) {
            showResult(result);
        }

        private void showResult(ArrayList<WordItem> wordItems) {
            super.onPostExecute(wordItems);
            // The field is replaced even when the list is empty, but an empty list is not pushed
            // to the adapter, so the adapter keeps whatever it was showing.
            words = wordItems;
            System.out.println("size " + words.size());
            if (words.size() > 0) {
                adapter.setWords(words);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
