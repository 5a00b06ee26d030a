/*
 * Wires InterestLessonsActivity's annotated fields and click handlers to views in its layout, and
 * undoes that wiring on unbind. The one-argument constructor searches from the window's decor
 * view. The two-argument constructor looks up each required view by id and fails with the given
 * field description if one is missing. The button is stored in mButtonView and given a debouncing
 * listener that calls clickToMainPage. The back icon only gets a listener that calls clickBack.
 * unbind may run once: it nulls the target's fields and detaches both listeners.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class InterestLessonsActivity_ViewBinding implements Unbinder
{
    public InterestLessonsActivity target;

    @UiThread
    public InterestLessonsActivity_ViewBinding(InterestLessonsActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InterestLessonsActivity_ViewBinding(InterestLessonsActivity target, View source)
    {
        this.target = target;

        target.mTopView = Utils.findRequiredView(source, R.id.view_interest_lesson_top, "field 'mTopView'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_interest_lesson, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_interest_lesson, "field 'mButtonView' and method 'clickToMainPage'");
        target.mButtonView = Utils.castView(view, R.id.btn_interest_lesson, "field 'mButtonView'", Button.class);
        // Kept so that unbind can later remove this listener; backClickView is kept for the same
        // reason.
        buttonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick (View p0)
            {
                target.clickToMainPage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_interest_lesson_back, "method 'clickBack'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick (View p0)
            {
                target.clickBack(p0);
            }
        });
    }

    public View buttonClickView;
    public View backClickView;

    @Override
    @CallSuper
    public void unbind()
    {
        InterestLessonsActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTopView = null;
        target.mRecyclerView = null;
        target.mButtonView = null;

        buttonClickView.setOnClickListener(null);
        buttonClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
