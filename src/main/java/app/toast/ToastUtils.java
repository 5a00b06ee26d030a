/*
 * Shows toasts while keeping at most one on screen. showToast cancels the current toast and builds
 * a new one in the shared currentToast field, and the show methods then display it.
 * showForDuration keeps a long toast visible for a chosen number of milliseconds by re-showing it
 * from a countdown timer. cancel stops both the toast and that timer.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Custom Toast
 */
public class ToastUtils {

    public static final String TAG = "a";
    public static Toast currentToast = null;
    public static ToastCountDownTimer countDownTimer;

    public static class ToastCountDownTimer extends CountDownTimer {

        public ToastCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-showing on every tick keeps the toast up beyond its built-in length until the
            // timer ends.
            if (getCurrentToast() != null) {
                getCurrentToast().show();
            }

        }

        @Override
        public void onFinish() {
            ToastUtils.cancel();
        }
    }

    public static Toast getCurrentToast() {
        return currentToast;
    }

    public static void showShort(Context context, CharSequence msg) {
        showShortAt(context, msg, 0, 0);
    }

    public static void showShortAt(Context context, CharSequence msg, int gravity, int yOffset) {

        showToast(context, msg, null, Toast.LENGTH_SHORT, gravity, yOffset);
        // showToast only builds the toast, so it has to be shown here.
        currentToast.show();
    }

    public static void showShortCentered(Context context, CharSequence msg, int yOffset) {
        showShortAt(context, msg, Gravity.CENTER, yOffset);
    }

    /**
     * 根据一定时间显示Toast
     *
     * @param context  上下文
     * @param msg      显示的信息
     * @param duration 显示的时长，单位为毫秒
     */
    public static void showForDuration(Context context, CharSequence msg, int duration) {
        showLong(context, msg);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // With a 1 ms interval the toast is re-shown on every tick; with duration 5000 it stays up
        // for about five seconds, then onFinish calls cancel.
        countDownTimer = new ToastCountDownTimer(duration, 1);
        countDownTimer.start();
    }

    public static void cancel() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public static void showLongAt(Context context, CharSequence msg, int gravity, int yOffset) {
        showToast(context, msg, null, Toast.LENGTH_LONG, gravity, yOffset);
        currentToast.show();
    }

    public static void showLong(Context context, CharSequence msg) {
        showLongAt(context, msg, 0, 0);
    }

    public static void showLongCentered(Context context, CharSequence msg, int yOffset) {
        showLongAt(context, msg, Gravity.CENTER, yOffset);
    }

    @SuppressLint("ShowToast")
    public static void showToast(Context context, CharSequence msg, View view, int duration,
            int gravity, int yOffset) {

        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
        currentToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        if (view != null) {
            currentToast.setView(view);
        }
        // Zero means keep the toast's default, so showShort and showLong pass 0 and 0 to get the
        // system position; the x offset is always kept.
        if (gravity == 0) {
            gravity = currentToast.getGravity();
        }
        if (yOffset == 0) {
            yOffset = currentToast.getYOffset();
        }
        currentToast.setGravity(gravity, currentToast.getXOffset(), yOffset);
    }
}
