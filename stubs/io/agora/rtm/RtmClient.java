/* Stand-in for the Agora RTM SDK (io.agora.rtm.RtmClient): a small in-process replacement of the RTM service; not the
 * vendor's code.
 * Clients of this process log in under a user id, join channels by name (RtmChannel) and exchange text messages there;
 * channel members, member counts and user attributes are kept here. Callbacks run on one worker thread shared by all
 * clients, in the order the calls were made (the real SDK calls back on its own thread too, never on the UI thread).
 * Tokens are not checked (there is no token server here). A second login under the same user id aborts the first. */
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtmClient {

    static final Object LOCK = new Object();
    /** Joined channel objects by channel id. */
    static final Map<String, List<RtmChannel>> JOINED = new HashMap<>();

    private static final Map<String, RtmClient> ONLINE = new HashMap<>();
    private static final Map<String, List<RtmAttribute>> ATTRIBUTES = new HashMap<>();
    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RtmClient-events");
        t.setDaemon(true);
        return t;
    });

    // onConnectionStateChanged states and reasons
    private static final int STATE_DISCONNECTED = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;
    private static final int STATE_ABORTED = 5;
    private static final int REASON_LOGIN = 1;
    private static final int REASON_LOGIN_SUCCESS = 2;
    private static final int REASON_LOGOUT = 6;
    private static final int REASON_REMOTE_LOGIN = 8;

    // error codes
    static final int ERR_INVALID_ARGUMENT = 3;
    static final int ERR_ALREADY_LOGGED_IN = 8;
    static final int ERR_NOT_INITIALIZED = 101;
    static final int ERR_NOT_LOGGED_IN = 102;

    private final RtmClientListener listener;
    private final List<RtmChannel> channels = new ArrayList<>();
    private String userId;
    private boolean released;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (context == null || appId == null || appId.trim().isEmpty()) {
            throw new Exception("RtmClient.createInstance needs a context and an App ID");
        }
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (released) {
                fail(callback, ERR_NOT_INITIALIZED, "the client is released");
                return;
            }
            if (userId == null || userId.trim().isEmpty() || userId.length() > 64) {
                fail(callback, ERR_INVALID_ARGUMENT, "invalid user id");
                return;
            }
            if (this.userId != null) {
                fail(callback, ERR_ALREADY_LOGGED_IN, "already logged in");
                return;
            }
            RtmClient previous = ONLINE.get(userId);
            if (previous != null) {
                previous.dropLocked();
                previous.notifyState(STATE_ABORTED, REASON_REMOTE_LOGIN);
            }
            this.userId = userId;
            ONLINE.put(userId, this);
            notifyState(STATE_CONNECTING, REASON_LOGIN);
            notifyState(STATE_CONNECTED, REASON_LOGIN_SUCCESS);
            succeed(callback, null);
        }
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            dropLocked();
            notifyState(STATE_DISCONNECTED, REASON_LOGOUT);
            succeed(callback, null);
        }
    }

    /** Returns null for an invalid id or when this client already has an unreleased channel of that id. */
    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        synchronized (LOCK) {
            if (released || channelId == null || channelId.isEmpty() || channelId.length() > 64) {
                return null;
            }
            for (RtmChannel channel : channels) {
                if (channel.id.equals(channelId)) {
                    return null;
                }
            }
            RtmChannel channel = new RtmChannel(this, channelId, listener);
            channels.add(channel);
            return channel;
        }
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /** Attributes with a key already set are replaced; they are cleared when the user logs out. */
    public void addOrUpdateLocalUserAttributes(List<RtmAttribute> attributes, ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (attributes == null) {
                fail(callback, ERR_INVALID_ARGUMENT, "no attributes");
                return;
            }
            List<RtmAttribute> stored = ATTRIBUTES.get(userId);
            if (stored == null) {
                stored = new ArrayList<>();
                ATTRIBUTES.put(userId, stored);
            }
            for (RtmAttribute attribute : attributes) {
                RtmAttribute copy = new RtmAttribute(attribute.getKey(), attribute.getValue());
                int index = indexOf(stored, attribute.getKey());
                if (index >= 0) {
                    stored.set(index, copy);
                } else {
                    stored.add(copy);
                }
            }
            succeed(callback, null);
        }
    }

    /** Answers with a copy of the user's attributes, an empty list for a user who set none or is offline. */
    public void getUserAttributes(String peerId, ResultCallback<List<RtmAttribute>> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<RtmAttribute> copy = new ArrayList<>();
            List<RtmAttribute> stored = ATTRIBUTES.get(peerId);
            if (stored != null) {
                for (RtmAttribute attribute : stored) {
                    copy.add(new RtmAttribute(attribute.getKey(), attribute.getValue()));
                }
            }
            succeed(callback, copy);
        }
    }

    /** Logs out without callbacks and releases every channel this client created. */
    public void release() {
        synchronized (LOCK) {
            if (userId != null) {
                dropLocked();
            }
            for (RtmChannel channel : new ArrayList<>(channels)) {
                channel.releaseLocked();
            }
            released = true;
        }
    }

    // ---- package helpers (callers hold LOCK) ----

    String loggedInUser() {
        return userId;
    }

    void forget(RtmChannel channel) {
        channels.remove(channel);
    }

    static void post(Runnable event) {
        CALLBACKS.execute(event);
    }

    static <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void fail(final ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            final ErrorInfo error = new ErrorInfo(code, description);
            post(() -> callback.onFailure(error));
        }
    }

    private void dropLocked() {
        for (RtmChannel channel : channels) {
            channel.leaveLocked();
        }
        ATTRIBUTES.remove(userId);
        ONLINE.remove(userId);
        userId = null;
    }

    private void notifyState(final int state, final int reason) {
        if (listener != null) {
            post(() -> listener.onConnectionStateChanged(state, reason));
        }
    }

    private static int indexOf(List<RtmAttribute> attributes, String key) {
        for (int i = 0; i < attributes.size(); i++) {
            String k = attributes.get(i).getKey();
            if (k == null ? key == null : k.equals(key)) {
                return i;
            }
        }
        return -1;
    }
}
