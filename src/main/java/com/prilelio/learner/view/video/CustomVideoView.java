/*
 * Hosts a TXCloudVideoView and a pluggable BaseVideoControls overlay in one black container, and
 * moves that container between this view and the activity's content root for fullscreen. The
 * constructor creates the container and a VideoPlayManager. setViewController then puts the video
 * surface at the bottom, the controls above it, and hands both to the manager. The playback
 * methods forward to playManager, and the controls call onScreenChanged through the
 * ScreenChangeListener registered on them. The context must be an Activity, since it is cast at
 * construction and used for orientation and the content root.
 */
package com.prilelio.learner.view.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.prilelio.learner.R;

import app.activity2.StatusBarUtils;
import app.video.player.BaseVideoControls;
import app.video.player.VideoPlayManager;

public class CustomVideoView extends FrameLayout implements BaseVideoControls.ScreenChangeListener {
    public static final String TAG = CustomVideoView.class.getSimpleName();

    /**
     * Single container for the video surface and controls; it is the child that moves between this
     * view and android.R.id.content, so surface and controls always move together.
     */
    public FrameLayout containerLayout;

    /**
     * Same object as viewContext, cast once; the cast throws ClassCastException for a non-Activity
     * context.
     */
    public Activity activity;
    public Context viewContext;

    public TXCloudVideoView videoView;
    /**
     * Created in the constructor and set to null by release; setVideoPath, setPlayCallback and the
     * pause/resume methods skip their call while it is null.
     */
    public VideoPlayManager playManager;
    public BaseVideoControls viewController;

    /**
     * Guards enterFullScreen and exitFullScreen, so a repeated call in the same direction does
     * nothing.
     */
    public boolean fullScreen = false;

    public CustomVideoView(@NonNull Context context) {
        this(context, null);
    }

    public CustomVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewContext = context;
        this.activity = (Activity) viewContext;
        this.playManager = new VideoPlayManager(viewContext);

        containerLayout = new FrameLayout(viewContext);
        containerLayout.setBackgroundColor(ContextCompat.getColor(viewContext, R.color.color_black));
        addView(containerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // 设置自定义的播放控制器
    public void setViewController(BaseVideoControls baseControlView) {
        // Only the first controller is accepted; later calls return without changes until release
        // clears viewController.
        if (viewController != null) {
            return;
        }

        this.viewController = baseControlView;
        baseControlView.setScreenChangeCallback(this);
        // Recreates the manager if release set it to null, so a released view can take a new
        // controller.
        if (playManager == null) {
            playManager = new VideoPlayManager(viewContext);
        }

        if (videoView == null) {
            videoView = new TXCloudVideoView(viewContext);
        }
        // Removing first keeps a reused videoView from being added twice; index 0 places it
        // beneath the controls added next.
        containerLayout.removeView(videoView);
        containerLayout.addView(videoView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The controller gets the manager before it is added, and the manager gets the surface
        // last.
        baseControlView.setVideoPlayManager(playManager);
        containerLayout.addView(baseControlView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        playManager.setVideoView(videoView);
    }

    public void setVideoPath(String videoPath) {
        if (playManager != null) {
            playManager.setVideoPath(videoPath);
        }
    }

    // 设置播放视频暂停/播放状态监听
    public void setPlayCallback(VideoPlayManager.PlayerCallback callback) {
        if (playManager != null) {
            playManager.setPlayerCallback(callback);
        }
    }

    /*****************************  VideoPlayManager  **************************/

    // 是否正在播放视频
    public boolean isPlaying() {
        return playManager.isPlaying();
    }

    // 视频播放暂停/继续控制
    public void stopPlay() {
        // Toggles between pause and play through togglePlayPause, so calling it on a paused video
        // resumes it.
        if (playManager != null) {
            playManager.togglePlayPause();
        }
    }

    public void pausePlay() {
        if (playManager != null) {
            playManager.pauseView();
        }
    }

    public void resumePlay() {
        if (playManager != null) {
            playManager.resumeView();
        }
    }

    // 释放播放管理器和播放控制器
    public void release() {
        // Releases the manager and drops the controller while leaving videoView in the container;
        // setViewController can afterwards attach a new controller with a fresh manager.
        if (playManager != null) {
            playManager.release();
            playManager = null;
        }

        if (viewController != null) {
            // The seek listener is removed before the controller leaves the container.
            viewController.removeSeekListener();
            containerLayout.removeView(viewController);
            viewController = null;
        }
    }

    // 获取播放控制管理器
    public VideoPlayManager getPlayManager() {
        return playManager;
    }

    /**
     * 将播放视图放进播放容器布局中
     */
    public void attachPlayerView() {
        // Expects videoView to have no parent yet, since it is added without a prior removeView,
        // and playManager to be non-null.
        if (videoView == null) {
            videoView = new TXCloudVideoView(viewContext);
        }
        containerLayout.addView(videoView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playManager.setVideoView(videoView);
    }

    /********************** 实现 ScreenChangeListener 声明的方法 **********************/

    // 监听全屏/小屏切换
    @Override
    public void onScreenChanged(boolean asFullScreen) {
        // Called by the controls registered in setViewController; each target method returns early
        // if already in that mode.
        if (asFullScreen) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    // true 为全屏，false 为小屏
    public boolean isFullScreen() {
        return fullScreen;
    }

    // 进入全屏模式
    public void enterFullScreen() {
        if (fullScreen) {
            return;
        }
        fullScreen = true;

        // The status bar is hidden and landscape requested before the container moves; the
        // orientation change can recreate the activity unless it handles configuration changes
        // itself.
        StatusBarUtils.hideStatusBar((Activity) viewContext);

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // 先将播放容器布局从小屏幕的容器中移除
        removeView(containerLayout);

        // 将播放容器布局放进全屏幕的容器中
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added last to the content root, the container draws above the activity's other content
        // and fills it.
        rootView.addView(containerLayout, layoutParams);
    }

    // 退出全屏模式
    public void exitFullScreen() {
        if (!fullScreen) {
            return;
        }
        fullScreen = false;

        // Reverse of enterFullScreen: status bar and portrait come first, then the container
        // returns to this view.
        StatusBarUtils.showStatusBar(activity);

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 先将播放容器从全屏幕的容器中布局移除
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        rootView.removeView(containerLayout);

        // 将播放容器布局重新放进小屏幕的容器中
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT restores the same layout the container had from the constructor.
        addView(containerLayout, layoutParams);
    }
}
