package app.evdarix;

import android.content.Context;

import app.activity2.PreferenceHelper;

/**
 * Remembers the user's answers to the privacy policy, the circle pact and the one-off tips, so
 * those dialogs are shown only until they are answered.
 */
public class PrivacyPrefs {

    public static final String FILE_NAME = "privacy_prefs";

    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_PACT_SHOWN = "pact_shown";
    private static final String KEY_DIALOG_SHOWN = "image_dialog_shown";
    private static final String KEY_TIPS_DISMISSED = "live_tips_dismissed";

    public static boolean isPrivacyAgreed(Context context) {
        return PreferenceHelper.getBoolean(FILE_NAME, context, KEY_PRIVACY_AGREED, false);
    }

    public static void setPrivacyAgreed(Context context, boolean agreed) {
        PreferenceHelper.putBoolean(FILE_NAME, context, KEY_PRIVACY_AGREED, agreed);
    }

    /**
     * The circle pact counts as agreed once its dialog has been closed (see setPactShown).
     */
    public static boolean isAgreed(Context context) {
        return PreferenceHelper.getBoolean(FILE_NAME, context, KEY_PACT_SHOWN, false);
    }

    public static void setPactShown(Context context, boolean shown) {
        PreferenceHelper.putBoolean(FILE_NAME, context, KEY_PACT_SHOWN, shown);
    }

    public static void setDialogShown(Context context, boolean shown) {
        PreferenceHelper.putBoolean(FILE_NAME, context, KEY_DIALOG_SHOWN, shown);
    }

    public static boolean isTipsDismissed(Context context) {
        return PreferenceHelper.getBoolean(FILE_NAME, context, KEY_TIPS_DISMISSED, false);
    }

    public static void setTipsDismissed(Context context, boolean dismissed) {
        PreferenceHelper.putBoolean(FILE_NAME, context, KEY_TIPS_DISMISSED, dismissed);
    }
}
