/*
 * Shared key strings for a user's nickname and avatar attributes.
 */
package app.im.key;

public class UserExtraKeys {

    /*用户昵称*/
    public static final String KEY_NICK_NAME = "nickName";
    /*用户头像*/
    public static final String KEY_AVATAR = "avatar";

}
