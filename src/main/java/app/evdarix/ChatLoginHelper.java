/*
 * Opens the chat screen for the signed-in app user, first making sure chat credentials are stored
 * and the chat service is logged in. startChatFlow keeps the screen extras in pendingExtras and
 * shows a loading dialog. When no chat account is stored, it fetches one from the server and saves
 * it in User, then hands off to connectAndOpenChat. If a chat login has to be started,
 * waitingLogin is set and the flow resumes only when the owner forwards the result to onChatLogin,
 * which opens ChatActivity with the saved extras. syncImAccount refreshes the stored credentials
 * and logs in without opening any screen.
 */
package app.evdarix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.IMAccountEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.im.entity.event.ChatLoginEvent;
import com.prilelio.learner.im.ui.activity.ChatActivity;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.chat.notify.ConnectionManager;
import app.chat.notify.LoginHelper;
import app.framework.widget.dialog.LoadingDialog;
import app.framework.login.LoginNavigator;
import app.im.init.ImManager;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

/**
 * @describe : 登录聊天服务器，并打开聊天界面
 */
public class ChatLoginHelper {

    public static final String TAG = "e";

    /**
     * Extras for ChatActivity, kept from the start of the flow until the asynchronous login result
     * arrives. While this is null, openChatPage only hides the dialog.
     */
    public Bundle pendingExtras;
    /**
     * True only between starting a chat login in connectAndOpenChat and the next onChatLogin call,
     * so login events from any other source are ignored.
     */
    public boolean waitingLogin = false;

    public void startChatFlow(Context context, Bundle extras) {
        // A user who is not signed in to the app is sent to the login screen and nothing else
        // happens: no extras are stored and no dialog is shown.
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }

        pendingExtras = extras;
        // Null extras end the flow here, before the dialog appears, because there would be nothing
        // to pass to the chat screen.
        if (extras == null) {
            return;
        }

        // The dialog is built once and reused. releaseLoading clears it, so a later call builds a
        // new one for the context passed at that time.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show("正在处理...");

        // Stored chat credentials skip the network request. Otherwise they are fetched, saved in
        // User, and then used by the same login path.
        if (!StringUtils.isEmpty(User.getInstance().getIMAccount(context))) {
            // 调起登录
            connectAndOpenChat(context);
        } else {
            // 获取环信账号
            ApiClient.stubQueryRequest(context, new ApiCallback<IMAccountEntity>() {
                @Override
                public void onFail(Context context, String errorCode, String message) {
                    super.onFail(context, errorCode, message);
                    hideLoading();
                }

                @Override
                public void onError(Context context, String errorCode, String message) {
                    super.onError(context, errorCode, message);
                    hideLoading();
                }

                @Override
                public void onSuccess(IMAccountEntity data) {
                    // A null body counts as failure: the dialog is hidden, a retry hint is shown,
                    // and no login is attempted.
                    if (data != null) {
                        User.getInstance().setIMAccount(context, data.getUserName());
                        User.getInstance().setIMPassword(context, data.getPassword());

                        // 调起登录
                        connectAndOpenChat(context);
                    } else {
                        hideLoading();
                        ToastUtils.showToast(context, "网络不稳定，请重试");
                    }
                }
            });
        }
    }

    private void connectAndOpenChat(Context context) {
        // When the chat service is already logged in, the page opens at once. Otherwise the login
        // result arrives later through onChatLogin, which needs waitingLogin set below.
        if (ImManager.getInstance().isLoggedIn()) {
            openChatPage(context);
        } else {
            // 放在回调里处理
            LoginHelper.login(context, User.getInstance().getIMAccount(context), User.getInstance().getIMPassword(context));
            waitingLogin = true;
        }
    }

    public void onChatLogin(Context context, ChatLoginEvent event) {
        // An event type of 101 is taken as a successful login; any other type is treated as
        // failure.
        boolean success = event.getEventType() == 101;
        // The flag is cleared before acting, so each started login is handled by one event only. A
        // duplicate event finds it false and returns.
        if (!waitingLogin) {
            return;
        }
        waitingLogin = false;

        if (success) {
            CrashLogger.infoLog(TAG, "环信登录成功");
            openChatPage(context);
        } else {
            ToastUtils.showToast(context, "网络不稳定");
            hideLoading();
        }
    }

    private void openChatPage(Context context) {
        // A missing connection is reported to the user, but the page is still opened.
        if (!ConnectionManager.isConnected()) {
            CrashLogger.infoLog(TAG, "未连接到聊天服务器");
            ToastUtils.showToast(context, "未连接到聊天服务器");
        }
        CrashLogger.infoLog(TAG, "打开聊天界面");
        hideLoading();
        if (pendingExtras == null) {
            return;
        }

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtras(pendingExtras);
        context.startActivity(intent);
    }

    public LoadingDialog loadingDialog;

    /**
     * Dismisses the dialog but keeps the instance for reuse, unlike releaseLoading.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dropping the reference releases the dialog and its context, and forces a new dialog on the
     * next startChatFlow.
     */
    public void releaseLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 获取环信账号，未登录时登录聊天服务器
     */
    public void syncImAccount(Context context) {
        // Only onSuccess is overridden, so failures fall to ApiCallback's own handling.
        // waitingLogin is not set here, so the login event this triggers is ignored by
        // onChatLogin.
        ApiClient.stubQueryRequest(context, new ApiCallback<IMAccountEntity>() {
            @Override
            public void onSuccess(IMAccountEntity data) {
                if (data != null) {
                    User.getInstance().setIMAccount(context, data.getUserName());
                    User.getInstance().setIMPassword(context, data.getPassword());

                    if (!ImManager.getInstance().isLoggedIn()) {
                        // 连接聊天服务器
                        LoginHelper.login(context, User.getInstance().getIMAccount(context), User.getInstance().getIMPassword(context));
                    }
                }
            }
        });
    }
}
