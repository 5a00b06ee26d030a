/*
 * Hosts one list item's video: a black FrameLayout whose bottom child is a TXCloudVideoView render
 * surface, with a BaseVideoView controller overlay stacked above it. setVideoPlayManager points
 * the shared VideoPlayManager at that surface and passes the manager to whichever controller is
 * present at that moment. play then drives the manager: it sets the new path, stops earlier
 * playback and toggles. The manager reaches the controller only if setViewController ran before
 * setVideoPlayManager.
 */
package com.prilelio.learner.view.video.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.prilelio.learner.R;

import app.video.player.BaseVideoView;
import app.video.player.VideoPlayManager;

/**
 * 班级圈视频列表项内视频的播放区域
 */
public class ItemVideoView extends FrameLayout {

    public static final String TAG = ItemVideoView.class.getSimpleName();

    public TXCloudVideoView videoView;

    public VideoPlayManager videoPlayManager;

    public Context context;
    public BaseVideoView viewController;

    public ItemVideoView(Context context) {
        this(context, null);
    }

    public ItemVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The black background fills any area of the frame that the video content does not cover.
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_black));

        videoView = new TXCloudVideoView(this.context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Index 0 keeps the surface beneath the controller, which setViewController appends on
        // top.
        addView(videoView, 0, layoutParams);
    }

    /**
     * 播放视频
     */
    public void play(String url) {
        // With no manager attached, play does nothing.
        if (null != videoPlayManager) {
            videoPlayManager.setVideoPath(url);
            // The order matters: the path is set first and earlier playback stopped, so the toggle
            // acts on the new path from a stopped state.
            videoPlayManager.stopPlayback(true);
            videoPlayManager.togglePlayPause();
        }
    }

    /**
     * @return BaseVideoView
     */
    public BaseVideoView getmViewController() {
        return viewController;
    }

    public void setVideoPlayManager(VideoPlayManager playManager) {
        this.videoPlayManager = playManager;
        // A null manager is stored and the method returns without touching the surface or the
        // controller.
        if (null == this.videoPlayManager) {
            return;
        }

        this.videoPlayManager.setVideoView(videoView);

        // A controller that is set later does not receive the manager from this class.
        if (null != viewController) {
            viewController.setVideoPlayManager(videoPlayManager);
        }
    }

    /**
     * 设置播放控制视图
     */
    public void setViewController(BaseVideoView baseVideoView) {
        // The previous overlay is removed first, so a rebound row never holds more than one
        // controller.
        if (null != viewController) {
            removeView(viewController);
        }
        viewController = baseVideoView;

        FrameLayout.LayoutParams controllerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(viewController, controllerParams);
    }
}
