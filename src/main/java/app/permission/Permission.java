package app.permission;

/**
 * Groups of runtime permissions asked for together.
 */
public class Permission {

    public static final String[] STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * What the app asks for at start: storage, phone state and wifi state.
     */
    public static final String[] GROUP = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_WIFI_STATE"
    };
}
