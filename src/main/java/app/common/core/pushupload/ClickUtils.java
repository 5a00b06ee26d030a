package app.common.core.pushupload;

import android.os.SystemClock;

/**
 * Guards buttons against double taps.
 */
public class ClickUtils {

    public static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    /**
     * @return true when the previous click was less than MIN_CLICK_INTERVAL ms ago; the click is
     * then to be ignored
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
