/*
 * Logs in to the chat server through EMClient and turns each SDK callback into a ChatLoginEvent on
 * the EventBus. Progress callbacks become TYPE_LOGIN_PROGRESS events, and the final outcome
 * becomes either a success or a failure event. The class is stateless, and login returns at once
 * while the result arrives later through the callback.
 */
package app.chat.notify;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.prilelio.learner.im.entity.event.ChatLoginEvent;

import app.activity2.CrashLogger;
import app.im.init.ImManager;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 登录聊天服务器，结果以ChatLoginEvent广播
 */
public class LoginHelper {

    public static final String TAG = LoginHelper.class.getSimpleName();

    /**
     * On success the conversations are loaded before TYPE_LOGIN_SUCCESS is posted; a failure posts
     * TYPE_LOGIN_FAIL with the SDK's code and message.
     */
    public static void login(Context context, String userName, String password) {
        CrashLogger.infoLog(TAG, "登录聊天服务器：" + userName);
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loading comes first so that subscribers handling the success event can query
                // local conversations straight away, for example through
                // ConversationHelper.getNonEmptyConversations.
                ImManager.getInstance().loadConversations();
                ChatLoginEvent event = new ChatLoginEvent();
                event.setEventType(ChatLoginEvent.TYPE_LOGIN_SUCCESS);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(int code, String error) {
                CrashLogger.infoLog(TAG, "登录聊天服务器失败：" + code + " " + error);
                ChatLoginEvent event = new ChatLoginEvent();
                event.setEventType(ChatLoginEvent.TYPE_LOGIN_FAIL);
                // The SDK's code and text are passed through unchanged, so subscribers can tell
                // failure causes apart by code.
                event.setCode(code);
                event.setMsg(error);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onProgress(int progress, String status) {
                ChatLoginEvent event = new ChatLoginEvent();
                event.setEventType(ChatLoginEvent.TYPE_LOGIN_PROGRESS);
                // Each SDK progress callback produces its own event carrying the raw progress
                // value and status text. Subscribers may therefore receive several of these before
                // the final outcome.
                event.setProgress(progress);
                event.setStatue(status);
                EventBus.getDefault().post(event);
            }
        });
    }
}
