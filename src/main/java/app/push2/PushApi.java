/*
 * Contract for push setup: registering the device with a result callback, and installing the
 * handlers for incoming messages and notification clicks for a given Context.
 */
package app.push2;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;

import app.push.handler.CustomMessageHandler;
import app.push.handler.RegisterCallback;

/**
 * 推送接口
 */
public interface PushApi {

    void register(Context context, RegisterCallback callback);

    void setMessageHandler(Context context, CustomMessageHandler messageHandler);

    void setNotificationClickHandler(Context context, UmengNotificationClickHandler umengNotificationClickHandler);
}
