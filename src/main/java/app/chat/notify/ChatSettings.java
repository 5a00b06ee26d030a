/*
 * Reads and writes chat preferences through the inherited PreferenceHelper accessors, split across
 * two named stores. IM flags live in "IMSettings": the audio play mode, server recording, merge
 * recording and any caller-chosen key. Per-contact values live in "userInfoSettings". Each
 * per-contact entry is keyed by the setting name joined to the chat ID with an underscore, so one
 * store holds every contact's values side by side.
 */
package app.chat.notify;

import android.content.Context;

import app.activity2.PreferenceHelper;

/**
 * @desc 存储聊天中会出现的基本信息
 */
public class ChatSettings extends PreferenceHelper {

    public static final String TAG = "j";
    public static final String imSettings = "IMSettings";
    public static final String userInfoSettings = "userInfoSettings";
    public  static final String audioPlayModelKey = "audioPlayModelKey";
    /*
     * 是否云服务器录音
     * */
    public static String serverRecordKey = "serverRecordKey";
    public static String mergeRecordKey = "mergeRecordKey";

    public static boolean getAudioPlayMode(Context context, boolean defaultFlag){
        return getBoolean(imSettings, context, audioPlayModelKey, defaultFlag);
    }



    public static String getUserInfo(Context context, String chatId, String key, String defaultValue) {
        // Example: key "IMHeadKey" with chat ID "u42" gives "IMHeadKey_u42". saveUserInfo builds
        // the identical key, so reads and writes meet.
        String cacheKey = key + "_" + chatId;
        return getString(userInfoSettings, context, cacheKey, defaultValue);
    }

    public static void saveUserInfo(Context context, String chatId, String key, String value) {
        String cacheKey = key + "_" + chatId;
        putString(userInfoSettings, context, cacheKey, value);
    }




    public static boolean isServerRecord(Context context) {
        // Uses the accessor overload without a caller-supplied default, unlike getAudioPlayMode
        // and getImBoolean.
        return getBoolean(imSettings, context, serverRecordKey);
    }


    //设置是否开启服务器录音
    public static void setServerRecord(Context context, boolean serverRecord) {
        putBoolean(imSettings, context, serverRecordKey, serverRecord);
    }


    public static boolean isMergeRecord(Context context) {
        return getBoolean(imSettings, context, mergeRecordKey);
    }


    public static void setMergeRecord(Context context, boolean mergeRecord) {
        putBoolean(imSettings, context, mergeRecordKey, mergeRecord);
    }



    public static boolean getImBoolean(Context context, String key, boolean defaultFlag) {
        return getBoolean(imSettings, context, key, defaultFlag);
    }
}
