/*
 * Hosts a lesson list fragment inside this activity's container, passing along the activity's
 * arguments with a left-back flag set.
 */
package com.prilelio.learner.ui.activity;

import android.os.Bundle;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;

import app.activity2.FragmentSwitcher;
import app.lesson.list.LeftBackLessonFragment;

public class LiveLessonListActivity extends AppBaseActivity {

    public static final String LIVE_LESSON_LIST_TAG = LiveLessonListActivity.class.getSimpleName();

    public Bundle arguments;

    @Override
    public void initArguments(Bundle arguments) {
        this.arguments = arguments;
        // initData hands this same bundle to the fragment, so it must be stored here first; the
        // flag is added to the caller's bundle itself.
        arguments.putBoolean("leftBackKey", true);
    }

    @Override
    public void initData() {
        FragmentSwitcher fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(),
                R.id.fl_live_lesson_list_container);
        fragmentSwitcher.showFragment(LeftBackLessonFragment.newInstance(arguments));
    }

    @Override
    public boolean isLeftBackEnabled() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_live_lesson_list;
    }

    @Override
    public void initListeners() {

    }
}
