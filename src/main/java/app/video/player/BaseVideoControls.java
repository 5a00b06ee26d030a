/*
 * Base overlay for player controls that receives playback events from a VideoPlayManager and shows
 * them on widgets supplied by subclasses through the seek bar, time text and cover getters. The
 * base getters return null, so each reaction is skipped until a subclass overrides the matching
 * getter. The controls register themselves as the manager's callback through setVideoPlayManager,
 * and the toggle and stop actions forward to that manager.
 */
package app.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * 视频操作
 */
public abstract class BaseVideoControls extends FrameLayout implements VideoPlayManager.PlayerCallback {
    
    public static final String TAG = BaseVideoControls.class.getSimpleName();
    public ScreenChangeListener screenChangeListener;
    public Context context;
    public VideoPlayManager playManager;
    
    public BaseVideoControls(@NonNull Context context) {
        this(context, null);
    }
    
    public BaseVideoControls(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public BaseVideoControls(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        
    }
    
    @Override
    public void onPlayBegin() {
        // Hides the cover image once playback begins, and skips the call when the cover is already
        // gone.
        if (getCoverImage() != null && getCoverImage().getVisibility() != GONE) {
            getCoverImage().setVisibility(GONE);
        }
    }
    
    @Override
    public void onProgress(int progress, int duration) {
        if (getSeekBar() != null) {
            // The max is reset on every progress event, so the bar keeps the same units as
            // progress even if the duration changes.
            getSeekBar().setMax(duration);
            getSeekBar().setProgress(progress);
        }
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
    
    public SeekBar getSeekBar() {
        return null;
    }
    
    public TextView getShowTimeView() {
        return null;
    }
    
    public ImageView getCoverImage() {
        return null;
    }
    
    /**
     * Splits seconds into minutes and seconds without wrapping into hours; for example, progress
     * 125 and duration 3600 give "02:05/60:00".
     */
    public String formatTime(int progress, int duration) {
        return String.format(Locale.CHINA, "%02d:%02d/%02d:%02d",
                progress / 60, progress % 60,
                duration / 60, duration % 60);
    }
    
    public void removeSeekListener() {
        if (getSeekBar() != null) {
            getSeekBar().setOnSeekBarChangeListener(null);
        }
    }
    
    public void togglePlayback() {
        if (this.playManager != null) playManager.togglePlayPause();
    }
    
    public void stopPlayback() {
        // false keeps the last frame on screen after stopping.
        if (this.playManager != null) playManager.stopPlayback(false);
    }
    
    public void setScreenChangeCallback(ScreenChangeListener callback) {
        screenChangeListener = callback;
    }
    
    /**
     * Needs a non-null manager. Registering replaces any callback the manager already held, such
     * as a video view's.
     */
    public void setVideoPlayManager(VideoPlayManager manager) {
        playManager = manager;
        playManager.setPlayerCallback(this);
    }
    
    public interface ScreenChangeListener {
        void onScreenChanged(boolean isFullScreen);
    }
}
