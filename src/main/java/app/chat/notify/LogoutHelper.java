/*
 * Logs out of the chat server through EMClient and reports each stage as a ChatLogoutEvent on the
 * EventBus, using progress, success and failure types like LoginHelper. Local cleanup runs only on
 * the success path. On failure, the notifications, the current chat id and ChatUserCache are left
 * as they were.
 */
package app.chat.notify;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.prilelio.learner.im.entity.ChatInstance;
import com.prilelio.learner.im.entity.event.ChatLogoutEvent;

import app.activity2.CrashLogger;
import app.im.init.ImManager;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 退出聊天服务器，结果以ChatLogoutEvent广播
 */
public class LogoutHelper {

    public static final String TAG = LogoutHelper.class.getSimpleName();

    /**
     * On success the chat notifications, the open chat id and the chat user cache are cleared (the
     * next account starts afresh) before TYPE_LOGOUT_SUCCESS is posted.
     */
    public static void logoutAndNotify(Context context, boolean unbindToken) {
        // unbindToken is forwarded to the SDK's logout unchanged.
        EMClient.getInstance().logout(unbindToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                CrashLogger.infoLog(TAG, "退出聊天服务器");
                MessageNotifier notifier = ImManager.getInstance().getImHelper();
                // When ImManager has no helper, the notification step is skipped and the rest of
                // the cleanup still runs.
                if (notifier != null) {
                    notifier.clearNotifications();
                }
                ChatInstance.getInstance().setCurrentChatId("");
                ChatUserCache.userCache = null;
                // All cleanup finishes before the event is posted, so subscribers reacting to a
                // successful logout never see the previous account's state.
                ChatLogoutEvent event = new ChatLogoutEvent();
                event.setEventType(ChatLogoutEvent.TYPE_LOGOUT_SUCCESS);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(int code, String error) {
                // A failure posts the SDK's code and text and performs no local cleanup.
                ChatLogoutEvent event = new ChatLogoutEvent();
                event.setEventType(ChatLogoutEvent.TYPE_LOGOUT_FAIL);
                event.setCode(code);
                event.setMsg(error);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onProgress(int progress, String status) {
                ChatLogoutEvent event = new ChatLogoutEvent();
                event.setEventType(ChatLogoutEvent.TYPE_LOGOUT_PROGRESS);
                event.setProgress(progress);
                event.setStatue(status);
                EventBus.getDefault().post(event);
            }
        });
    }
}
