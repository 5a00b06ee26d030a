/*
 * Fans out Agora RTC engine events: as an IRtcEngineEventHandler it receives engine callbacks, and
 * each overridden one writes a log line through CrashLogger, then calls the matching
 * RtcEventListener method on every registered listener, in registration order, with the same
 * arguments. Listeners register through addListener on the shared instance from getInstance, so
 * every part of the app subscribed there sees the same events. Video mute changes end at this
 * class.
 */
package g.s.a.live.listener;

import app.activity2.CrashLogger;

import g.s.a.live.callback.RtcEventListener;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;

/**
 * Forwards Agora RTC engine callbacks to every registered listener.
 */
public class RtcEventRelay extends IRtcEngineEventHandler {
    /**
     * Log tag passed to CrashLogger for every line this relay writes.
     */
    public static final String TAG = "a";

    /**
     * Plain ArrayList shared by all callbacks, and each callback walks it with a fail-fast
     * iterator. A listener must not add or remove listeners from inside a callback, or the loop
     * throws ConcurrentModificationException.
     */
    public ArrayList<RtcEventListener> listeners;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built relay to other
     * threads.
     */
    public static volatile RtcEventRelay instance;

    /**
     * Public, so separate relays with their own listener lists can be built besides the shared
     * one.
     */
    public RtcEventRelay() {
        listeners = new ArrayList<>();
    }

    /**
     * There is no duplicate check, so a listener added twice receives each event twice.
     */
    public void addListener(RtcEventListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes only the first entry equal to the listener; a listener that was never added is
     * ignored.
     */
    public void removeListener(RtcEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, final int width, final int height, final int elapsed) {
        CrashLogger.infoLog(TAG, "远端视频第一帧解析完毕");
        for (RtcEventListener listener : listeners) {
            listener.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
        CrashLogger.infoLog(TAG, "用户" + uid + "加入频道" + channel + "成功");
        for (RtcEventListener listener : listeners) {
            listener.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onLastmileProbeResult(final LastmileProbeResult result) {
        CrashLogger.debugLog(TAG, "onLastmileProbeResult" + result);
        for (RtcEventListener listener : listeners) {
            listener.onLastmileProbeResult(result);
        }
    }

    @Override
    public void onLastmileQuality(final int quality) {
        CrashLogger.debugLog(TAG, "onLastmileQuality" + quality);
        for (RtcEventListener listener : listeners) {
            listener.onLastmileQuality(quality);
        }
    }

    @Override
    public void onLeaveChannel(final RtcStats stats) {
        CrashLogger.infoLog(TAG, "离开频道");
        for (RtcEventListener listener : listeners) {
            listener.onLeaveChannel(stats);
        }
    }

    @Override
    public void onLocalVideoStats(final LocalVideoStats stats) {
        CrashLogger.debugLog(TAG, "onLocalVideoStats" + stats);
        for (RtcEventListener listener : listeners) {
            listener.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
        CrashLogger.debugLog(TAG, "onNetworkQuality");
        for (RtcEventListener listener : listeners) {
            listener.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onRemoteAudioStats(final RemoteAudioStats stats) {
        CrashLogger.debugLog(TAG, "onRemoteAudioStats" + stats);
        for (RtcEventListener listener : listeners) {
            listener.onRemoteAudioStats(stats);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(final int uid, final int state, final int reason, final int elapsed) {
        CrashLogger.infoLog(TAG, "远端视频第一帧解析完毕");
        for (RtcEventListener listener : listeners) {
            listener.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }
    }

    @Override
    public void onRemoteVideoStats(final RemoteVideoStats stats) {
        CrashLogger.debugLog(TAG, "onRemoteVideoStats" + stats);
        for (RtcEventListener listener : listeners) {
            listener.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onRtcStats(final RtcStats stats) {
        CrashLogger.debugLog(TAG, "onRtcStats" + stats);
        for (RtcEventListener listener : listeners) {
            listener.onRtcStats(stats);
        }
    }

    @Override
    public void onUserJoined(final int uid, final int elapsed) {
        CrashLogger.infoLog(TAG, "用户" + uid + "加入频道");
        for (RtcEventListener listener : listeners) {
            listener.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserMuteAudio(final int uid, final boolean muted) {
        super.onUserMuteAudio(uid, muted);
        CrashLogger.infoLog(TAG, "用户" + uid + "视频状态" + muted);
        for (RtcEventListener listener : listeners) {
            listener.onUserMuteAudio(uid, muted);
        }
    }

    /**
     * Empty body: video mute changes are neither logged nor passed on, and RtcEventListener has no
     * method for them.
     */
    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {
    }

    @Override
    public void onUserOffline(final int uid, final int reason) {
        CrashLogger.infoLog(TAG, "用户" + uid + "由于" + reason + "原因掉线");
        for (RtcEventListener listener : listeners) {
            listener.onUserOffline(uid, reason);
        }
    }

    /**
     * The first call creates the relay under the class lock. The second null check stops two
     * threads that both saw null from building two instances, and later calls return the same
     * object without locking.
     */
    public static RtcEventRelay getInstance() {
        if (instance == null) {
            synchronized (RtcEventRelay.class) {
                if (instance == null) {
                    instance = new RtcEventRelay();
                }
            }
        }
        return instance;
    }
}
