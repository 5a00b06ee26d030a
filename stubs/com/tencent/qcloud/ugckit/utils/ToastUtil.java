/* Stand-in for Tencent UGCKit's ToastUtil: shows a short system Toast on the main thread; not the vendor's code. */
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /** Shows the message as a short Toast, from any thread, with the process's Application context. */
    public static void toastShortMessage(final String message) {
        final Context context = AppContext.get();
        if (context == null || message == null) {
            return;
        }
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
