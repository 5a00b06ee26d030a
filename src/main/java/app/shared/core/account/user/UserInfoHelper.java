/*
 * loadUserInfo wraps a UserInfoCallback in an ApiCallback typed on UserInfoEntity, so the answer's
 * result is read into that entity, and picks one of two ApiClient requests by whether userId is
 * empty. Both error paths call super first and then report code and message to the caller.
 */
package app.shared.core.account.user;

import android.content.Context;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.UserInfoEntity;

import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

/**
 * 获取用户信息：userId为空时取当前登录用户的信息，否则取该用户的主页信息
 */
public class UserInfoHelper {

    /**
     * The server's message is shown as a toast on failure before onFailure is called.
     */
    public void loadUserInfo(Context context, String userId, final UserInfoCallback callback) {
        ApiCallback<UserInfoEntity> apiCallback = new ApiCallback<UserInfoEntity>() {
            @Override
            protected void onSuccess(UserInfoEntity data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Context context, String code, String message) {
                // super runs the error chain that ends in the toast, so the caller hears of the
                // failure only after the message is shown.
                super.onError(context, code, message);
                callback.onFailure(code, message);
            }

            @Override
            public void onFailure(Context context, String code, String message) {
                super.onFailure(context, code, message);
                callback.onFailure(code, message);
            }
        };
        // An empty userId asks for the logged-in user's own data.
        if (StringUtils.isEmpty(userId)) {
            ApiClient.getUserBaseInfo(context, apiCallback);
        } else {
            ApiClient.getPersonalInfo(context, userId, apiCallback);
        }
    }

    public interface UserInfoCallback {

        void onSuccess(UserInfoEntity userInfo);

        void onFailure(String code, String message);
    }
}
