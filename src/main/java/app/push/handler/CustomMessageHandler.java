/*
 * Extends the Umeng message handler so that push callbacks write log lines, and so that each
 * notification the SDK builds also posts a PushEvent on the default EventBus. Custom messages and
 * notification handling otherwise keep the SDK's default behaviour. Being abstract, it is used
 * through a subclass, which PushApi.setMessageHandler installs on the push agent.
 */
package app.push.handler;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.prilelio.learner.thirdsupport.umeng.push.entity.PushEvent;

import app.activity2.CrashLogger;

/**
 * 推送消息自定义处理类
 */

public abstract class CustomMessageHandler extends UmengMessageHandler {

    public static final String TAG = "";

    /**
     * 自定义消息的回调方法
     */
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        super.dealWithCustomMessage(context, msg);
    }

    /**
     * 通知的回调方法（通知送达时会回调）
     */
    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        CrashLogger.infoLog(TAG, "===================dealWithNotificationMessage=======================>");
        CrashLogger.infoLog(TAG, "" + msg.title + msg.text);
        super.dealWithNotificationMessage(context, msg);
    }

    /**
     * 自定义通知样式的回调方法
     */
    @Override
    public Notification getNotification(Context context, UMessage msg) {
        CrashLogger.infoLog(TAG, "===================getNotification=======================>");
        // Posted before delegating, so subscribers hear of the notification even though the
        // returned Notification is the SDK default.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PushEvent(1));
        return super.getNotification(context, msg);
    }


}
