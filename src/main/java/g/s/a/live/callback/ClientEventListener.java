/*
 * Receives client-level RTM events that RtmClientRelay passes on unchanged, including peer
 * messages with s as the sender id.
 */
package g.s.a.live.callback;

import io.agora.rtm.RtmMessage;

import java.util.Map;

public interface ClientEventListener {
    public void onConnectionStateChanged(int state, int reason);
    public void onMessageReceived(RtmMessage rtmMessage, String s);
    public void onPeersOnlineStatusChanged(Map<String, Integer> map);
    public void onTokenExpired();
}
