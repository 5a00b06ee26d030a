/*
 * Fans out Agora RTM channel events: as an RtmChannelListener it receives each channel callback
 * and hands it unchanged to every registered ChannelEventListener, in registration order. Member
 * and message events are logged through CrashLogger first. The shared instance comes from
 * getInstance, and file and image messages stop here.
 */
package g.s.a.live.listener;

import app.activity2.CrashLogger;

import g.s.a.live.callback.ChannelEventListener;

import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards Agora RTM channel callbacks to every registered listener.
 */
public class RtmChannelRelay implements RtmChannelListener {
    public static final String TAG = "b";

    /**
     * Iterated by every callback; adding or removing listeners while one is running makes the loop
     * throw ConcurrentModificationException.
     */
    public ArrayList<ChannelEventListener> listeners;
    public static volatile RtmChannelRelay instance;

    public RtmChannelRelay() {
        listeners = new ArrayList<>();
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per event.
     */
    public void addListener(ChannelEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ChannelEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> list) {
        for (ChannelEventListener listener : listeners) {
            listener.onAttributesUpdated(list);
        }
    }

    @Override
    public void onMemberCountUpdated(int i) {
        CrashLogger.infoLog(TAG, "=======onMemberCountUpdated========>" + i);
        for (ChannelEventListener listener : listeners) {
            listener.onMemberCountUpdated(i);
        }
    }

    @Override
    public void onMemberJoined(RtmChannelMember member) {
        // Reads the user id for the log, so a null member throws before any listener is called.
        CrashLogger.infoLog(TAG, "=======onMemberJoined========>" + member.getUserId());
        for (ChannelEventListener listener : listeners) {
            listener.onMemberJoined(member);
        }
    }

    @Override
    public void onMemberLeft(RtmChannelMember member) {
        CrashLogger.infoLog(TAG, "=======onMemberLeft========>" + member.getUserId());
        for (ChannelEventListener listener : listeners) {
            listener.onMemberLeft(member);
        }
    }

    @Override
    public void onMessageReceived(final RtmMessage message, RtmChannelMember member) {
        // The message text and the member's user id are read for logging before forwarding, so a
        // null message or member stops delivery to all listeners.
        CrashLogger.infoLog(TAG, "=======onMessageReceived========>" + message.getText());
        String content = message.getText();
        String account = member.getUserId();
        CrashLogger.infoLog(TAG, "聊天室接到" + account + "发送的消息：" + content);
        for (ChannelEventListener listener : listeners) {
            listener.onMessageReceived(message, member);
        }
    }

    @Override
    public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

    }

    /**
     * Double-checked locking on the volatile field: one relay is built on first use and returned
     * from then on.
     */
    public static RtmChannelRelay getInstance() {
        if (instance == null) {
            synchronized (RtmChannelRelay.class) {
                if (instance == null) {
                    instance = new RtmChannelRelay();
                }
            }
        }
        return instance;
    }
}
