package app.im.push;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.prilelio.learner.im.ui.activity.ChatActivity;

import app.chat.notify.ChatUserCache;
import app.chat.notify.MessageNotifier;
import app.im.init.ImManager;
import app.im.listener.NotificationInfoProvider;

/**
 * 聊天消息通知：点击通知打开与发送者的聊天界面；回到应用时清除聊天通知
 */
public class ChatNavigator implements NotificationInfoProvider, Application.ActivityLifecycleCallbacks {

    public static final String TAG = ChatNavigator.class.getSimpleName();

    public static final ChatNavigator INSTANCE = new ChatNavigator();

    public Application application;

    public static ChatNavigator getInstance() {
        return INSTANCE;
    }

    /**
     * ImManager creates its MessageNotifier after this call, so this provider is handed to it when
     * the first page of the app comes to the front.
     */
    public void init(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The user is back in the app: the chat notification and its counts are cleared, as the
     * messages now show in the app itself.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        MessageNotifier notifier = ImManager.getInstance().getImHelper();
        if (notifier != null) {
            notifier.setProvider(this);
            notifier.clearNotifications();
        }
    }

    @Override
    public String getTitle(EMMessage message) {
        return null;
    }

    @Override
    public int getSmallIcon(EMMessage message) {
        return 0;
    }

    @Override
    public String getDisplayedText(EMMessage message) {
        return null;
    }

    @Override
    public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
        return null;
    }

    /**
     * Opens the chat with the other party of the message, with its nickname and avatar.
     */
    @Override
    public Intent getLaunchIntent(EMMessage message) {
        String chatId = message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
        EaseUser user = ChatUserCache.getInstance().getUser(application, chatId);
        Intent intent = new Intent(application, ChatActivity.class);
        intent.putExtra(ChatActivity.USER_ID_KEY, chatId);
        intent.putExtra(ChatActivity.NICK_NAME_KEY, user.getNickname());
        intent.putExtra(ChatActivity.HEAD_KEY, user.getAvatar());
        return intent;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
