/* Stand-in for the Agora RTC SDK (io.agora.rtc.RtcEngine): a plain in-process engine that moves no audio or video;
 * not the vendor's code.
 * Engines of this process that join the same channel name see each other: a broadcaster's join, role change, mute and
 * leave reach the other engines' handlers. Each engine calls its handler on its own worker thread, never on the UI
 * thread, as the real SDK does. Renderer views are plain SurfaceViews; nothing is captured or drawn. Tokens are not
 * checked (there is no token server here). The mute/enable/render calls only record their state. */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class RtcEngine {

    private static final Object LOCK = new Object();
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final Random RANDOM = new Random();

    // values passed to onRemoteVideoStateChanged and onUserOffline
    private static final int VIDEO_STOPPED = 0;
    private static final int VIDEO_STARTING = 1;
    private static final int VIDEO_DECODING = 2;
    private static final int REASON_INTERNAL = 0;
    private static final int REASON_REMOTE_MUTED = 5;
    private static final int REASON_REMOTE_UNMUTED = 6;
    private static final int OFFLINE_QUIT = 0;
    private static final int OFFLINE_BECOME_AUDIENCE = 2;

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private interface Event {
        void on(IRtcEngineEventHandler handler);
    }

    private final IRtcEngineEventHandler handler;
    private final ExecutorService callbacks;
    private volatile boolean destroyed;

    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean allRemoteAudioMuted;
    private final Set<Integer> mutedRemoteAudio = new HashSet<>();
    private boolean speakerphone = true;
    private boolean frontCamera = true;
    private boolean webSdkInteroperability;
    private int audioProfile;
    private int audioScenario;
    private VideoEncoderConfiguration encoderConfiguration = new VideoEncoderConfiguration();
    private int localRenderMode = Constants.RENDER_MODE_HIDDEN;
    private int localMirrorMode;
    private String logFile;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    private String channel;
    private int uid;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
        this.callbacks = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "RtcEngine-events");
            t.setDaemon(true);
            return t;
        });
    }

    /**
     * Each call makes and registers a new engine, so several engines can live side by side in one
     * process; the Agora 3.x SDK supports only one engine per app, and its static destroy tears
     * down that single engine.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.trim().isEmpty()) {
            throw new Exception("RtcEngine.create needs a context and an App ID");
        }
        RtcEngine engine = new RtcEngine(handler);
        synchronized (LOCK) {
            ENGINES.add(engine);
        }
        return engine;
    }

    /** Destroys every engine of the process; engines still in a channel leave it and call back no more. */
    public static void destroy() {
        List<RtcEngine> all;
        synchronized (LOCK) {
            all = new ArrayList<>(ENGINES);
            ENGINES.clear();
            for (RtcEngine engine : all) {
                engine.leaveLocked(false);
                engine.destroyed = true;
            }
        }
        for (RtcEngine engine : all) {
            engine.callbacks.shutdownNow();
        }
    }

    /**
     * A fixed string here; the SDK reports the version of its own build.
     */
    public static String getSdkVersion() {
        return "3.4.0-standin";
    }

    /**
     * Only five codes get a text here, and any other number gives "Error " followed by that
     * number; the SDK describes each code of its error table.
     */
    public static String getErrorDescription(int error) {
        switch (error) {
            case 0:
                return "No error";
            case 1:
                return "General error";
            case 2:
                return "Invalid argument";
            case 7:
                return "The engine is not initialized";
            case 17:
                return "Joining the channel is rejected";
            default:
                return "Error " + error;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        synchronized (LOCK) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            boolean wasPublishing = publishing();
            channelProfile = profile;
            publishingChanged(wasPublishing, OFFLINE_BECOME_AUDIENCE);
        }
        return 0;
    }

    /**
     * Unlike the SDK, which reports a role change made in a channel to the caller's own handler
     * through onClientRoleChanged, this stub never calls onClientRoleChanged; only the other
     * engines hear of the change, through onUserJoined or onUserOffline.
     */
    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        synchronized (LOCK) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            boolean wasPublishing = publishing();
            clientRole = role;
            publishingChanged(wasPublishing, OFFLINE_BECOME_AUDIENCE);
        }
        return 0;
    }

    public int enableVideo() {
        return changeVideo(() -> videoEnabled = true, REASON_INTERNAL, false);
    }

    public int enableLocalVideo(boolean enabled) {
        return changeVideo(() -> localVideoEnabled = enabled, enabled ? REASON_REMOTE_UNMUTED : REASON_REMOTE_MUTED, false);
    }

    public int muteLocalVideoStream(boolean muted) {
        return changeVideo(() -> localVideoMuted = muted, muted ? REASON_REMOTE_MUTED : REASON_REMOTE_UNMUTED, true);
    }

    public int muteLocalAudioStream(boolean muted) {
        synchronized (LOCK) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            boolean changed = localAudioMuted != muted;
            localAudioMuted = muted;
            if (changed && channel != null && publishing()) {
                final int myUid = uid;
                for (RtcEngine other : others()) {
                    other.post(h -> h.onUserMuteAudio(myUid, muted));
                }
            }
        }
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        synchronized (LOCK) {
            allRemoteAudioMuted = muted;
        }
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        synchronized (LOCK) {
            if (muted) {
                mutedRemoteAudio.add(uid);
            } else {
                mutedRemoteAudio.remove(uid);
            }
        }
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int switchCamera() {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        frontCamera = !frontCamera;
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        webSdkInteroperability = enabled;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        if (configuration == null) {
            return ERR_INVALID_ARGUMENT;
        }
        encoderConfiguration = configuration;
        return 0;
    }

    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        localRenderMode = renderMode;
        localMirrorMode = mirrorMode;
        return 0;
    }

    public int setLogFile(String filePath) {
        if (filePath == null) {
            return ERR_INVALID_ARGUMENT;
        }
        logFile = filePath;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return ERR_INVALID_ARGUMENT;
        }
        synchronized (LOCK) {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    /** Returns 0 and reports the join through onJoinChannelSuccess; uid 0 lets the engine pick one. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (LOCK) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            if (channelName == null || channelName.isEmpty() || channelName.length() > 64) {
                return ERR_INVALID_ARGUMENT;
            }
            if (channel != null) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : freeUid(members);
            joinedAt = System.currentTimeMillis();
            final int myUid = uid;
            // The elapsed argument is always 0 here; in the SDK it is the time in milliseconds
            // from the joinChannel call until this callback.
            post(h -> h.onJoinChannelSuccess(channelName, myUid, 0));
            for (RtcEngine other : members) {
                if (other.publishing()) {
                    other.introduceTo(this, REASON_INTERNAL);
                }
                if (publishing()) {
                    introduceTo(other, REASON_INTERNAL);
                }
            }
            members.add(this);
            log("joined channel " + channelName + " as uid " + myUid);
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (LOCK) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            leaveLocked(true);
        }
        return 0;
    }

    // ---- in-process channel bookkeeping (callers hold LOCK) ----

    private void leaveLocked(boolean notifySelf) {
        if (channel == null) {
            return;
        }
        List<RtcEngine> members = CHANNELS.get(channel);
        members.remove(this);
        if (members.isEmpty()) {
            CHANNELS.remove(channel);
        }
        final int myUid = uid;
        if (publishing()) {
            for (RtcEngine other : members) {
                other.post(h -> h.onUserOffline(myUid, OFFLINE_QUIT));
            }
        }
        if (notifySelf) {
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = elapsed() / 1000;
            stats.users = members.size() + 1;
            post(h -> h.onLeaveChannel(stats));
        }
        log("left channel " + channel);
        remoteCanvases.clear();
        channel = null;
        uid = 0;
    }

    private boolean publishing() {
        return channelProfile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
                || clientRole == Constants.CLIENT_ROLE_BROADCASTER;
    }

    private boolean sendsVideo() {
        return publishing() && videoEnabled && localVideoEnabled && !localVideoMuted;
    }

    private List<RtcEngine> others() {
        List<RtcEngine> list = new ArrayList<>();
        if (channel != null) {
            for (RtcEngine e : CHANNELS.get(channel)) {
                if (e != this) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    /** Tells receiver that this engine, a broadcaster, is in the channel, and starts its video there. */
    private void introduceTo(RtcEngine receiver, int reason) {
        final int myUid = uid;
        final int elapsed = receiver.elapsed();
        receiver.post(h -> h.onUserJoined(myUid, elapsed));
        if (sendsVideo()) {
            videoStartedAt(receiver, reason);
        }
    }

    private void videoStartedAt(RtcEngine receiver, int reason) {
        if (!receiver.videoEnabled) {
            return;
        }
        final int myUid = uid;
        final int elapsed = receiver.elapsed();
        final int width = encoderConfiguration.dimensions.width;
        final int height = encoderConfiguration.dimensions.height;
        receiver.post(h -> h.onRemoteVideoStateChanged(myUid, VIDEO_STARTING, reason, elapsed));
        receiver.post(h -> h.onFirstRemoteVideoDecoded(myUid, width, height, elapsed));
        receiver.post(h -> h.onRemoteVideoStateChanged(myUid, VIDEO_DECODING, reason, elapsed));
    }

    private void publishingChanged(boolean wasPublishing, int offlineReason) {
        if (channel == null || wasPublishing == publishing()) {
            return;
        }
        final int myUid = uid;
        for (RtcEngine other : others()) {
            if (publishing()) {
                introduceTo(other, REASON_INTERNAL);
            } else {
                other.post(h -> h.onUserOffline(myUid, offlineReason));
            }
        }
        log("uid " + myUid + (publishing() ? " broadcasts" : " is audience"));
    }

    private int changeVideo(Runnable change, int reason, boolean muteEvent) {
        synchronized (LOCK) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            boolean wasSending = sendsVideo();
            change.run();
            boolean sending = sendsVideo();
            if (channel != null && publishing() && wasSending != sending) {
                final int myUid = uid;
                for (RtcEngine other : others()) {
                    if (muteEvent) {
                        other.post(h -> h.onUserMuteVideo(myUid, !sending));
                    }
                    if (sending) {
                        videoStartedAt(other, reason);
                    } else {
                        final int elapsed = other.elapsed();
                        other.post(h -> h.onRemoteVideoStateChanged(myUid, VIDEO_STOPPED, reason, elapsed));
                    }
                }
            }
        }
        return 0;
    }

    private int freeUid(List<RtcEngine> members) {
        while (true) {
            int candidate = 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
            boolean taken = false;
            for (RtcEngine e : members) {
                taken |= e.uid == candidate;
            }
            if (!taken) {
                return candidate;
            }
        }
    }

    private int elapsed() {
        return channel == null ? 0 : (int) (System.currentTimeMillis() - joinedAt);
    }

    private void post(final Event event) {
        if (handler == null || destroyed) {
            return;
        }
        try {
            callbacks.execute(() -> {
                if (!destroyed) {
                    event.on(handler);
                }
            });
        } catch (RejectedExecutionException ignored) {
            // destroyed meanwhile
        }
    }

    private void log(String line) {
        if (logFile == null || logFile.isEmpty()) {
            return;
        }
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException ignored) {
            // the log is a convenience only
        }
    }
}
