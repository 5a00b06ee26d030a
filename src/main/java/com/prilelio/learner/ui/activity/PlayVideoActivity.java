/*
 * Plays a single video whose path, ID and type arrive in the launch bundle, and drives its
 * controls: a play button, a loading indicator, a seek bar with an elapsed/total label and an
 * optional delete button. initView wires PlaybackListener and SeekListener to the player and bar,
 * and initData reports one play to the server and posts a PlayCountEvent with the returned total
 * so list screens can update. Deleting goes through a reusable confirm dialog, a server call, a
 * DelVideoEvent and finish. A shared Handler runs HideControlsTask one second after a tap, and
 * onDestroy cancels it before dropping the handler.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.ResultEntity;
import com.prilelio.learner.entity.event.DelVideoEvent;
import com.prilelio.learner.entity.event.PlayCountEvent;
import com.prilelio.learner.view.video.CustomVideoView;
import com.prilelio.learner.view.video.VideoLoadingView;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.dialog.AppDialog;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.video.player.EmptyPlayerListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**************************************************
 * 类描述：播放视频
 **************************************************/
public class PlayVideoActivity extends AppBaseActivity
        implements View.OnClickListener {

    public static final String TAG = PlayVideoActivity.class.getSimpleName();//当前类名称
    /**
     * Bundle keys read by readArguments; a launching screen must put its values under these exact
     * keys.
     */
    public static final String VIDEO_PATH_KEY = "videoPathKey";
    public static final String VIDEO_ID_KEY = "videoIdKey";
    public static final String VIDEO_TYPE_KEY = "videoTypeKey";
    public static final String SHOW_DEL_BTN_KEY = "showDelBtnKey";

    @BindView(R.id.view_play_video_top)
    public View mTopView;
    @BindView(R.id.view_play_video)
    public CustomVideoView mVideoView;//视频视图
    @BindView(R.id.iv_video_play_play_btn)
    public ImageView mPlayBtnIv;//播放按钮
    @BindView(R.id.iv_play_video_loading)
    public VideoLoadingView mLoadingIv;//加载视图
    @BindView(R.id.sb_play_video_progress)
    public SeekBar mSeekBar;//播放进度条
    @BindView(R.id.tv_play_video_time)
    public TextView mVideoTimeTv;//播放时间
    @BindView(R.id.iv_play_video_del_btn)
    public ImageView mDelBtnIv;//删除按钮

    public String videoPath;//视频路径
    public String videoId;//视频ID
    public String videoType;//视频类型
    /**
     * Bundle.getBoolean returns false when the key is absent, so the delete button stays hidden
     * unless explicitly requested.
     */
    public boolean showDelBtn;//是否显示删除按钮
    public AppDialog delDialog;//删除提示框
    /**
     * Created while the activity is constructed on the main thread, so it binds to that looper and
     * HideControlsTask may touch views directly.
     */
    public Handler handler = new Handler();//消息处理器
    /**
     * Created lazily on the first tap and then reused, so removeCallbacks in clickVideo can find
     * and cancel the instance posted earlier.
     */
    public HideControlsTask hideControlsTask;//隐藏控制组件任务

    @Override
    public void readArguments(Bundle bundle) {
        // Missing keys give null here; initView then skips setting a path and addPlayCount returns
        // early for an empty ID or type.
        videoPath = bundle.getString(VIDEO_PATH_KEY);
        videoId = bundle.getString(VIDEO_ID_KEY);
        videoType = bundle.getString(VIDEO_TYPE_KEY);
        showDelBtn = bundle.getBoolean(SHOW_DEL_BTN_KEY);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public View getTopView() {
        return mTopView;
    }

    @Override
    public boolean useTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        mDelBtnIv.setVisibility(showDelBtn ? View.VISIBLE : View.GONE);
        mVideoView.attachPlayerView();
        mVideoView.setPlayCallback(new PlaybackListener());
        // With a null or empty path the player gets no source, but the seek bar listener is still
        // attached below.
        if (!StringUtils.isEmpty(videoPath)) {
            mVideoView.setVideoPath(videoPath);
            mVideoView.stopPlay();
        }

        //设置滑动条监听器
        mSeekBar.setOnSeekBarChangeListener(new SeekListener());
    }

    @Override
    public void initData() {
        // Each time this screen's data is initialised one play is counted; the result only travels
        // back to other screens through PlayCountEvent.
        addPlayCount();//累加播放次数
    }

    /**
     * 方法描述：点击视频
     */
    @OnClick(R.id.view_play_video)
    public void clickVideo(View view) {
        // Taps while not playing do nothing, leaving the button as onPlayResult last set it.
        if (!mVideoView.isPlaying()) return;
        //显示播放按钮
        mPlayBtnIv.setVisibility(View.VISIBLE);
        //延迟1秒钟后隐藏控制组件
        if (hideControlsTask == null) {
            hideControlsTask = new HideControlsTask();
        }
        //移除任务
        handler.removeCallbacks(hideControlsTask);
        //发送延迟处理
        handler.postDelayed(hideControlsTask, 1000);
    }

    /**
     * 方法描述：点击播放按钮
     */
    @OnClick(R.id.iv_video_play_play_btn)
    public void clickPlayBtn(View view) {
        if (mVideoView != null) {
            mVideoView.stopPlay();
        }
        // The button is hidden here only if the player reports playing right after stopPlay
        // returns; otherwise visibility is left to onPlayResult.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mPlayBtnIv.setVisibility(View.GONE);
        }
    }

    /**
     * 方法描述：点击删除按钮
     */
    @OnClick(R.id.iv_play_video_del_btn)
    public void clickDelBtn(View view) {
        CrashLogger.infoLog(TAG, "点击删除视频");
        // If the ID normalises to "0", for instance when it is empty, the dialog never opens, so
        // deleteVideo is only reached with a nonzero ID.
        if ("0".equals(StringUtils.safeNumber(videoId))) {
            CrashLogger.infoLog(TAG, "视频ID为空或者0");
            return;
        }
        // Built once and kept; both dialog buttons route to this activity's onClick.
        if (delDialog == null) {
            delDialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_video_del_confirm)
                    .setOnClickListener(R.id.tv_dialog_left_btn, this)
                    .setOnClickListener(R.id.tv_dialog_right_btn, this)
                    .setFullWidth()
                    .create();
        }
        delDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only the two dialog buttons registered in clickDelBtn reach this method; any other ID
        // falls through without action.
        switch (view.getId()) {
            case R.id.tv_dialog_left_btn://点击确定按钮
                deleteVideo();
                break;
            case R.id.tv_dialog_right_btn://点击取消按钮
                // Cancel only dismisses, keeping delDialog for the next delete tap.
                delDialog.dismiss();
                break;
        }
    }

    @Override
    public void onPause() {
        mVideoView.pausePlay();
        super.onPause();
    }

    @Override
    public void onResume() {
        mVideoView.resumePlay();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Nulling mLoadingIv makes any later onLoading or onFirstFrame callback return early
        // instead of touching a stopped view.
        if (mLoadingIv != null) {
            mLoadingIv.stopRotation();
            mLoadingIv = null;
        }
        if (delDialog != null) {
            delDialog.dismiss();
            delDialog = null;
        }
        mVideoView.release();
        // The pending hide task is cancelled before the handler reference is dropped, so it cannot
        // run after the views are released.
        handler.removeCallbacks(hideControlsTask);
        handler = null;
        hideControlsTask = null;
        super.onDestroy();
    }

    /**
     * 方法描述：删除视频
     */
    private void deleteVideo() {
        // The ID is normalised the same way as in clickDelBtn, so it parses to the value that
        // already passed the "0" check.
        ApiClient.deletePersonalMedia(context, Integer.parseInt(StringUtils.safeNumber(videoId)),
                new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        //通知视频列表界面刷新视频数据
                        DelVideoEvent mEvent = new DelVideoEvent();
                        // The event carries the original ID string, not the parsed integer, so
                        // receivers compare it against their own string IDs.
                        mEvent.setVideoId(videoId);
                        EventBus.getDefault().post(mEvent);
                        //隐藏提示框，提供删除成功信息，并关闭当前界面
                        delDialog.dismiss();
                        ToastUtils.showToast(context, "视频删除成功");
                        // Closing the screen after a successful delete means the player never
                        // shows a video the server no longer has.
                        PlayVideoActivity.this.finish();
                    }
                });
    }

    /**
     * 方法描述：累加播放次数
     */
    private void addPlayCount() {
        // No request is sent unless both ID and type are present.
        if (StringUtils.isEmpty(videoId) || StringUtils.isEmpty(videoType)) return;
        ApiClient.addPlayCount(context, videoId, videoType,
                new ApiCallback<ResultEntity>() {
                    @Override
                    public void onSuccess(ResultEntity entity) {
                        CrashLogger.infoLog(TAG, "累加播放次数成功，总播放次数是："
                                + (entity == null ? 0 : entity.getPlayTotal()));
                        // A null entity logs a total of 0 but posts no event, so lists keep their
                        // previous count.
                        if (entity != null) {
                            //通知视频列表更新播放次数
                            PlayCountEvent mEvent = new PlayCountEvent();
                            mEvent.setVideoId(videoId);
                            mEvent.setCount(entity.getPlayTotal());
                            EventBus.getDefault().post(mEvent);
                        }
                    }

                    @Override
                    public void onFailure(Context context, String code, String message) {
                        //累加失败时不做处理
                    }

                    @Override
                    public void onError(Context context, String code, String message) {
                        //累加出错时不做处理
                    }
                });
    }

    /****************************************华丽的分隔线****************************************/

    //隐藏控制组件任务
    public class HideControlsTask implements Runnable {

        @Override
        public void run() {
            // The playing state is re-checked when the task runs, because playback may have
            // stopped during the one-second delay; then the button is shown again instead of
            // hidden.
            if (mVideoView.isPlaying()) {
                mPlayBtnIv.setVisibility(View.GONE);
            } else {
                mPlayBtnIv.setVisibility(View.VISIBLE);
            }
        }
    }

    //播放事件监听器
    public class PlaybackListener extends EmptyPlayerListener {

        @Override
        public void onLoading(boolean loading) {
            if (mLoadingIv == null) return;
            if (loading) {
                mLoadingIv.hideLoading();//隐藏加载视图
            } else {
                mLoadingIv.showLoading();//显示加载视图
            }
        }

        @Override
        public void onPlayResult(boolean isPlay) {
            // While playing the pause icon is set but hidden; when stopped the play icon is shown
            // so the user can restart.
            if (isPlay) {
                mPlayBtnIv.setImageResource(R.mipmap.icon_video_pause);//暂停按钮
                mPlayBtnIv.setVisibility(View.GONE);
            } else {
                mPlayBtnIv.setImageResource(R.mipmap.icon_video_play);//播放按钮
                mPlayBtnIv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFirstFrame() {
            if (mLoadingIv != null) {
                mLoadingIv.hideLoading();//隐藏加载视图
            }
        }

        @Override
        public void onProgress(int current, int total) {
            if (mSeekBar != null) {
                // The maximum is refreshed on every tick so the label's total follows the player;
                // setProgress then fires onProgressChanged with fromUser false, which keeps the
                // time label moving during playback.
                mSeekBar.setMax(total);//设置总时长
                mSeekBar.setProgress(current);//设置当前进度
            }
        }
    }

    //滑动条滑动监听器
    public class SeekListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * 方法描述：格式化播放时间
         *
         * @param current : 当前时间秒数
         * @param total   : 视频总时间秒数
         * @return 播放时间
         */
        public String formatTime(int current, int total) {
            // Splits each value into minutes and seconds, for example current 125 and total 3600
            // give "02:05/60:00"; minutes are not wrapped into hours, so 100 minutes or more print
            // with three digits.
            return String.format(Locale.CHINA,
                    "%02d:%02d/%02d:%02d",
                    (current / 60), (current % 60),
                    (total / 60), (total % 60));
        }

        /**
         * 方法描述：滑动条改变监听器
         *
         * @param fromUser : 是否是人为拖动
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mVideoTimeTv != null) {
                // The bar's maximum serves as the total, so the label uses whatever units
                // onProgress supplied.
                mVideoTimeTv.setText(formatTime(progress, seekBar.getMax()));
            }
        }

        /**
         * 方法描述：开始滑动监听器
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Drag start sends true with the current position and drag end sends false with the
            // final one; without a play manager dragging only moves the bar.
            if (mVideoView.getPlayManager() != null) {
                mVideoView.getPlayManager().onSeekTouch(true, seekBar.getProgress());
            }
        }

        /**
         * 方法描述：停止滑动监听器
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mVideoView.getPlayManager() != null) {
                mVideoView.getPlayManager().onSeekTouch(false, seekBar.getProgress());
            }
        }
    }
}
