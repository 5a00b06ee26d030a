/*
 * Holds a mutable app key, two string key names, and the Y and N values used as flags.
 */
package g.s.a.live.user;

public class UserKeys {
    public static String appKey = "YOUR_AGORA_APP_ID";

    public static final String USER_NAME = "userName";
    public static final String IS_BROADCASTER = "isBroadcaster";

    public static final String YES = "Y";
    public static final String NO = "N";
}
