/*
 * A Runnable that the caller configures through setters before submitting it to the executor it
 * was built with. run opens a PhraseDatabase, picks one query by screen type, closes the database
 * and posts the list to the main looper. The listener is called there once per run, with null when
 * anything failed.
 */
package com.learn.language.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.learn.language.data.PhraseDatabase;
import com.learn.language.model.BaseModel;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Reads one screen's data on its executor and hands it to the listener on the main thread (null
 * when reading failed), then ends the executor.
 */
public class DataLoadTask implements Runnable {

    private final Context context;
    private final ExecutorService executor;
    private ScreenType screenType;
    private int itemId;
    /**
     * -1 reads the categories for the home screen, any other id that category's lessons.
     */
    private int categoryId = -1;
    private String query;
    private ResultListener resultListener;

    public DataLoadTask(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    public void setScreenType(ScreenType screenType) {
        this.screenType = screenType;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void run() {
        ArrayList<? extends BaseModel> items = null;
        PhraseDatabase database = new PhraseDatabase(context);
        try {
            database.createDatabase().open();
            items = read(database);
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        final ArrayList<? extends BaseModel> result = items;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onDataLoaded(result);
                }
            }
        });
        // shutdown lets this task finish but refuses any further task, so each DataLoadTask needs
        // an executor of its own.
        executor.shutdown();
    }

    private ArrayList<? extends BaseModel> read(PhraseDatabase database) {
        switch (screenType) {
            case LESSON_MORE:
                return database.getWordsBySubIds(query);
            case FAV:
                return database.getFavorites();
            case HOME:
                return categoryId == -1 ? database.getAllCates() : database.getSubCates(categoryId);
            // SEARCH and LESSON both fall through to here and read by itemId; LESSON_MORE instead
            // takes query as a comma-separated id list such as "39,40".
            default:
                return database.getWordsBySub(itemId);
        }
    }
}
