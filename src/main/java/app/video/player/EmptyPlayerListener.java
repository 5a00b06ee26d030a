/*
 * Implements every PlayerCallback method with an empty body, so it can be registered as a
 * do-nothing callback or subclassed to override only the events that matter.
 */
package app.video.player;

/**
 * 视频播放回调
 */
public class EmptyPlayerListener implements VideoPlayManager.PlayerCallback {
    
    @Override
    public void onPlayBegin() {
    
    }
    
    @Override
    public void onProgress(int progress, int duration) {
    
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
}
