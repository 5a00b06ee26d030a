/*
 * Receives RTC engine events from RtcEventRelay; each method mirrors the IRtcEngineEventHandler
 * callback of the same name and gets its arguments unchanged, after the relay has logged the
 * event. Implementations are called one after another, in the order they were added to the relay,
 * on the thread that invoked the relay's callback.
 */
package g.s.a.live.callback;

import io.agora.rtc.IRtcEngineEventHandler;

public interface RtcEventListener {
    public void onLastmileQuality(int quality);
    public void onUserOffline(int uid, int reason);
    public void onNetworkQuality(int uid, int txQuality, int rxQuality);
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);
    public void onUserMuteAudio(int uid, boolean muted);
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);
    public void onJoinChannelSuccess(String channel, int uid, int elapsed);
    public void onUserJoined(int uid, int elapsed);
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats);
}
