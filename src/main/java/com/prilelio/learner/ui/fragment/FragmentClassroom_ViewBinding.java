/*
 * Binds the fragment's three annotated fields to views found by id in the source view, failing
 * with the quoted field name if a required view is missing or of the wrong type. unbind clears the
 * same fields so the fragment drops those references, and it may run only once because the target
 * is cleared on the first call.
 */
package com.prilelio.learner.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;

public class FragmentClassroom_ViewBinding
          implements Unbinder {

    private FragmentClassroom target;

    @UiThread
    public FragmentClassroom_ViewBinding(FragmentClassroom target, View source) {
        this.target = target;

        // Each lookup is required; the string names the field in the exception thrown when the
        // view is absent.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source,
                                                             R.id.layout_classroom_refresh,
                                                             "field 'mRefreshLayout'",
                                                             AutoSwipeRefreshLayout.class);
        target.mTopView = Utils.findRequiredView(source,
                                                 R.id.view_classroom_top,
                                                 "field 'mTopView'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source,
                                                            R.id.recycler_classroom_page,
                                                            "field 'mRecyclerView'",
                                                            PullToRefreshRecyclerView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentClassroom target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a second unbind call hits the exception above.
        this.target = null;

        target.mRefreshLayout = null;
        target.mTopView = null;
        target.mRecyclerView = null;

    }
}
