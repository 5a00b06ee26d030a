package app.activity2;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Directories the app writes to. Each getter creates its directory when missing and falls back
 * to internal storage when external storage is not mounted.
 */
public class StorageUtils {

    public static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Root of the shared storage (crash logs go to <root>/<project>/crash). */
    public static String getRootDirectory(Context context) {
        File dir = isExternalMounted() ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        return ensure(dir);
    }

    /** The app's own files directory (search histories, RTC logs). */
    public static String getAppRootPath(Context context) {
        File dir = isExternalMounted() ? context.getExternalFilesDir(null) : null;
        return ensure(dir != null ? dir : context.getFilesDir());
    }

    /** The app's cache directory, external when possible. */
    public static String getCacheDirectory(Context context) {
        File dir = isExternalMounted() ? context.getExternalCacheDir() : null;
        return ensure(dir != null ? dir : context.getCacheDir());
    }

    /** The internal cache directory (video cache). */
    public static String getInternalCachePath(Context context) {
        return ensure(context.getCacheDir());
    }

    /** The camera folder of the gallery (DCIM/Camera), where saved pictures and videos go. */
    public static String getCameraDirectory() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return ensure(new File(dcim, "Camera"));
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
