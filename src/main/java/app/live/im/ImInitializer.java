/*
 * Starts both SDKs with the same app key: the RTC engine first, then the RTM client, whose
 * creation throws on failure.
 */
package app.live.im;

import android.content.Context;

import g.s.a.live.user.UserKeys;

public class ImInitializer {

    public static final String TAG = ImInitializer.class.getSimpleName();

    public static void initIm(Context context) {

        RtcManager.initEngine(context, UserKeys.appKey);
        RtmClientManager.getInstance().createClient(context, UserKeys.appKey);
    }
}
