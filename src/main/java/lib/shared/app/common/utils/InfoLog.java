/*
 * Writes info-level log lines, printing a null message as "null".
 */
package lib.shared.app.common.utils;

import android.util.Log;

/**
 * Info-level logging.
 */
public class InfoLog {

    public static void print(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }
}
