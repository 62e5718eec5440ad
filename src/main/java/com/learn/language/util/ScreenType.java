/*
 * Only FAV, HOME and LESSON_MORE get reads of their own; the others share one.
 */
package com.learn.language.util;

/**
 * What a DataLoadTask reads: see DataLoadTask.read.
 */
public enum ScreenType {
    SEARCH, LESSON, LESSON_MORE, FAV, HOME
}
