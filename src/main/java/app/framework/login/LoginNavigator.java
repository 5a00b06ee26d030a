package app.framework.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.UserInfoEntity;
import com.prilelio.learner.framelibrary.entity.event.LoginStateEvent;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.chat.notify.LoginHelper;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 登录：打开登录页（startLogin），以及登录页的登录请求（login）
 */
public class LoginNavigator {

    public static final String TAG = LoginNavigator.class.getSimpleName();

    public static final String LOGIN_PATH = "/main/LoginActivity";

    /**
     * Cleared by release, so an answer that arrives after the login page closed reaches nobody.
     */
    public LoginListener listener;

    /**
     * Opens the login page from any context (the route adds NEW_TASK outside an Activity). After
     * logging in, the login page just closes, so the user is back on the page that asked.
     */
    public static void startLogin() {
        Bundle extras = new Bundle();
        extras.putBoolean("justCloseLoginPageKey", true);
        ARouter.getInstance().build(LOGIN_PATH).with(extras).navigation();
    }

    /**
     * Phone (11 digits) and password (6 or more characters) are checked as on the login form, then
     * sent. On success the token, the profile and the chat account are stored in User, the chat
     * server is logged in, LoginStateEvent(true) is posted and the listener hears onLoginSuccess,
     * or onNeedArchives when the user has not filled in the archive yet.
     */
    public void login(Context context, final String phone, final String password, LoginListener loginListener) {
        listener = loginListener;
        if (StringUtils.isEmpty(phone) || phone.length() < 11) {
            ToastUtils.showToast(context, "请输入正确的手机号");
            notifyFailed(context, phone, password);
            return;
        }
        if (StringUtils.isEmpty(password) || password.length() < 6) {
            ToastUtils.showToast(context, "密码至少6位");
            notifyFailed(context, phone, password);
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        ApiClient.login(context, phone, password, new ApiCallback<UserInfoEntity>(activity, true) {
            private UserInfoEntity info;

            @Override
            protected void onSuccess(UserInfoEntity data) {
                info = data;
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                if (info == null || StringUtils.isEmpty(info.getToken())) {
                    ToastUtils.showToast(context, "登录失败，请重试");
                    notifyFailed(context, phone, password);
                    return;
                }
                Object imPassword = result.get("imPassword");
                saveUser(context, info, phone, imPassword == null ? "" : imPassword.toString());
                onLoggedIn(context, info);
            }

            @Override
            public void onError(Context context, String code, String message) {
                super.onError(context, code, message);
                notifyFailed(context, phone, password);
            }

            @Override
            public void onFailure(Context context, String code, String message) {
                super.onFailure(context, code, message);
                notifyFailed(context, phone, password);
            }
        });
    }

    private static void saveUser(Context context, UserInfoEntity info, String phone, String imPassword) {
        User user = User.getInstance();
        user.setToken(context, info.getToken());
        user.setLogin(context, true);
        user.setUserId(context, info.getUserId());
        user.setPhone(context, StringUtils.isEmpty(info.getPhone()) ? phone : info.getPhone());
        user.setRealName(context, info.getRealName());
        user.setNickName(context, info.getRealName());
        user.setUserHeader(context, info.getHeaderUrl());
        user.setIMAccount(context, info.getIMAccount());
        user.setIMPassword(context, imPassword);
    }

    private void onLoggedIn(Context context, UserInfoEntity info) {
        CrashLogger.infoLog(TAG, "登录成功：" + info.getUserId());
        String imAccount = User.getInstance().getIMAccount(context);
        String imPassword = User.getInstance().getIMPassword(context);
        if (!StringUtils.isEmpty(imAccount) && !StringUtils.isEmpty(imPassword)) {
            // 登录聊天服务器，结果以ChatLoginEvent广播
            LoginHelper.login(context, imAccount, imPassword);
        }
        // Posted before the listener runs, so the pages it opens find the user logged in.
        EventBus.getDefault().post(new LoginStateEvent(true));
        if (listener == null) {
            return;
        }
        if (!info.isArchived()) {
            listener.onNeedArchives(context, info);
            return;
        }
        listener.onLoginSuccess(context);
    }

    private void notifyFailed(Context context, String phone, String password) {
        if (listener != null) {
            listener.onLoginFailed(context, phone, password);
        }
    }

    /**
     * Called when the login page closes.
     */
    public void release() {
        listener = null;
    }

    public interface LoginListener {

        void onLoginSuccess(Context context);

        void onLoginFailed(Context context, String phone, String password);

        /**
         * The account has no archive (name, gender, birth date) yet.
         */
        void onNeedArchives(Context context, UserInfoEntity userInfoEntity);
    }
}
