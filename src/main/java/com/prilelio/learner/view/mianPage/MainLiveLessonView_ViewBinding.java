/*
 * Binds MainLiveLessonView's RecyclerView field and routes taps on the "all" button to
 * clickAllLiveLesson through a debounced listener, in ButterKnife's binding-class form. unbind
 * clears the field and the listener and drops the target. A second call throws
 * IllegalStateException because target is already null.
 */
package com.prilelio.learner.view.mianPage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class MainLiveLessonView_ViewBinding implements Unbinder {
    private MainLiveLessonView target;

    private View allLiveLessonView;
    @UiThread
    public MainLiveLessonView_ViewBinding(MainLiveLessonView target) {
        this(target, target);
    }

    @UiThread
    public MainLiveLessonView_ViewBinding(final MainLiveLessonView target, View sources) {
        this.target = target;

        // Throws if the id is missing from sources or does not belong to a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(sources, R.id.recycler_main_recommend_live_lesson, "field 'mRecyclerView'", RecyclerView.class);

        allLiveLessonView = Utils.findRequiredView(sources, R.id.iv_main_live_lesson_all, "method 'clickAllLiveLesson'");
        allLiveLessonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAllLiveLesson(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MainLiveLessonView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mRecyclerView = null;

        // Clearing the listener lets go of the anonymous class that holds target.
        allLiveLessonView.setOnClickListener(null);
        allLiveLessonView = null;
    }
}
