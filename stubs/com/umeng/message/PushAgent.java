/*
 * Stand-in for Umeng push's PushAgent: registration hands out a device token made on this machine (a random UUID,
 * kept in the app's preferences) and holds the handlers; no push service is contacted. Messages arrive through
 * deliver (the push channel) and a tapped notification through click. Not the vendor's code.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_TOKEN = "device_token";
    private static PushAgent instance;

    private final Context context;
    private String resourcePackageName;
    private int displayNotificationNumber;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /** One agent per application (a new Application, as in a test, is a new process and gets a new agent). */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public static void setup(Context context, String appKey, String messageSecret) {
        getInstance(context);
    }

    /** Hands the token of this installation to the callback on the main thread, making one on first use. */
    public void register(final UPushRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        final String deviceToken = token;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(deviceToken);
                }
            });
        }
    }

    /** The token from register, or "" before the first registration. */
    public String getRegistrationId() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public void onAppStart() {
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /**
     * The push channel of this stand-in: a message arriving for this installation. A "custom" message
     * (display_type) goes to the message handler's dealWithCustomMessage, any other to dealWithNotificationMessage.
     */
    public void deliver(final UMessage msg) {
        final UmengMessageHandler handler = messageHandler != null ? messageHandler : new UmengMessageHandler();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
                    handler.dealWithCustomMessage(context, msg);
                } else {
                    handler.dealWithNotificationMessage(context, msg);
                }
            }
        });
    }

    /** The person taps the notification of msg: the click handler opens the app (launchApp). */
    public void click(final UMessage msg) {
        final UmengNotificationClickHandler handler =
                notificationClickHandler != null ? notificationClickHandler : new UmengNotificationClickHandler();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.launchApp(context, msg);
            }
        });
    }
}
