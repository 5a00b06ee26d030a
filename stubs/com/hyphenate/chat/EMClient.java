/* Stand-in for the Hyphenate chat SDK (EMClient): a small in-process replacement; not the vendor's code. */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the chat service. Here the service runs inside the process: log in accepts the
 * account it is given (the app's backend hands accounts out), one user is logged in at a time, and
 * the messages of every user are kept in memory by {@link EMChatManager}. Results and listener calls
 * arrive on the main thread, after the calling method has returned.
 */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private Handler mainHandler;
    private boolean initialized;
    private boolean debugMode;
    private EMOptions options;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, EMOptions options) {
        this.options = options;
        initialized = true;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Fails with USER_NOT_LOGIN before init, INVALID_USER_NAME / INVALID_PASSWORD for empty values and
     * USER_ALREADY_LOGIN while a user is logged in. On success the user's conversations become
     * current, connection listeners hear onConnected, and messages stored for the user while it was
     * logged out go to the message listeners.
     */
    public void login(final String userName, String password, final EMCallBack callback) {
        final int error;
        synchronized (this) {
            if (!initialized) {
                error = EMError.USER_NOT_LOGIN;
            } else if (TextUtils.isEmpty(userName)) {
                error = EMError.INVALID_USER_NAME;
            } else if (TextUtils.isEmpty(password)) {
                error = EMError.INVALID_PASSWORD;
            } else if (currentUser != null) {
                error = EMError.USER_ALREADY_LOGIN;
            } else {
                error = EMError.EM_NO_ERROR;
                currentUser = userName;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error != EMError.EM_NO_ERROR) {
                    if (callback != null) {
                        callback.onError(error, error == EMError.USER_NOT_LOGIN ? "sdk not initialized" : "login refused");
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                chatManager.deliverPending(userName);
            }
        });
    }

    /**
     * Logs the current user out (its messages stay stored for its next login); connection listeners
     * hear onDisconnected(EM_NO_ERROR). unbindToken has no meaning without a push service.
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        final boolean wasLoggedIn;
        synchronized (this) {
            wasLoggedIn = currentUser != null;
            currentUser = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
                if (wasLoggedIn) {
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onDisconnected(EMError.EM_NO_ERROR);
                    }
                }
            }
        });
    }

    /**
     * True while a user is logged in (the stand-in keeps no login across process restarts).
     */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
