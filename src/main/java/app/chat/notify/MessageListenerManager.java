package app.chat.notify;

import android.content.Context;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.prilelio.learner.im.entity.event.ChatMessageEvent;

import app.activity2.CrashLogger;
import app.im.init.ImManager;
import app.im.key.UserExtraKeys;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 接收聊天消息：缓存发送者信息，提醒，并以ChatMessageEvent广播
 */
public class MessageListenerManager {

    public static final String TAG = MessageListenerManager.class.getSimpleName();
    public Context context;

    public MessageListenerManager(Context context) {
        this.context = context;
    }

    /**
     * For each received message: the sender's avatar and nickname go to ChatUserCache, a message
     * that is not from the open chat goes to MessageNotifier, and a ChatMessageEvent is posted.
     */
    public void addListener() {
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    CrashLogger.infoLog(TAG, "收到消息：" + message.getMsgId());
                    ChatUserCache.getInstance().onMessageReceived(context, message);
                    ChatMessageEvent event = new ChatMessageEvent();
                    event.setMessage(message);
                    event.setChatType(message.getChatType());
                    event.setMessageType(message.getType());
                    // 正在聊天的用户的消息不提醒
                    MessageNotifier notifier = ImManager.getInstance().getImHelper();
                    if (!event.isCurrentChat() && notifier != null) {
                        notifier.notifyNewMessage(message);
                    }
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * The string attribute, or "" when the message does not carry it.
     */
    public static String getReceivedAttribute(EMMessage message, String key) {
        try {
            String value = message.getStringAttribute(key);
            return value == null ? "" : value;
        } catch (HyphenateException e) {
            return "";
        }
    }

    /**
     * The sender's nickname carried by the message, else its chat id ("" when there is none).
     */
    public static String getSender(EMMessage message) {
        String nickName = getReceivedAttribute(message, UserExtraKeys.KEY_NICK_NAME);
        if (nickName.length() > 0) {
            return nickName;
        }
        return message.getFrom() == null ? "" : message.getFrom();
    }
}
