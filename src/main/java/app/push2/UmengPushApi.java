/*
 * Implements PushApi on the Umeng PushAgent and holds no state of its own: every method fetches
 * the agent for the given Context and configures it. register logs the SDK's success or failure
 * and then forwards it to the caller's RegisterCallback. startApp is outside the interface, so
 * callers need this concrete type to reach it.
 */
package app.push2;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;

import app.activity2.CrashLogger;
import app.push.handler.CustomMessageHandler;
import app.push.handler.RegisterCallback;

public class UmengPushApi implements PushApi {

    public static final String TAG = "";

    @Override
    public void register(Context context, final RegisterCallback callback) {
        // Fetched per call rather than cached in a field, so each method works with whatever
        // Context its caller passes.
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setResourcePackageName("com.prilelio.learner");
        mPushAgent.setDisplayNotificationNumber(0);
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                CrashLogger.infoLog(UmengPushApi.TAG, "" + "推送注册成功，DeviceToken是：" + deviceToken);
                // The callback is optional; with null, the outcome is only logged.
                if (null != callback) {
                    callback.onSuccess(deviceToken);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                CrashLogger.infoLog(UmengPushApi.TAG, "" + s + "||" + s1);
                if (null != callback) {
                    // Both failure strings are passed on unchanged, in the order the SDK gave
                    // them.
                    callback.onFailure(s, s1);
                }
            }
        });
    }

    @Override
    public void setMessageHandler(Context context, CustomMessageHandler messageHandler) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setMessageHandler(messageHandler);
    }

    @Override
    public void setNotificationClickHandler(Context context, UmengNotificationClickHandler umengNotificationClickHandler) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setNotificationClickHandler(umengNotificationClickHandler);
    }

    public void startApp(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.onAppStart();
    }

}
