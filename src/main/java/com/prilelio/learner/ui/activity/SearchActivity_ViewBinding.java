/*
 * Fills SearchActivity's top view, tab layout and view pager fields by view id and clears them on
 * unbind. Each lookup is required, and the last two are typed, so the activity's layout must
 * contain all three ids.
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

public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity activity;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity activity) {
        // Searches the window's decor view for the bound ids.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity activity, View source) {
        this.activity = activity;
        activity.mTopView = Utils.findRequiredView(source, R.id.view_search_top_view, "field 'mTopView'");
        activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab_search, "field 'mTabLayout'", CustomTabLayout.class);
        activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_search, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity activity = this.activity;
        if (activity == null) {
            // Throws if unbind is called again after the references have already been cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mTopView = null;
        activity.mTabLayout = null;
        activity.mViewPager = null;
    }
}
