/*
 * Binds the 11 view fields of a MultHostLiveSeatView and wires six click handlers that forward to
 * its methods. Each view that has both a field and a handler is found once, cast into the field,
 * kept in a local target field and given a DebouncingOnClickListener. The zoom-back and zoom-full
 * buttons get only a handler. unbind nulls the fields and removes all six listeners, and it may
 * run only once.
 */
package com.prilelio.learner.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class MultHostLiveSeatView_ViewBinding implements Unbinder {
    public MultHostLiveSeatView target;

    /**
     * References to clickable views are kept here so unbind can remove their listeners without
     * relying on the seat's fields, which it nulls first.
     */
    public View liveViewTarget;
    public View cameraTarget;
    public View likeTarget;
    public View backFullscreenTarget;
    public View zoomBackTarget;
    public View zoomFullTarget;

    @UiThread
    public MultHostLiveSeatView_ViewBinding(MultHostLiveSeatView target) {
        // Uses the seat itself as the search root, which matches the seat inflating its layout
        // into itself.
        this(target, target);
    }

    @UiThread
    public MultHostLiveSeatView_ViewBinding(final MultHostLiveSeatView target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; the description names both, for
        // the error raised if the id is missing or the class differs.
        view = Utils.findRequiredView(source, R.id.fl_live_multi_host_live_view, "field 'mLiveView' and method 'clickVideo'");
        target.mLiveView = Utils.castView(view, R.id.fl_live_multi_host_live_view, "field 'mLiveView'", FrameLayout.class);
        liveViewTarget = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the seat's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickVideo(p0);
            }
        });
        target.headerView = Utils.findRequiredViewAsType(source, R.id.multi_host_live_heard, "field 'headerView'", UserHeaderView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.live_multi_host_live_empty, "field 'emptyLayout'", LinearLayout.class);
        target.studyTime = Utils.findRequiredViewAsType(source, R.id.live_multi_host_live_time, "field 'studyTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.multi_host_live_camera, "field 'switchCamera' and method 'showCamera'");
        target.switchCamera = Utils.castView(view, R.id.multi_host_live_camera, "field 'switchCamera'", ImageView.class);
        cameraTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCamera(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.multi_host_live_like, "field 'likeIcon' and method 'clickLike'");
        target.likeIcon = Utils.castView(view, R.id.multi_host_live_like, "field 'likeIcon'", ImageView.class);
        likeTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLike(p0);
            }
        });
        target.ownerFlag = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_owner_flag, "field 'ownerFlag'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rl_live_multi_host_parent, "field 'mRootView'", RelativeLayout.class);
        target.liveMultiHostContainer = Utils.findRequiredViewAsType(source, R.id.rl_live_multi_host_container, "field 'liveMultiHostContainer'", RelativeLayout.class);
        target.liveUserInfo = Utils.findRequiredViewAsType(source, R.id.live_multi_host_live_info, "field 'liveUserInfo'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_mult_host_back_fullscreen, "field 'tvBackFullscreen' and method 'zoomFullScreenback'");
        target.tvBackFullscreen = Utils.castView(view, R.id.tv_mult_host_back_fullscreen, "field 'tvBackFullscreen'", TextView.class);
        backFullscreenTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.zoomFullScreenback(p0);
            }
        });
        // These two buttons have no field on the seat, so their view is held only here, for
        // unbind.
        view = Utils.findRequiredView(source, R.id.live_multi_host_live_zoom_back, "method 'zoomBack'");
        zoomBackTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.zoomBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_multi_host_live_zoom_full, "method 'zoomFullScreen'");
        zoomFullTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.zoomFullScreen(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MultHostLiveSeatView target = this.target;
        // A second unbind throws instead of touching a seat already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLiveView = null;
        target.headerView = null;
        target.emptyLayout = null;
        target.studyTime = null;
        target.switchCamera = null;
        target.likeIcon = null;
        target.ownerFlag = null;
        target.mRootView = null;
        target.liveMultiHostContainer = null;
        target.liveUserInfo = null;
        target.tvBackFullscreen = null;

        // Each listener is removed through the stored view, so the seat's views stop calling into
        // it after unbind.
        liveViewTarget.setOnClickListener(null);
        liveViewTarget = null;
        cameraTarget.setOnClickListener(null);
        cameraTarget = null;
        likeTarget.setOnClickListener(null);
        likeTarget = null;
        backFullscreenTarget.setOnClickListener(null);
        backFullscreenTarget = null;
        zoomBackTarget.setOnClickListener(null);
        zoomBackTarget = null;
        zoomFullTarget.setOnClickListener(null);
        zoomFullTarget = null;
    }
}
