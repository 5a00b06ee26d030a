/*
 * Push listener that ImManager registers in the main process. It keeps the default decision on
 * vendor push support and only logs push errors, with their push type and error code, through
 * CrashLogger.
 */
package app.im.push;

import com.hyphenate.push.EMPushConfig;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;

import app.activity2.CrashLogger;

public class ImPushListener extends PushListener {

    public static final String TAG = "a";

    @Override
    public boolean isSupportPush(EMPushType pushType, EMPushConfig pushConfig) {
        return super.isSupportPush(pushType, pushConfig);
    }

    @Override
    public void onError(EMPushType pushType, long errorCode) {
        CrashLogger.infoLog(TAG,"环信离线推送异常：=====》pushType： " + pushType + " || errorCode：" + errorCode);
    }
}
