/*
 * Reports whether the app already holds call, storage, location or phone-state permissions, each
 * by passing literal permission names to PermissionRequester.hasPermissions.
 */
package app.permission;

import android.content.Context;

public class PermissionUtils {

    /**
     * 是否有拨打电话权限
     *
     * @return boolean
     */
    public static boolean hasCallPhonePermission(Context context) {
        String CALL_PHONE = "android.permission.CALL_PHONE";
        // Checks the current state only and never prompts the user.
        return PermissionRequester.hasPermissions(context, CALL_PHONE);
    }

    /**
     * 是否有存储权限
     *
     * @return boolean
     */
    public static boolean hasStoragePermissions(Context context) {
        String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
        String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
        // True only when both read and write storage are granted.
        return PermissionRequester.hasPermissions(context, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 是否有定位权限
     *
     * @return boolean
     */
    public static boolean hasLocationPermissions(Context context) {
        String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
        String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
        // Requires both fine and coarse location; holding just one gives false.
        return PermissionRequester.hasPermissions(context, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
    }

    /**
     * 是否有手机权限
     *
     * @return boolean
     */
    public static boolean hasPhoneStatePermission(Context context) {
        String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
        return PermissionRequester.hasPermissions(context, READ_PHONE_STATE);
    }

}
