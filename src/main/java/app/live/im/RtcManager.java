/*
 * Keeps the RTC engine and its session state in static fields and exposes static helpers over
 * them. initEngine creates the engine with a shared RtcEventRelay as its event handler, then sets
 * the live-broadcast profile, enables video, applies a fixed-landscape encoder configuration and
 * sets a log file. Later helpers join channels, set roles, mute streams and attach local or remote
 * SurfaceViews; most return early, or return -1, while the engine is null. Two flags track paused
 * local video and all-remote-audio mute, and they gate setupLocalView and muteRemoteAudio. After
 * destroyEngine, initEngine must run again.
 */
package app.live.im;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.prilelio.learner.baselibrary.base.BaseApplication;

import app.activity2.CrashLogger;
import app.activity2.StorageUtils;
import g.s.a.live.callback.RtcEventListener;
import g.s.a.live.listener.RtcEventRelay;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;

/*
    声网RTC 核心工具类
 */
public class RtcManager {

    public static final String TAG = RtcManager.class.getSimpleName();

    /**
     * Null until initEngine succeeds and after destroyEngine. Most methods return early, or return
     * -1, while it is null.
     */
    public static RtcEngine engine;

    /**
     * Used only by joinScreenChannel and leaveAllChannels, and each checks it for null first.
     */
    public static RtcEngine screenEngine;

    /**
     * Assigned in initEngine and handed to the engine as its handler. Until then, addEventListener
     * and removeEventListener return without doing anything.
     */
    public static RtcEventRelay eventListener;

    /**
     * Set by pauseLocalVideo and cleared by resumeLocalVideo and initEngine. While it is true,
     * setupLocalView returns -1 without creating a view.
     */
    public static boolean localVideoMuted = false;

    /**
     * Set by muteAllRemoteAudio and cleared by leaveAllChannels. While it is true, muteRemoteAudio
     * ignores per-user calls, so one user cannot be unmuted under a global mute.
     */
    public static boolean remoteAudioMuted = false;

    public static final String LOG_FILE_NAME = "appLive.log";

    public static final String LOG_DIR_NAME = "LiveLog";

    public static void initEngine(Context context, String appId) {
        // Any setup exception is logged and swallowed. If create itself throws, engine keeps its
        // previous value, which is null on first start, and later calls then stop at the null
        // checks.
        try {
            // 构建监听器进行事件分发
            eventListener = RtcEventRelay.getInstance();

            // 创建声网RTC引擎，执行所有操作的重要组件
            CrashLogger.infoLog(TAG, "直播AppID：" + appId);
            // eventListener must be assigned before this line because it is passed as the engine's
            // event handler; listeners added to the relay later still receive callbacks.
            engine = RtcEngine.create(context, appId, eventListener);

            engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            engine.enableVideo();

            VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();
            // setMirrorMode rebuilds the configuration with this same orientation, so landscape is
            // kept across mirror changes.
            configuration.orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
            engine.setVideoEncoderConfiguration(configuration);

            // 设置日志文件的路径
            // 路径为：rootPath/LiveLog/appLive.log
            engine.setLogFile(getLogFilePath(context));

            CrashLogger.infoLog(TAG, "直播SDK Version：" + RtcEngine.getSdkVersion());

            localVideoMuted = false;
            resetState();
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.infoLog(TAG, "直播SDK初始化异常：" + Log.getStackTraceString(e));
        }
    }

    /**
     * Builds rootPath/LiveLog/appLive.log, creating the LiveLog directory if needed. Returns an
     * empty string when the directory cannot be created.
     */
    public static String getLogFilePath(Context context) {
        String rootPath = StorageUtils.getAppRootPath(BaseApplication.appContext);
        rootPath += File.separator + LOG_DIR_NAME;
        File rootFileDir = new File(rootPath);
        if (!rootFileDir.exists()) {
            if (!rootFileDir.mkdirs()) {
                // A null rootFileDir skips the block below and leads to the final empty-string
                // return.
                rootFileDir = null;
            }
        }
        if (null != rootFileDir) {
            if (!rootFileDir.exists()) {
                if (!rootFileDir.mkdirs()) {
                    return "";
                }
            }
            File logFile = new File(rootFileDir, LOG_FILE_NAME);
            return logFile.getAbsolutePath();
        }
        return "";
    }

    public static RtcEngine getRtcEngine() {
        return engine;
    }

    public static void resetState() {

    }

    public static void addEventListener(RtcEventListener listener) {
        if (eventListener == null) {
            return;
        }
        eventListener.addListener(listener);
    }

    public static void removeEventListener(RtcEventListener listener) {
        if (eventListener == null) {
            return;
        }
        eventListener.removeListener(listener);
    }

    public static RtcEngine getEngine() {
        return engine;
    }

    /**
     * With no engine this returns without joining, and the caller receives no error.
     */
    public static void joinChannel(String token, String channelName, int userUid) {

        if (engine == null) {
            return;
        }

        CrashLogger.infoLog(TAG, "用户" + userUid + "加入声网直播频道");

        // 开启与Web SDK的互通
        engine.enableWebSdkInteroperability(true);

        // 设置音频编码属性和应用场景
        engine.setAudioProfile(4, 3);

        // 附加信息传空字符串
        engine.joinChannel(
                token,
                channelName,
                "",
                userUid
        );
    }

    /**
     * Creates a SurfaceView from the application context and inserts it at index 0 of container,
     * filling it. It then binds the view to userUid with the given render mode and returns
     * setupRemoteVideo's result, or -1 with no engine. A null container still binds a view that
     * has no parent.
     */
    public static int setupRemoteView(Context context, int userUid, ViewGroup container, int mode) {
        if (engine == null) {
            return -1;
        }

        SurfaceView surface = RtcEngine.CreateRendererView(context.getApplicationContext());

        if (container != null) {
            container.addView(
                    surface, 0, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );
        }
        VideoCanvas videoCanvas = new VideoCanvas(
                surface,
                mode,
                userUid
        );

        // 绑定指定UID用户的远端视图
        return engine.setupRemoteVideo(
                videoCanvas
        );
    }

    /**
     * Same steps as setupRemoteView, followed by muting that user's audio. The return value is
     * setupRemoteVideo's result alone and does not reflect the mute call.
     */
    public static int setupRemoteViewMuted(Context context, int userUid, ViewGroup container, int mode) {
        if (engine == null) {
            return -1;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(context.getApplicationContext());
        if (container != null) {
            container.addView(surface, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }
        VideoCanvas videoCanvas = new VideoCanvas(surface, mode, userUid);

        int result = engine.setupRemoteVideo(videoCanvas);
        engine.muteRemoteAudioStream(userUid, true);
        return result;
    }

    public static void setAudienceRole() {

        if (engine == null) {
            return;
        }

        engine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE); // 设置用户为观众
    }

    public static void setBroadcasterRole() {

        if (engine == null) {
            return;
        }

        engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER); // 设置用户为主播
    }

    public static void muteAllRemoteAudio(boolean muted) {

        if (engine == null) {
            return;
        }

        // The flag is stored before the engine call, so muteRemoteAudio starts ignoring per-user
        // requests at once.
        remoteAudioMuted = muted;
        engine.muteAllRemoteAudioStreams(muted);
    }

    public static void muteRemoteAudio(int userId, boolean muted) {

        if (engine == null) {
            return;
        }

        // Example: after muteAllRemoteAudio(true), muteRemoteAudio(5, false) does nothing until
        // muteAllRemoteAudio(false) or leaveAllChannels resets the flag.
        if (remoteAudioMuted) {
            return;
        }
        engine.muteRemoteAudioStream(userId, muted);
    }

    public static void muteLocalAudio(boolean muted) {

        if (engine == null) {
            return;
        }

        engine.muteLocalAudioStream(muted);
    }

    public static void enableSpeaker(boolean enable) {

        if (engine == null) {
            return;
        }

        engine.setEnableSpeakerphone(enable);
    }

    public static void enableLocalVideo(boolean enable) {

        if (engine == null) {
            return;
        }

        engine.enableLocalVideo(enable);
    }

    public static void muteLocalVideo(boolean muted) {
        engine.muteLocalVideoStream(muted);
    }

    public static void switchCamera() {

        if (engine == null) {
            return;
        }

        // Mirroring is reset to mode 0, automatic, before the camera switch, replacing any
        // explicit mirror mode set earlier.
        setMirrorMode(0);
        engine.switchCamera();
    }

    /**
     * 切换画面镜像
     *
     * @param mode 镜像模式 镜像模式（0:自动 1:镜像，2:非镜像）
     */
    public static void setMirrorMode(int mode) {

        if (engine == null) {
            return;
        }

        // Applies the mode both to the local preview and to the encoder. The new configuration
        // carries defaults except for landscape orientation and this mirror mode.
        engine.setLocalRenderMode(Constants.RENDER_MODE_HIDDEN, mode);
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();
        configuration.orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
        configuration.mirrorMode = mode;
        engine.setVideoEncoderConfiguration(configuration);
    }


    /**
     * Returns -1, without touching container, when there is no engine, local video is paused, or
     * container is null. Otherwise it enables video, inserts a new SurfaceView at index 0, binds
     * it to userId in hidden render mode with the given mirror mode, and returns setupLocalVideo's
     * result.
     */
    public static int setupLocalView(Context context, int userId, ViewGroup container, int mode) {
        if (engine == null || localVideoMuted || container == null) {
            return -1;
        }
        // 开启视频模式
        engine.enableVideo();

        // 设置本地视频和渲染模式
        SurfaceView view = RtcEngine.CreateRendererView(context);
        container.addView(
                view,
                0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );
        VideoCanvas canvas = new VideoCanvas(
                view,
                VideoCanvas.RENDER_MODE_HIDDEN,
                userId,
                mode
        );
        return engine.setupLocalVideo(canvas);
    }

    /**
     * With no main engine this returns before touching screenEngine or the remoteAudioMuted flag.
     */
    public static void leaveAllChannels() {

        if (engine == null) {
            return;
        }

        engine.leaveChannel();

        if (null != screenEngine) {
            screenEngine.leaveChannel();
        }

        // Cleared so the next session starts with per-user remote muting allowed again.
        remoteAudioMuted = false;
    }

    public static void joinScreenChannel(String token,
                                         String channelName,
                                         int uid) {

        if (screenEngine == null) {
            return;
        }

        CrashLogger.infoLog(TAG, "用户-屏幕共享" + uid + "加入声网直播频道");

        screenEngine.enableWebSdkInteroperability(true);

        // 进入频道
        int err = screenEngine.joinChannel(
                token,
                channelName,
                "Extra Optional Data",
                uid
        );

        // Error codes are passed through Math.abs before their description is looked up.
        if (err != Constants.ERR_OK) {
            CrashLogger.infoLog(TAG, "用户-屏幕共享 加入失败 -->" + RtcEngine.getErrorDescription(Math.abs(err)));
        }
    }

    /**
     * After this, engine is null, so the null-checked helpers do nothing until initEngine runs
     * again.
     */
    public static void destroyEngine() {
        // engine is cleared, so the null checks elsewhere stop calls until initEngine runs again.
        RtcEngine.destroy();
        engine = null;
    }

    /**
     * Also sets the flag that makes later setupLocalView calls return -1 until resumeLocalVideo
     * runs.
     */
    public static void pauseLocalVideo() {
        localVideoMuted = true;
        engine.muteLocalVideoStream(true);
    }

    public static void resumeLocalVideo() {
        localVideoMuted = false;
        engine.muteLocalVideoStream(false);
    }
}
