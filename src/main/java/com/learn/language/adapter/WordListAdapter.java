/*
 * RecyclerView adapter for the letter grid: onBindViewHolder shows each WordItem's word, sends a
 * tap to onWordSelected and a long tap to onWordLongClick. setWords only swaps the list, so the
 * caller notifies the adapter afterwards.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.language.learngerman.R;
import com.learn.language.model.WordItem;

import java.util.ArrayList;

/**
 * The letters of the alphabet grid; a tap or long tap reaches the WordSelectListener.
 */
public class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.Holder> {

    public interface WordSelectListener {
        void onWordSelected(WordItem wordItem);

        void onWordLongClick(WordItem wordItem);
    }

    private final Context context;
    private ArrayList<WordItem> words;
    /**
     * Must be set before any row is touched, since the click handlers call it without a null
     * check.
     */
    private WordSelectListener wordSelectListener;

    public WordListAdapter(Context context, ArrayList<WordItem> words) {
        this.context = context;
        this.words = words;
    }

    public void setWordSelectListener(WordSelectListener wordSelectListener) {
        this.wordSelectListener = wordSelectListener;
    }

    public void setWords(ArrayList<WordItem> words) {
        this.words = words;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_letter, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final WordItem word = words.get(position);
        holder.letter.setText(word.word);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wordSelectListener.onWordSelected(word);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                wordSelectListener.onWordLongClick(word);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView letter;

        Holder(View itemView) {
            super(itemView);
            letter = (TextView) itemView.findViewById(R.id.tvLetter);
        }
    }
}
