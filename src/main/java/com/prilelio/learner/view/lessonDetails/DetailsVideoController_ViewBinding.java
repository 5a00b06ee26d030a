/*
 * Connects DetailsVideoController's annotated fields and click methods to views in its inflated
 * layout. The constructor looks up each id in source, casts the view, and stores it on the target.
 * For the three clickable views it also installs a debouncing listener that calls the matching
 * controller method. unbind undoes this once, clearing the target's view fields and removing the
 * three listeners; a second call throws.
 */
package com.prilelio.learner.view.lessonDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.view.video.VideoLoadingView;

public class DetailsVideoController_ViewBinding implements Unbinder {

    public DetailsVideoController target;

    /**
     * Held only so unbind can detach the click listeners. The root view has no field on the
     * target, so rootView is its only reference here.
     */
    public View playBtnView;
    public View fullScreenView;
    public View rootView;

    @UiThread
    public DetailsVideoController_ViewBinding(DetailsVideoController target) {
        // Binds against the target itself as the view tree to search.
        this(target, target);
    }

    @UiThread
    public DetailsVideoController_ViewBinding(final DetailsVideoController target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type, and the quoted text
        // names the field or method in that error.
        target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_lesson_details_cover, "field 'mCoverImage'", ImageView.class);
        target.mControlLayout = Utils.findRequiredViewAsType(source, R.id.ll_lesson_details_video_control, "field 'mControlLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_lesson_details_video_play, "field 'mPlayBtnIv' and method 'clickPlayBtn'");
        target.mPlayBtnIv = Utils.castView(view, R.id.iv_lesson_details_video_play, "field 'mPlayBtnIv'", ImageView.class);
        playBtnView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // clickPlayBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickPlayBtn(clicked);
            }
        });
        target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.iv_lesson_details_video_loading, "field 'mLoadingIv'", VideoLoadingView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_details_video_progress, "field 'mSeekBar'", SeekBar.class);
        target.mVideoTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_lesson_details_video_time, "field 'mVideoTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_lesson_details_full_screen, "field 'mFullScreenIv' and method 'clickFullScreen'");
        target.mFullScreenIv = Utils.castView(view, R.id.iv_lesson_details_full_screen, "field 'mFullScreenIv'", ImageView.class);
        fullScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickFullScreen(clicked);
            }
        });
        // Looked up only for its click, so the description names just the method.
        view = Utils.findRequiredView(source, R.id.rl_lesson_details_video_controller_root, "method 'clickRootView'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickRootView(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailsVideoController target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCoverImage = null;
        target.mControlLayout = null;
        target.mPlayBtnIv = null;
        target.mLoadingIv = null;
        target.mSeekBar = null;
        target.mVideoTimeTv = null;
        target.mFullScreenIv = null;

        // Removing the listeners stops the views from calling into the controller after its fields
        // are cleared.
        playBtnView.setOnClickListener(null);
        playBtnView = null;
        fullScreenView.setOnClickListener(null);
        fullScreenView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
