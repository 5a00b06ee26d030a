/*
 * Fills SchoolListActivity's filter menu and recycler view fields by view id and clears them again
 * on unbind. Both views are looked up as required, typed views in the source view, so the layout
 * must already be set when this runs.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.view.school.filterMenu.SchoolFilterMenu;

public class SchoolListActivity_ViewBinding implements Unbinder {
    public SchoolListActivity activity;

    @UiThread
    public SchoolListActivity_ViewBinding(SchoolListActivity activity) {
        // Uses the window's decor view as the root to search for the bound ids.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SchoolListActivity_ViewBinding(SchoolListActivity activity, View source) {
        this.activity = activity;
        activity.mFilterMenu = Utils.findRequiredViewAsType(source, R.id.view_school_list_filter_menu, "field 'mFilterMenu'", SchoolFilterMenu.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_school_list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolListActivity activity = this.activity;
        if (activity == null) {
            // A second unbind throws, because the first unbind already dropped the activity
            // reference.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mFilterMenu = null;
        activity.mRecyclerView = null;
    }
}
