/*
 * A single method, so callers can pass a lambda, as AppTest.load does.
 */
package com.learn.language.util;

import com.learn.language.model.BaseModel;

import java.util.ArrayList;

/**
 * Receives what a DataLoadTask read, on the main thread; null when reading failed.
 */
public interface ResultListener {
    void onDataLoaded(ArrayList<? extends BaseModel> items);
}
