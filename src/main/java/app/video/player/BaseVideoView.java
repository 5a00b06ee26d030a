/*
 * Base playback area that keeps the latest progress reported by a VideoPlayManager, so other code
 * can read it through getCurrentProgress. Subclasses build their child views in initView; every
 * other callback is empty here.
 */
package app.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 视频播放区域
 */
public abstract class BaseVideoView extends FrameLayout implements VideoPlayManager.PlayerCallback {
    
    public static final String TAG = BaseVideoView.class.getSimpleName();
    
    public Context context;
    public VideoPlayManager playManager;
    /**
     * Starts at 0 and holds the last value passed to onProgress, which the manager throttles to at
     * most one delivery per 500 ms.
     */
    public int progress;
    
    public BaseVideoView(@NonNull Context context) {
        this(context, null);
    }
    
    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
    
    /**
     * 初始化子View
     */
    public abstract void initView();
    
    @Override
    public void onPlayBegin() {
    
    }
    
    @Override
    public void onProgress(int progress, int duration) {
        this.progress = progress;
    }
    
    public int getCurrentProgress(){
        return progress;
    }
    
    @Override
    public void onLoading(boolean isLoading) {
    
    }
    
    @Override
    public void onPrepared() {
    
    }
    
    @Override
    public void onPlayResult(boolean isSuccess) {
    
    }
    
    @Override
    public void onFirstFrame() {
    
    }
    
    @Override
    public void onNetError() {
    
    }
    
    @Override
    public void onPlayEnd() {
    
    }
    
    /**
     * A null manager is stored without registering. Otherwise this view becomes the manager's
     * single callback and displaces any controls registered earlier.
     */
    public void setVideoPlayManager(VideoPlayManager playManager) {
        this.playManager = playManager;
        if (this.playManager != null) {
            this.playManager.setPlayerCallback(this);
        }
    }
}
