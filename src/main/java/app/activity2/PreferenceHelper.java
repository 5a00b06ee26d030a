/*
 * Reads and writes single values in a named, app-private SharedPreferences file. Each call looks
 * the file up again by name, and every write goes through apply(), so the value is in memory at
 * once but may not be on disk when the method returns.
 */
package app.activity2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access by file name. Subclasses (e.g. ChatSettings) name their files and keys.
 */
public class PreferenceHelper {

    public static SharedPreferences getPreferences(String fileName, Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String fileName, Context context, String key) {
        // A key that was never written reads as false.
        return getBoolean(fileName, context, key, false);
    }

    public static boolean getBoolean(String fileName, Context context, String key, boolean defaultValue) {
        return getPreferences(fileName, context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String fileName, Context context, String key, boolean value) {
        // apply() updates the in-memory value straight away, so a following getBoolean on the same
        // file already sees the new value.
        getPreferences(fileName, context).edit().putBoolean(key, value).apply();
    }

    public static String getString(String fileName, Context context, String key, String defaultValue) {
        return getPreferences(fileName, context).getString(key, defaultValue);
    }

    public static void putString(String fileName, Context context, String key, String value) {
        getPreferences(fileName, context).edit().putString(key, value).apply();
    }
}
