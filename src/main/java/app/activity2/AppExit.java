/*
 * Ends the app by finishing every activity tracked by ActivityStack, asking ActivityManager to
 * restart the package and then stopping the process; it also reads string values from the app's
 * manifest meta-data.
 */
package app.activity2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppExit {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static AppExit instance = new AppExit();
    public static final String TAG = "c";

    public static AppExit getInstance() {
        return instance;
    }

    /**
     * 退出程序
     */
    public void exitApp(Context context) {
        try {
            CrashLogger.infoLog(TAG, "==================退出程序==============");
            ActivityStack.getInstance().finishAll();

            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityMgr != null) {
                activityMgr.restartPackage(context.getPackageName());
            }
            // Reached only if nothing above threw; after an exception the trace is printed and the
            // process keeps running.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get app meta data
     *
     * @param context 上下文
     * @param key 键
     */
    public static String getMetaData(Context context, String key) {
        String result = null;
        // Null comes back for a null context, an empty key, an unknown package, a missing
        // meta-data bundle or an absent key.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    result = applicationInfo.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

}
