/*
 * Handles the push registration result. On success the token is stored on User. If the token is
 * non-empty and the user is logged in, it is also bound to the account through
 * ApiClient.bindDeviceToken. Every server outcome is only logged, and a registration failure logs
 * its two strings.
 */
package app.push;

import android.content.Context;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.User;

import app.activity2.CrashLogger;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.push.handler.RegisterCallback;

public class DevicesTokenUpdater implements RegisterCallback {

    public Context context;

    public static final String TAG = "e";

    public DevicesTokenUpdater(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void onSuccess(final String s) {

        // Stored before the checks, so an empty token or one received while logged out is still
        // recorded. AccountCallback posts this stored value after a later login.
        User.getInstance().setDevicesToken(s);

        if (StringUtils.isEmpty(s)) {
            CrashLogger.infoLog(TAG, "获取的DevicesToken为空，无需更新用户DevicesToken");
            return;
        }

        // A logged-out user has no account to bind to, so the token stays on User until login.
        if (!User.getInstance().isLogin(context)) {
            CrashLogger.infoLog(TAG,"用户未登录，无需更新用户DevicesToken");
            return;
        }

        ApiClient.bindDeviceToken(context, StringUtils.nullToEmpty(s), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                CrashLogger.infoLog(DevicesTokenUpdater.TAG, "友盟DevicesToken更新成功,最新devicesToken为：" + s);
            }

            @Override
            public void onFailure(Context context, String errorCode, String msg) {

                CrashLogger.infoLog(DevicesTokenUpdater.TAG, "友盟DevicesToken更新失败；errorCode：" + errorCode + "|| errorMsg：" + msg);
            }

            @Override
            public void onError(Context context, String errorCode, String msg) {

                CrashLogger.infoLog(DevicesTokenUpdater.TAG, "友盟DevicesToken更新失败；errorCode：" + errorCode + "|| errorMsg：" + msg);
            }
        });

    }

    @Override
    public void onFailure(String s, String s1) {

        CrashLogger.infoLog(TAG, "友盟推送失败；s：" + s + "|| s1：" + s1);
    }


}
