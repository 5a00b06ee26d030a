/*
 * Drives the lesson-details video overlay. It inflates its own layout, binds the cover, play
 * button, loading view, seek bar, time text and full-screen button, and reacts to the player
 * callbacks it overrides from BaseVideoControls by swapping icons and showing or hiding views.
 * Seek-bar drags are forwarded to playManager, and taps on the full-screen button go to
 * screenChangeListener. During playback, a tap on the root briefly reveals the play button through
 * a delayed task posted on handler. removeSeekListener clears the loading view, the handler and
 * the pending task before delegating to the superclass.
 */
package com.prilelio.learner.view.lessonDetails;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.view.video.VideoLoadingView;

import image.ImageLoader;
import app.activity2.CrashLogger;
import app.video.player.BaseVideoControls;

/**
 * Description: 课程详情播放控制器.
 */

public class DetailsVideoController extends BaseVideoControls {

    public static final String TAG = DetailsVideoController.class.getSimpleName();

    public Context context;

    @BindView(R.id.iv_lesson_details_cover)
    public ImageView mCoverImage;
    @BindView(R.id.ll_lesson_details_video_control)
    public LinearLayout mControlLayout;
    @BindView(R.id.iv_lesson_details_video_play)
    public ImageView mPlayBtnIv;
    @BindView(R.id.iv_lesson_details_video_loading)
    public VideoLoadingView mLoadingIv;
    @BindView(R.id.sb_details_video_progress)
    public SeekBar mSeekBar;
    @BindView(R.id.tv_lesson_details_video_time)
    public TextView mVideoTimeTv;
    @BindView(R.id.iv_lesson_details_full_screen)
    public ImageView mFullScreenIv;

    // 是否全屏
    public boolean isFullScreen;

    /**
     * Passes no attributes; the two-argument form adds a default style of 0, so all setup happens
     * in the three-argument constructor.
     */
    public DetailsVideoController(Context context) {
        this(context, null);
    }

    public DetailsVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Inflates the layout attached to this view and binds it at once. The lines that follow
        // use mPlayBtnIv and mSeekBar, which stay null until this bind fills them.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_lesson_details_video_controller, this, true));
        // 播放控制
        mPlayBtnIv.setVisibility(View.VISIBLE);
        // 播放进度监听
        mSeekBar.setOnSeekBarChangeListener(new ProgressListener());
    }

    /**
     * Keeps the time label in step with the seek bar, and tells playManager when a drag begins and
     * ends, passing the progress at that moment.
     */
    public class ProgressListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for every progress change, programmatic or by the user; the null check covers
            // the time view being cleared by unbinding.
            if (mVideoTimeTv != null) {
                mVideoTimeTv.setText(formatTime(progress, seekBar.getMax()));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (playManager != null) {
                // true marks the drag start and false the release, each with the bar's current
                // progress.
                playManager.onSeekTouch(true, seekBar.getProgress());
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (playManager != null) {
                playManager.onSeekTouch(false, seekBar.getProgress());
            }
        }
    }

    @Override
    public ImageView getCoverImage() {
        return mCoverImage;
    }

    @Override
    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    @Override
    public TextView getShowTimeView() {
        return mVideoTimeTv;
    }

    public void setCoverImage(Object url) {
        if (url != null) {
            mCoverImage.setVisibility(View.VISIBLE);
            ImageLoader.load(context, url, mCoverImage);
        }
    }

    @Override
    public void onPrepared() {
        CrashLogger.infoLog(TAG, "播放准备完毕");
    }

    @Override
    public void onPlayResult(boolean playerStatus) {
        // A playing state hides the button behind a pause icon; a stopped state shows it with the
        // play icon.
        if (playerStatus) {
            mPlayBtnIv.setImageResource(R.mipmap.icon_video_pause);
            mPlayBtnIv.setVisibility(View.GONE);
        } else {
            mPlayBtnIv.setImageResource(R.mipmap.icon_video_play);
            mPlayBtnIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoading(boolean isStop) {
        // mLoadingIv is null after removeSeekListener, so a late loading change is ignored.
        if (mLoadingIv == null) {
            return;
        }
        if (isStop) {
            mLoadingIv.hideLoading();
        } else {
            mLoadingIv.showLoading();
        }
    }

    @Override
    public void onFirstFrame() {
        // Hides the spinner once the first frame renders, independently of onLoading.
        if (mLoadingIv != null)
            mLoadingIv.hideLoading();
    }

    @Override
    public void onPlayEnd() {
        CrashLogger.infoLog(TAG, "播放结束");
    }

    @Override
    public void onNetError() {
        CrashLogger.infoLog(TAG, "视频播放网络无连接");
    }

    @Override
    public void removeSeekListener() {
        // Stops the spinner animation before dropping the reference, so onLoading and onFirstFrame
        // do nothing from here on.
        if (mLoadingIv != null) {
            mLoadingIv.stopRotation();
            mLoadingIv = null;
        }
        // Cancels any pending hide so it cannot touch the button after teardown; the handler and
        // task are then released.
        handler.removeCallbacks(hideControlTask);
        handler = null;
        hideControlTask = null;

        super.removeSeekListener();
    }

    //************************************** 控件点击事件 **************************************************//

    @OnClick(R.id.iv_lesson_details_full_screen)
    public void clickFullScreen(View v) {
        // Each tap flips the flag, picks the matching icon and reports the new state, so the
        // listener sees true and false on alternate taps.
        isFullScreen = !isFullScreen;
        mFullScreenIv.setImageResource(isFullScreen ? R.mipmap.icon_exit_full_screen_small
                : R.mipmap.icon_full_screen_small);
        if (screenChangeListener != null) {
            screenChangeListener.onScreenChanged(isFullScreen);
        }
    }

    @OnClick(R.id.iv_lesson_details_video_play)
    public void clickPlayBtn(View view) {
        // 播放
        CrashLogger.infoLog(TAG, "点击播放按钮");
        togglePlayback();
    }

    @OnClick(R.id.rl_lesson_details_video_controller_root)
    public void clickRootView(View view) {
        // Taps while playback is paused do nothing.
        if (!playManager.isPlaying()) {
            return;
        }

        mPlayBtnIv.setVisibility(View.VISIBLE);
        // 隐藏控制UI
        if (hideControlTask == null) {
            hideControlTask = new HideControlTask();
        }

        // Removing before posting restarts the countdown: taps at 0 ms and 600 ms leave one
        // pending task, which hides the button at 1600 ms.
        handler.removeCallbacks(hideControlTask);
        handler.postDelayed(hideControlTask, 1000);
    }

    /**
     * Re-checks playback when it fires, so a pause during the one-second wait leaves the play
     * button shown.
     */
    public class HideControlTask implements Runnable {
        @Override
        public void run() {
            if (playManager.isPlaying()) {
                mPlayBtnIv.setVisibility(View.GONE);
            } else {
                mPlayBtnIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Created on the thread that constructs the view, so the hide task runs on that thread's
     * looper.
     */
    public Handler handler = new Handler();
    public HideControlTask hideControlTask;

}
