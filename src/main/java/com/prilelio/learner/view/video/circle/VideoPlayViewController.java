/*
 * Drives the overlay controls of one video item: it inflates its layout into itself, lets
 * ButterKnife fill the view fields, and relays taps and seek-bar drags to the inherited
 * playManager, while player callbacks update the play button, loading indicator, seek bar and time
 * text. Progress flows from onProgress into the SeekBar, whose change listener reformats the time
 * label. Deleting runs in steps: the delete button opens a lazily built confirm dialog, its left
 * button calls the delete API, and on success a DelVideoEvent carrying the item's id is posted on
 * the default EventBus.
 */
package com.prilelio.learner.view.video.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.WorksEntity;
import com.prilelio.learner.entity.event.DelVideoEvent;
import com.prilelio.learner.view.video.VideoLoadingView;

import app.dialog.AppDialog;
import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.video.player.BaseVideoView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 *     desc   :   视频播放控制器（刷新UI）
 */
public class VideoPlayViewController extends BaseVideoView implements View.OnClickListener {

    public static final String TAG = VideoPlayViewController.class.getSimpleName();

    @BindView(R.id.iv_video_verify_play_btn)
    public ImageView mPlayBtnIv;
    @BindView(R.id.iv_verify_video_loading)
    public VideoLoadingView mLoadingIv;
    @BindView(R.id.tv_item_video_review_btn_del)
    public TextView mDelVideoTv;
    @BindView(R.id.sb_verify_video_progress)
    public SeekBar mSeekBar;
    @BindView(R.id.tv_verify_video_time)
    public TextView mVideoTimeTv;

    /**
     * The item and its list index, stored together by setWorks; showDeleteDialog and deleteVideo
     * read works.getId(), so setWorks must be called before the delete button is tapped.
     */
    public WorksEntity works;
    public int position;
    /**
     * Built on the first showDeleteDialog call and reused after that; both of its buttons report
     * to this class's onClick.
     */
    public AppDialog deleteDialog;

    /**
     * Reached through the generated binding's debouncing listener; the button is hidden right
     * after the toggle, and onPlayResult shows it again if playback fails.
     */
    @OnClick(R.id.iv_video_verify_play_btn)
    public void clickPlayBtn(View view) {
        //播放视频
        if (playManager != null) {
            playManager.togglePlayPause();
        }
        //隐藏播放按钮
        mPlayBtnIv.setVisibility(GONE);
    }

    public VideoPlayViewController(@NonNull Context context) {
        this(context, null);
    }

    public VideoPlayViewController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayViewController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with attachToRoot true, so the layout's views become children of this
        // controller and the returned view is this same object.
        View view = LayoutInflater.from(this.context).inflate(R.layout.videoplay_viewcontrolle, this, true);

        // Fills the @BindView fields through VideoPlayViewController_ViewBinding; every listener
        // below is set after this call because the fields are null until then.
        ButterKnife.bind(this, view);

        //设置整个View的点击事件
        setOnClickListener(this);

        //删除按钮
        mDelVideoTv.setOnClickListener(this);

        //进度监听
        CrashLogger.infoLog(TAG, "注册监听");
        mSeekBar.setOnSeekBarChangeListener(new SeekChangeListener());


    }

    public void setWorks(WorksEntity works, int position) {
        this.works = works;
        this.position = position;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {

    }

    /**
     * 播放回调（播放状态如果不是播放，就显示播放按钮，否则相反）
     *
     * @param isSuccess 是否播放成功
     */
    @Override
    public void onPlayResult(boolean isSuccess) {
        if (isSuccess) {
            mPlayBtnIv.setVisibility(GONE);
        } else {
            mPlayBtnIv.setVisibility(VISIBLE);
        }
    }

    /**
     * 播放第一帧回调
     */
    @Override
    public void onFirstFrame() {
        if (mLoadingIv != null) {
            mLoadingIv.hideLoading();
        }
    }

    /**
     * 播放进度
     */
    @Override
    public void onProgress(int current, int duration) {
        if (mSeekBar != null) {
            // The maximum is set first because SeekBar clamps progress to its current max; for
            // example, with an old max of 100, setProgress(150) would show 100.
            mSeekBar.setMax(duration);
            mSeekBar.setProgress(current);
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        playManager.stopPlayback(true);
    }

    /**
     * 缓冲回调
     */
    @Override
    public void onLoading(boolean isLoading) {
        if (isLoading) {
            mLoadingIv.hideLoading();
        } else {
            mLoadingIv.showLoading();
        }
    }

    /**
     * 播放开始
     */
    @Override
    public void onPlayBegin() {

    }

    public class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * 实时移动监听
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mVideoTimeTv != null) {
                // Uses the bar's max as the total, so the label reflects the duration last passed
                // to onProgress, including changes made by onProgress itself.
                mVideoTimeTv.setText(formatTime(progress, seekBar.getMax()));
            }
        }

        /**
         * 开始触摸CallBack
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (playManager != null) {
                // Reports the drag start with the progress at touch-down; onStopTrackingTouch
                // sends false with the final position, leaving the seek itself to playManager.
                playManager.onSeekTouch(true, seekBar.getProgress());
            }
        }

        /**
         * 移动停止触摸CallBack
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (playManager != null) {
                playManager.onSeekTouch(false, seekBar.getProgress());
            }
        }

        /**
         * 计时播放时长
         *
         * @param progress 当前进度
         * @param total    时间总时长
         * @return 格式化之后的时间字符串
         */
        public String formatTime(int progress, int total) {
            // Treats both values as seconds; for example, progress 125 and total 3605 give
            // 02:05/60:05, since minutes are never wrapped into hours.
            int curMin = progress / 60;
            int curSec = progress % 60;
            int totalMin = total / 60;
            int totalSec = total % 60;
            return String.format(Locale.CHINA,"%02d:%02d/%02d:%02d",
                    curMin, curSec, totalMin, totalSec);
        }
    }

    /**
     * 显示删除确认对话框
     */
    public void showDeleteDialog() {
        CrashLogger.infoLog(TAG, "点击删除视频");
        // A null id does not match here and goes on to the dialog; only the literal string 0 is
        // stopped.
        if ("0".equals(works.getId())) {
            CrashLogger.infoLog(TAG, "视频ID为空或者0");
            return;
        }
        if (deleteDialog == null) {
            deleteDialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_video_del_confirm)
                    .setOnClickListener(R.id.tv_dialog_left_btn, this)
                    .setOnClickListener(R.id.tv_dialog_right_btn, this)
                    .setFullWidth()
                    .create();
        }
        deleteDialog.show();
    }

    public void deleteVideo() {

        CrashLogger.infoLog(TAG, "点击删除视频");
        // The string id goes through StringUtils.safeNumber before Integer.parseInt, which throws
        // NumberFormatException for text that is not an integer.
        ApiClient.deletePersonalMedia(context, Integer.parseInt(StringUtils.safeNumber(works.getId())), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // 发送删除事件
                DelVideoEvent event = new DelVideoEvent();
                event.setVideoId(works.getId());
                EventBus.getDefault().post(event);
                // The confirm dialog is closed only on success; this callback overrides no other
                // outcome.
                deleteDialog.dismiss();
                ToastUtils.showToast(context, "视频删除成功");
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mLoadingIv != null) {
            mLoadingIv.stopRotation();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoadingIv != null) {
            mLoadingIv.showLoading();
        }
    }

    @Override
    public void onClick(View v) {

        // Only the two dialog buttons and the delete button have cases; a tap on the controller
        // itself matches none and goes straight to the toggle below.
        switch (v.getId()) {
            case R.id.tv_dialog_left_btn:
                deleteVideo();
                break;
            case R.id.tv_dialog_right_btn:
                deleteDialog.dismiss();
                break;
            case R.id.tv_item_video_review_btn_del:
                showDeleteDialog();
                break;
        }
        //单击播放
        CrashLogger.infoLog(TAG, "点击页面暂停/播放");
        // Runs after the switch for every click routed here, so the dialog and delete buttons also
        // toggle playback.
        if (playManager != null) {
            playManager.togglePlayPause();
        }

    }
}
