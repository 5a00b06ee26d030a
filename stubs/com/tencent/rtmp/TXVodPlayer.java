/*
 * Stand-in for the Tencent VOD player's TXVodPlayer: keeps the playback state the app asks for and reports
 * the player events to its listener on the main thread. It decodes nothing. Not the vendor's code.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private ITXVodPlayListener listener;
    private int renderMode;
    private int renderRotation;
    private boolean hardwareDecode;
    private String playUrl;
    private boolean playing;
    /** Position in seconds. */
    private int position;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    /** Returns 0 when playback starts, -1 for an empty URL. Prepared, begin and first-frame events follow. */
    public int startPlay(String url) {
        if (url == null || url.length() == 0) {
            return -1;
        }
        playUrl = url;
        playing = true;
        position = 0;
        // The three events are queued at once, with empty Bundles, for any non-empty URL; the real
        // player sends them only as the stream actually loads.
        post(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, null);
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, null);
        post(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, null);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        playUrl = null;
        position = 0;
        if (clearLastFrame && playerView != null) {
            playerView.stop(true);
        }
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (playUrl != null) {
            playing = true;
        }
    }

    public void seek(int seconds) {
        position = Math.max(0, seconds);
        if (playUrl != null) {
            Bundle param = new Bundle();
            param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, position);
            // The duration is always reported as 0, and progress is sent only on a seek; the real
            // player reports the clip's length and sends progress regularly while playing.
            param.putInt(TXLiveConstants.EVT_PLAY_DURATION, 0);
            post(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    private void post(final int event, Bundle param) {
        final Bundle p = param == null ? new Bundle() : param;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(TXVodPlayer.this, event, p);
                }
            }
        });
    }
}
