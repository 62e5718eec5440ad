/*
 * RecyclerView adapter for a category's lessons: onBindViewHolder names each row with
 * AppUtils.getLessonName in the list language read at construction, and hands taps to the listener
 * set through setLessonClickListener. The lesson list is held by reference, so the owner can
 * change it and then notify the adapter.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.language.learngerman.R;
import com.learn.language.model.SubCategory;
import com.learn.language.util.AppUtils;
import com.learn.language.util.Preferences;

import java.util.ArrayList;

/**
 * A category's lessons, named in the list language; a tap reaches the LessonClickListener.
 */
public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.Holder> {

    public interface LessonClickListener {
        void onLessonClick(SubCategory subCategory);
    }

    private final Context context;
    private final String language;
    private final ArrayList<SubCategory> lessons;
    private LessonClickListener lessonClickListener;

    public LessonAdapter(Context context, ArrayList<SubCategory> lessons) {
        this.context = context;
        // Read once, so a language changed later shows only in adapters built afterwards.
        this.language = new Preferences(context).getLanguageList();
        this.lessons = lessons;
    }

    public void setLessonClickListener(LessonClickListener lessonClickListener) {
        this.lessonClickListener = lessonClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // final so the click handler captures the lesson bound at this position; each bind
        // installs a new handler for the recycled row.
        final SubCategory lesson = lessons.get(position);
        holder.name.setText(AppUtils.getLessonName(language, lesson));
        // The listener is looked up at click time, so it may be set after binding; while it is
        // null, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lessonClickListener != null) {
                    lessonClickListener.onLessonClick(lesson);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
