package app.activity2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts for the whole app. One toast is kept, so a new message replaces the one on screen
 * instead of queueing behind it. Calls from worker threads are posted to the main thread.
 */
public class ToastUtils {

    public static Toast toast;

    public static void showToast(final Context context, final String msg) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, msg);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Same toast for status and error texts of the live room; they may come from SDK threads.
     */
    public static void showToastFromText(Context context, String text) {
        showToast(context, text);
    }
}
