/* Stand-in for Umeng push's UmengMessageHandler: the default handling of an arriving message; not the vendor's code. */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** A custom (non-notification) message: nothing to do by default. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** Shows the notification that getNotification builds, if it builds one. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification != null && manager != null) {
            manager.notify((int) System.currentTimeMillis(), notification);
        }
    }

    /** Returns a custom notification; null means none. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
