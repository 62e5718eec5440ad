/*
 * Empty support-library Fragment subclass that LessonListFragment uses as its base.
 */
package com.learn.language.ui;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
