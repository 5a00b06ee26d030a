/*
 * Assigns the three views of FragmentCircle by looking up their ids under the given root view, and
 * sets them back to null on unbind. The target reference is cleared on the first unbind, so a
 * second call throws IllegalStateException.
 */
package com.prilelio.learner.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.view.circleFilterMenu.CircleFilterMenu;
import com.prilelio.learner.view.video.circle.VideoListView;

public class FragmentCircle_ViewBinding implements Unbinder {

    public FragmentCircle target;

    @UiThread
    public FragmentCircle_ViewBinding(FragmentCircle target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view is not of the given type, and the
        // quoted field name appears in the error message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_circle, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
        target.mVideoListView = Utils.findRequiredViewAsType(source, R.id.view_circle_video_list, "field 'mVideoListView'", VideoListView.class);
        target.mFilterMenuView = Utils.findRequiredViewAsType(source, R.id.view_circle_filter_menu, "field 'mFilterMenuView'", CircleFilterMenu.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentCircle target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before nulling the fields is what makes a repeated unbind throw.
        this.target = null;

        // After this, any fragment code that uses these fields sees null.
        target.mRefreshLayout = null;
        target.mVideoListView = null;
        target.mFilterMenuView = null;
    }
}
