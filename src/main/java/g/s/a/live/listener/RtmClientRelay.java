/*
 * Fans out Agora RTM client events: as an RtmClientListener it passes connection changes, peer
 * text messages, peer online status maps and token expiry to every registered ClientEventListener,
 * in registration order. Connection changes and messages are logged through CrashLogger first.
 * File, image and media progress callbacks are not forwarded.
 */
package g.s.a.live.listener;

import app.activity2.CrashLogger;

import g.s.a.live.callback.ClientEventListener;

import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.Map;

/**
 * Forwards Agora RTM client callbacks to every registered listener.
 */
public class RtmClientRelay implements RtmClientListener {
    public static final String TAG = "c";

    /**
     * Walked by each callback, so changing it from inside a callback throws
     * ConcurrentModificationException. Duplicates are delivered twice.
     */
    public ArrayList<ClientEventListener> listeners;
    public static volatile RtmClientRelay instance;

    public RtmClientRelay() {
        listeners = new ArrayList<>();
    }

    public void addListener(ClientEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ClientEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        // Only the state goes to the log; the reason is passed to listeners alone.
        CrashLogger.infoLog(TAG, "====onConnectionStateChanged====>" + state);
        for (ClientEventListener listener : listeners) {
            listener.onConnectionStateChanged(state, reason);
        }
    }

    @Override
    public void onMessageReceived(RtmMessage rtmMessage, String s) {
        // Reads the text for logging, so a null message throws before listeners run. The peer id s
        // and the text are joined with no separator, so peer "u1" sending "hi" logs "from u1hi".
        String content = rtmMessage.getText();
        CrashLogger.infoLog(TAG, "Message received  from " + s + content);
        for (ClientEventListener listener : listeners) {
            listener.onMessageReceived(rtmMessage, s);
        }
    }

    @Override
    public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

    }

    @Override
    public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

    }

    @Override
    public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

    }

    @Override
    public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
        for (ClientEventListener listener : listeners) {
            listener.onPeersOnlineStatusChanged(map);
        }
    }

    @Override
    public void onTokenExpired() {
        for (ClientEventListener listener : listeners) {
            listener.onTokenExpired();
        }
    }

    /**
     * Lazily builds one shared relay under the class lock and returns it on every call.
     */
    public static RtmClientRelay getInstance() {
        if (instance == null) {
            synchronized (RtmClientRelay.class) {
                if (instance == null) {
                    instance = new RtmClientRelay();
                }
            }
        }
        return instance;
    }
}
