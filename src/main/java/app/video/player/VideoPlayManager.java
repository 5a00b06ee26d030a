/*
 * Wraps one TXVodPlayer and reports its events to a single PlayerCallback. Two flags track state:
 * isPrepared becomes true after startPlay succeeds and false after stopPlayback, and isPaused
 * marks a pause within that prepared session. Pause, resume and stop do nothing unless these flags
 * allow them. Callers set a render view with setVideoView and a path with setVideoPath before
 * togglePlayPause starts playback, and release must come last because it drops the player.
 */
package app.video.player;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.prilelio.learner.baselibrary.utils.StringUtils;

import app.activity2.CrashLogger;
import app.activity2.StorageUtils;
import app.activity2.ToastUtils;

/**
 * 视频播放控制
 */
public class VideoPlayManager implements ITXVodPlayListener {
    
    public static final String TAG = "e";
    
    public Context context;
    public TXVodPlayer player;
    public TXVodPlayConfig config;
    public TXCloudVideoView videoView;
    public PlayerCallback playerCallback;
    public String videoPath;
    /**
     * True from the start of a seek-bar drag until its release; progress events are ignored
     * meanwhile, so the bar does not jump back under the finger.
     */
    public boolean isSeeking = false;
    /**
     * Time of the last delivered progress event or the last drag release, used to throttle
     * progress callbacks.
     */
    public long lastProgressTime = 0;
    /**
     * Set only after startPlay returns 0; togglePlayPause uses it to choose between starting
     * playback and toggling pause.
     */
    public boolean isPrepared = false;
    public boolean isPaused = false;
    public boolean isLooping = false;
    
    public VideoPlayManager(Context context) {
        this.context = context;
        player = createPlayer();
        config = createConfig();
        player.setConfig(config);
        player.setVodListener(this);
        // Runs after createPlayer has enabled hardware decoding, so the player ends up with it
        // disabled.
        player.enableHardwareDecode(false);
        //0，render界面顺时针旋转0度；1，render界面顺时针旋转90度；
        // 2，render界面顺时针旋转180度；3，render界面顺时针旋转270度
        player.setRenderRotation(0);
        //0，图像平铺；1，图像适应屏幕；
        player.setRenderMode(1);
    }
    
    //进行播发libPlayer容错配置
    private TXVodPlayConfig createConfig() {
        TXVodPlayConfig mConfig = new TXVodPlayConfig();
        mConfig.setConnectRetryCount(5);//重连次数
        mConfig.setCacheFolderPath(StorageUtils.getInternalCachePath(context));
        return mConfig;
    }
    
    private TXVodPlayer createPlayer() {
        TXVodPlayer mPlayer = new TXVodPlayer(context);
        mPlayer.enableHardwareDecode(true);
        return mPlayer;
    }
    
    /**
     * Reports onPlayResult(false) when the path is empty, the view is missing or startPlay returns
     * non-zero. In each of these cases isPrepared stays false, so the next togglePlayPause tries
     * again.
     */
    private void startPlayback() {
        if (!StringUtils.isEmpty(videoPath) && videoView != null) {
            int result = player.startPlay(videoPath);
            if (result != 0) {
                CrashLogger.infoLog(TAG, "播放失败，Code = " + result);
                if (playerCallback != null) {
                    playerCallback.onPlayResult(false);
                }
                return;
            }
            isPrepared = true;
            if (playerCallback != null) {
                playerCallback.onPlayResult(true);
            }
        } else {
            CrashLogger.infoLog(TAG, "视频地址或者视频View为空\nVideoPath：" + videoPath + "\nVideoView：" + videoView);
            if (playerCallback != null) {
                playerCallback.onPlayResult(false);
            }
        }
    }
    
    public void setLooping(boolean looping) {
        this.isLooping = looping;
    }
    
    /**
     * Does nothing before a successful start, so no callback is sent for an idle manager.
     * Otherwise it notifies onPlayResult(false), stops the render view and the player, and clears
     * both flags.
     */
    public void stopPlayback(boolean isNeedClearLastImg) {
        if (!isPrepared) {
            return;
        }
        if (playerCallback != null) {
            playerCallback.onPlayResult(false);
        }
        if (this.videoView != null) {
            // videoView.stop(true)时，会清除最后一帧画面
            videoView.stop(true);
        }
        if (player != null) {
            // true also clears the player's last frame; false keeps it on screen.
            player.stopPlay(isNeedClearLastImg);
            isPrepared = false;
            isPaused = false;
        }
    }
    
    /**
     * pausePlaying pauses the view again, but only when it actually pauses playback.
     */
    public void pauseView() {
        if (null != videoView) videoView.onPause();
        pausePlaying();
    }
    
    public void resumeView() {
        if (null != videoView) videoView.onResume();
        resumePlaying();
    }
    
    /**
     * Runs only while prepared and not yet paused, so a repeated call does nothing.
     */
    public void pausePlaying() {
        if (!isPaused && isPrepared) {
            if (playerCallback != null) {
                playerCallback.onPlayResult(false);
            }
            if (null != videoView) videoView.onPause();
            player.pause();
            isPaused = true;
        }
    }
    
    /**
     * When not prepared this starts playback; when prepared it flips between paused and playing.
     */
    public void togglePlayPause() {
        if (!isPrepared) {
            startPlayback();
        } else {
            if (isPaused) {
                CrashLogger.infoLog(TAG, "暂停===》播放");
                resumePlaying();
            } else {
                CrashLogger.infoLog(TAG, "播放===》暂停");
                pausePlaying();
            }
        }
    }
    
    public void resumePlaying() {
        if (isPaused && isPrepared) {
            if (playerCallback != null) {
                playerCallback.onPlayResult(true);
            }
            if (null != videoView) videoView.onResume();
            player.resume();
            isPaused = false;
        }
    }
    
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
    
    //快进操作
    public void seek(int seekProgress) {
        // The toggle runs before the seek: a playing video is paused at the new position, a paused
        // one resumes, and an idle one starts.
        togglePlayPause();
        if (player != null) {
            player.seek(seekProgress);
        }
    }
    
    //拖动操作
    public void onSeekTouch(boolean isTouching, int progress) {
        // A press only raises isSeeking; the seek happens on release.
        if (isTouching) {
            isSeeking = true;
        } else {
            if (player != null) {
                player.seek(progress);
            }
            // 这里做个保护处理：onPlayEvent中和拖动回调这里都会执行，
            // 哪个先执行都没事，后面执行的可以忽略
            lastProgressTime = System.currentTimeMillis();
            isSeeking = false;
        }
    }
    
    //直接跳转到指定进度
    public void seekTo(int position) {
        if (player != null) {
            player.seek(position);
        }
    }
    
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (null != videoView) videoView.setLogText(null, param, event);
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (isSeeking) return; // 手动拖动中，不处理无用的回调
            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
            long now = System.currentTimeMillis();
            // Example: of events at 1000 ms and 1300 ms, only the first is delivered, since 300 is
            // under 500. Because of the absolute value, a clock set back by more than 500 ms still
            // lets events through.
            if (Math.abs(now - lastProgressTime) < 500) {
                // 防止频繁(小于500毫秒)回调
                return;
            }
            lastProgressTime = now;
            if (playerCallback != null) {
                playerCallback.onProgress(progress, duration);
            }
            
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            //网络异常
            ToastUtils.showToast(context, "网络异常，请检查网络");
            if (playerCallback != null) {
                playerCallback.onNetError();
            }
            
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            CrashLogger.infoLog(TAG, "==============PLAY_EVT_PLAY_END==============>");
            // Pausing first sets isPaused, which resumePlaying requires, so with looping the video
            // restarts from 0. Without looping it stays paused and onPlayEnd is sent.
            pausePlaying();
            if (isLooping) {
                this.player.seek(0);
                resumePlaying();
            } else {
                if (playerCallback != null) {
                    playerCallback.onPlayEnd();
                }
            }
            
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            //      视频加载开始
            CrashLogger.infoLog(TAG, "==============PLAY_EVT_PLAY_LOADING==============>");
            // onLoading receives false when loading starts and true when it ends.
            if (null != playerCallback) playerCallback.onLoading(false);
            
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
            //视频加载结束
            CrashLogger.infoLog(TAG, "==============PLAY_EVT_VOD_LOADING_END==============>");
            if (null != playerCallback) playerCallback.onLoading(true);
            
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            //视频已准备好播放
            CrashLogger.infoLog(TAG, "==============PLAY_EVT_VOD_PLAY_PREPARED==============>");
            if (null != playerCallback) playerCallback.onPrepared();
            
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            //视频开始播放
            CrashLogger.infoLog(TAG, "==============PLAY_EVT_PLAY_BEGIN==============>");
            if (playerCallback != null) {
                playerCallback.onPlayBegin();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            CrashLogger.infoLog(TAG, "==============PLAY_EVT_RCV_FIRST_I_FRAME==============>");
            if (null != playerCallback) playerCallback.onFirstFrame();
        }
    }
    
    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
    }
    
    /**
     * Only one callback is held: each call replaces the previous one, and null stops all
     * notifications.
     */
    public VideoPlayManager setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
        return this;
    }
    
    public VideoPlayManager setConfig(TXVodPlayConfig config) {
        this.config = config;
        if (null != player) player.setConfig(config);
        return this;
    }
    
    public VideoPlayManager setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return this;
    }
    
    /**
     * Also attaches the view to the player so frames render there; startPlayback refuses to start
     * while the view is null.
     */
    public synchronized VideoPlayManager setVideoView(TXCloudVideoView view) {
        videoView = view;
        if (null != player) {
            player.setPlayerView(videoView);
        }
        return this;
    }
    
    //如果不再使用了，请写上这个
    public void release() {
        if (null != videoView) {
            // 请在页面 onDestroy 时调用
            videoView.onDestroy();
            videoView = null;
        }
        stopPlayback(true);
        player.setVodListener(null);
        player = null;
        config = null;
        playerCallback = null;
    }
    
    //==============================回调=========================================
    
    public interface PlayerCallback {
        //视频开始播放
        void onPlayBegin();
        
        //视频播放记录
        void onProgress(int progress, int duration);
        
        //视频加载
        void onLoading(boolean isLoading);
        
        //视频已准备好播放
        void onPrepared();
        
        //播放结果
        void onPlayResult(boolean isSuccess);
        
        //首帧视频
        void onFirstFrame();
        
        //网络异常
        void onNetError();
        
        // 视频播放结束
        void onPlayEnd();
        
    }
    
}
