/*
 * Connects VideoListActivity's three view fields to views found by id in the layout, and clears
 * them on unbind. findRequiredViewAsType throws if an id is missing or has the wrong type, naming
 * the field in its message.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.view.video.circle.VideoListView;

public class VideoListActivity_ViewBinding implements Unbinder {
    public VideoListActivity target;

    @UiThread
    public VideoListActivity_ViewBinding(VideoListActivity target) {
        // With no explicit source, views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.videolist_refresh, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
        target.mVideoListView = Utils.findRequiredViewAsType(source, R.id.videolist_list, "field 'mVideoListView'", VideoListView.class);
        target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.play_video_list_del_btn, "field 'deleteBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListActivity target = this.target;
        // unbind works only once: target is set to null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mVideoListView = null;
        target.deleteBtn = null;
    }
}
