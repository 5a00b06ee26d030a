package app.learner.core.evdarix;

import android.content.Context;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.User;

import app.chat.notify.LoginHelper;
import app.evdarix.ChatLoginHelper;
import app.im.init.ImManager;

/**
 * 启动时恢复聊天会话：已登录的用户重新登录聊天服务器，以便接收聊天消息
 */
public class EvdaRixManager {

    public static final String TAG = EvdaRixManager.class.getSimpleName();

    /**
     * Nothing happens for a logged-out user or while the chat server is still logged in. The
     * stored chat account is used; without one it is fetched first (ChatLoginHelper).
     */
    public static void init(Context context) {
        if (!User.getInstance().isLogin(context) || ImManager.getInstance().isLoggedIn()) {
            return;
        }
        String account = User.getInstance().getIMAccount(context);
        String password = User.getInstance().getIMPassword(context);
        if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(password)) {
            LoginHelper.login(context, account, password);
        } else {
            new ChatLoginHelper().syncImAccount(context);
        }
    }
}
