package app.common.core.pushupload.screen;

import android.content.Context;

import app.activity2.CrashLogger;
import app.live.im.RtcManager;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Shares the screen into the live channel as a second broadcaster. start creates an RTC engine of its own, kept in
 * RtcManager.screenEngine so that leaving all channels also ends the share, and joins the channel under the screen uid
 * the server handed out. Errors and the end of the share reach the callback on the engine's worker thread, not on the
 * UI thread.
 */
public class ScreenShareManager {

    public static final String TAG = ScreenShareManager.class.getSimpleName();

    public interface ScreenShareCallback {
        // Negative values are the engine's join errors, positive ones the engine's onError codes.
        void onError(int error);

        void onStopped();
    }

    public ScreenShareCallback callback;

    public RtcEngine engine;

    public static ScreenShareManager create() {
        return new ScreenShareManager();
    }

    public void setCallback(ScreenShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Throws when the engine cannot be created; a join error goes to the callback instead. A share that is still
     * running is stopped first.
     *
     * @param audioEnabled whether the shared stream carries the microphone
     */
    public void start(Context context, String appId, String token, String channelName, int uid,
                      boolean audioEnabled, VideoEncoderConfiguration configuration) {
        if (engine != null) {
            stop(context);
        }
        try {
            engine = RtcEngine.create(context.getApplicationContext(), appId, new ShareEventHandler());
        } catch (Exception e) {
            throw new IllegalStateException("screen share engine could not be created", e);
        }
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        engine.enableVideo();
        engine.setVideoEncoderConfiguration(configuration);
        // The share plays nothing back; the camera engine already does.
        engine.muteAllRemoteAudioStreams(true);
        engine.muteLocalAudioStream(!audioEnabled);
        engine.enableWebSdkInteroperability(true);
        RtcManager.screenEngine = engine;

        CrashLogger.infoLog(TAG, "屏幕共享加入频道：" + channelName + " uid = " + uid);
        int err = engine.joinChannel(token, channelName, "", uid);
        if (err != Constants.ERR_OK) {
            CrashLogger.infoLog(TAG, "屏幕共享加入失败：" + RtcEngine.getErrorDescription(Math.abs(err)));
            release();
            if (callback != null) {
                callback.onError(err);
            }
        }
    }

    /**
     * Leaves the channel; the callback's onStopped follows once the engine reports the leave.
     */
    public void stop(Context context) {
        if (engine == null) {
            return;
        }
        CrashLogger.infoLog(TAG, "屏幕共享离开频道");
        engine.leaveChannel();
        release();
    }

    private void release() {
        if (RtcManager.screenEngine == engine) {
            RtcManager.screenEngine = null;
        }
        engine = null;
    }

    public class ShareEventHandler extends IRtcEngineEventHandler {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            CrashLogger.infoLog(TAG, "屏幕共享已开始：" + channel + " uid = " + uid);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            if (callback != null) {
                callback.onStopped();
            }
        }

        @Override
        public void onError(int err) {
            CrashLogger.infoLog(TAG, "屏幕共享错误：" + err);
            if (callback != null) {
                callback.onError(err);
            }
        }
    }
}
