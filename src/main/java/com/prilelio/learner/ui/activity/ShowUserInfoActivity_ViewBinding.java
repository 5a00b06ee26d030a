/*
 * Attaches ShowUserInfoActivity's header, app bar, refresh layout, info view and works list to the
 * activity's fields. It routes taps on the back icon to clickBack, which finishes the activity.
 * Unbind clears those fields and the back listener, and may run only once.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.view.mine.MineInfoView;
import com.prilelio.learner.view.mine.MineWorksListView;

public class ShowUserInfoActivity_ViewBinding implements Unbinder {
    public ShowUserInfoActivity target;

    /**
     * Kept so unbind can remove the back listener; the back icon has no field in the activity.
     */
    public View backView;

    @UiThread
    public ShowUserInfoActivity_ViewBinding(ShowUserInfoActivity target) {
        // The decor view is the search root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowUserInfoActivity_ViewBinding(final ShowUserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mTopView = Utils.findRequiredView(source, R.id.view_user_info_top, "field 'mTopView'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_user_info_refresh, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.apl_user_info, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mUserInfoView = Utils.findRequiredViewAsType(source, R.id.view_user_info, "field 'mUserInfoView'", MineInfoView.class);
        target.mWorksListView = Utils.findRequiredViewAsType(source, R.id.view_user_works_list, "field 'mWorksListView'", MineWorksListView.class);
        // The back icon is looked up without a type check, since only its click is used.
        view = Utils.findRequiredView(source, R.id.iv_user_info_back, "method 'clickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowUserInfoActivity target = this.target;
        // Throws on a second call, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These fields become null here. The null checks in onRefreshed and the event handlers
        // rely on that.
        target.mTopView = null;
        target.mRefreshLayout = null;
        target.mAppBarLayout = null;
        target.mUserInfoView = null;
        target.mWorksListView = null;

        // Detaching the listener drops its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
