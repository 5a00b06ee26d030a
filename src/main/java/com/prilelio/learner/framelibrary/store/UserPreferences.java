/*
 * Keeps the signed-in user's login flag, token, names, phone, avatar, user id and chat account in
 * the "user_info" preference file through PreferenceHelper. Every string getter falls back to an
 * empty string when its key was never written, and isLogin falls back to false.
 */
package com.prilelio.learner.framelibrary.store;

import android.content.Context;

import app.activity2.PreferenceHelper;

/**
 * Stores the signed-in user's data (login flag, token, profile, chat account) across runs.
 */
public class UserPreferences {

    /**
     * Name of the preference file; every key below lives in it.
     */
    public static final String FILE_NAME = "user_info";

    /**
     * Keys inside the file; renaming one makes values saved under the old key unreadable.
     */
    private static final String KEY_LOGIN = "is_login";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REAL_NAME = "real_name";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_USER_HEADER = "user_header";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_IM_ACCOUNT = "im_account";
    private static final String KEY_IM_PASSWORD = "im_password";

    /**
     * false until setLogin(context, true) has been called.
     */
    public static boolean isLogin(Context context) {
        return PreferenceHelper.getBoolean(FILE_NAME, context, KEY_LOGIN, false);
    }

    public static void setLogin(Context context, boolean login) {
        PreferenceHelper.putBoolean(FILE_NAME, context, KEY_LOGIN, login);
    }

    public static String getToken(Context context) {
        return get(context, KEY_TOKEN);
    }

    public static void setToken(Context context, String token) {
        put(context, KEY_TOKEN, token);
    }

    public static String getRealName(Context context) {
        return get(context, KEY_REAL_NAME);
    }

    public static void setRealName(Context context, String realName) {
        put(context, KEY_REAL_NAME, realName);
    }

    public static String getNickName(Context context) {
        return get(context, KEY_NICK_NAME);
    }

    public static void setNickName(Context context, String nickName) {
        put(context, KEY_NICK_NAME, nickName);
    }

    public static String getPhone(Context context) {
        return get(context, KEY_PHONE);
    }

    public static void setPhone(Context context, String phone) {
        put(context, KEY_PHONE, phone);
    }

    public static String getUserHeader(Context context) {
        return get(context, KEY_USER_HEADER);
    }

    public static void setUserHeader(Context context, String userHeader) {
        put(context, KEY_USER_HEADER, userHeader);
    }

    /**
     * The user id is kept as text, like the other profile values.
     */
    public static String getUserId(Context context) {
        return get(context, KEY_USER_ID);
    }

    public static void setUserId(Context context, String userId) {
        put(context, KEY_USER_ID, userId);
    }

    /**
     * The chat account and password use the same string helpers as the profile fields.
     */
    public static String getIMAccount(Context context) {
        return get(context, KEY_IM_ACCOUNT);
    }

    public static void setIMAccount(Context context, String account) {
        put(context, KEY_IM_ACCOUNT, account);
    }

    public static String getIMPassword(Context context) {
        return get(context, KEY_IM_PASSWORD);
    }

    public static void setIMPassword(Context context, String password) {
        put(context, KEY_IM_PASSWORD, password);
    }

    /**
     * All string getters go through here with an empty-string default, so a missing key reads as
     * empty.
     */
    private static String get(Context context, String key) {
        return PreferenceHelper.getString(FILE_NAME, context, key, "");
    }

    /**
     * All string setters write through here into FILE_NAME.
     */
    private static void put(Context context, String key, String value) {
        PreferenceHelper.putString(FILE_NAME, context, key, value);
    }
}
