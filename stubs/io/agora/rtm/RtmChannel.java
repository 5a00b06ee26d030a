/* Stand-in for the Agora RTM SDK (io.agora.rtm.RtmChannel): one client's handle on a named channel of the in-process RTM
 * service of RtmClient; not the vendor's code. Joining and leaving reach the other members as onMemberJoined/onMemberLeft
 * and onMemberCountUpdated (the joiner gets the count too); a text message reaches every other member's listener. */
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {

    private static final int ERR_ALREADY_JOINED = 6;
    private static final int ERR_NOT_IN_CHANNEL = 5;

    final String id;
    private final RtmClient client;
    private final RtmChannelListener listener;
    private String memberId;
    private boolean joined;
    private boolean released;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    public void join(ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (released) {
                RtmClient.fail(callback, RtmClient.ERR_NOT_INITIALIZED, "the channel is released");
                return;
            }
            if (client.loggedInUser() == null) {
                RtmClient.fail(callback, RtmClient.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (joined) {
                RtmClient.fail(callback, ERR_ALREADY_JOINED, "already joined");
                return;
            }
            List<RtmChannel> members = RtmClient.JOINED.get(id);
            if (members == null) {
                members = new ArrayList<>();
                RtmClient.JOINED.put(id, members);
            }
            memberId = client.loggedInUser();
            joined = true;
            for (RtmChannel other : members) {
                other.deliverMemberJoined(new RtmChannelMember(memberId, id));
            }
            members.add(this);
            RtmClient.succeed(callback, null);
            for (RtmChannel member : members) {
                member.deliverCount(members.size());
            }
        }
    }

    public void leave(ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (!joined) {
                RtmClient.fail(callback, ERR_NOT_IN_CHANNEL, "not in the channel");
                return;
            }
            leaveLocked();
            RtmClient.succeed(callback, null);
        }
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (!joined) {
                RtmClient.fail(callback, ERR_NOT_IN_CHANNEL, "not in the channel");
                return;
            }
            // Only a missing message or missing text is refused here, and the size is never
            // checked; the RTM SDK refuses messages over its 32 KB limit.
            if (message == null || message.getText() == null) {
                RtmClient.fail(callback, RtmClient.ERR_INVALID_ARGUMENT, "no message");
                return;
            }
            for (RtmChannel other : RtmClient.JOINED.get(id)) {
                if (other != this) {
                    RtmMessage copy = new RtmMessage();
                    copy.setText(message.getText());
                    other.deliverMessage(copy, new RtmChannelMember(memberId, id));
                }
            }
            RtmClient.succeed(callback, null);
        }
    }

    /** Leaves the channel if still in it (the others are told) and makes this handle unusable. */
    public void release() {
        synchronized (RtmClient.LOCK) {
            releaseLocked();
        }
    }

    // ---- package helpers (callers hold RtmClient.LOCK) ----

    void releaseLocked() {
        leaveLocked();
        released = true;
        client.forget(this);
    }

    void leaveLocked() {
        if (!joined) {
            return;
        }
        joined = false;
        List<RtmChannel> members = RtmClient.JOINED.get(id);
        members.remove(this);
        if (members.isEmpty()) {
            RtmClient.JOINED.remove(id);
        }
        for (RtmChannel other : members) {
            other.deliverMemberLeft(new RtmChannelMember(memberId, id));
            other.deliverCount(members.size());
        }
    }

    private void deliverMemberJoined(final RtmChannelMember member) {
        if (listener != null) {
            RtmClient.post(() -> listener.onMemberJoined(member));
        }
    }

    private void deliverMemberLeft(final RtmChannelMember member) {
        if (listener != null) {
            RtmClient.post(() -> listener.onMemberLeft(member));
        }
    }

    private void deliverCount(final int count) {
        if (listener != null) {
            RtmClient.post(() -> listener.onMemberCountUpdated(count));
        }
    }

    private void deliverMessage(final RtmMessage message, final RtmChannelMember from) {
        if (listener != null) {
            RtmClient.post(() -> listener.onMessageReceived(message, from));
        }
    }
}
