package app.shared.core.framework.presenter;

import android.app.Activity;
import android.content.Context;

import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.event.LoginStateEvent;

import app.activity2.ToastUtils;
import app.chat.notify.LogoutHelper;
import app.im.init.ImManager;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 退出登录：通知服务器，清除本地登录信息，退出聊天服务器，并发送LoginStateEvent(false)
 */
public class LogoutPresenter {

    /**
     * unbindToken is handed to the chat server's logout (stop pushing chat messages to this
     * device). The local login is cleared once the server has answered, also when it refuses the
     * token (it is no good then either); without a connection nothing changes.
     */
    public void logout(final Context context, final boolean unbindToken, final LogoutCallback callback) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        ApiClient.logout(context, new ApiCallback<Object>(activity, true) {
            @Override
            public void onRequestSuccess(Context ctx, String message) {
                ToastUtils.showToast(context, "已退出登录");
                clearLogin(context, unbindToken, callback);
            }

            @Override
            public void onError(Context ctx, String code, String message) {
                super.onError(ctx, code, message);
                clearLogin(context, unbindToken, callback);
            }
        });
    }

    private static void clearLogin(Context context, boolean unbindToken, LogoutCallback callback) {
        User.getInstance().clearUserLoginInfo(context);
        if (ImManager.getInstance().isLoggedIn()) {
            LogoutHelper.logoutAndNotify(context, unbindToken);
        }
        EventBus.getDefault().post(new LoginStateEvent(false));
        if (callback != null) {
            callback.onLogoutSuccess(context);
        }
    }

    public interface LogoutCallback {
        void onLogoutSuccess(Context context);
    }
}
