/*
 * Looks up MineLessonActivity's tab layout and view pager in the given root (the decor view by
 * default) and assigns them to the activity. unbind clears both fields. No click listeners are
 * attached.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.tabLayout.CustomTabLayout;

public class MineLessonActivity_ViewBinding implements Unbinder {
    public MineLessonActivity target;

    @UiThread
    public MineLessonActivity_ViewBinding(MineLessonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineLessonActivity_ViewBinding(MineLessonActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab_collection_lesson, "field 'mTabLayout'", CustomTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_collection_lesson, "field 'mViewPager'", ViewPager.class);
    }

    /**
     * Clears target before the fields, so a second call finds null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        MineLessonActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
