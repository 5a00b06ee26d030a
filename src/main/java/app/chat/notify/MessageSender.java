/*
 * Sends text messages through the Hyphenate chat manager and records local copies of received
 * text. Both send methods build the message and attach a SendCallback that forwards status events
 * to the caller's ImMessageCallback. They then set the chat type, hand the message to the callback
 * and send it. saveReceivedMessage builds an incoming message and stamps it with the sender's
 * avatar and nickname from ChatUserCache. It stores that message locally without sending it.
 */
package app.chat.notify;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;

import app.im.listener.ImMessageCallback;

/**
 * @desc 发送消息的工具类，统一管理
 */
public class MessageSender {

    public static final String TAG = "h";

    /**
     * 发送群聊消息
     */
    public void sendGroupMessage(String groupId, String message, ImMessageCallback callback) {
        //群聊消息
        EMMessage amessage = EMMessage.createTxtSendMessage(message, groupId);
        //设置消息的回调函数
        amessage.setMessageStatusCallback(new SendCallback(callback, amessage));
        //设置为群聊类型
        amessage.setChatType(EMMessage.ChatType.GroupChat);
        // The callback receives the message before sendMessage is called. With a null callback
        // this step is skipped, and SendCallback ignores every status event.
        if (callback != null) {
            //把消息存储进数据库中
            callback.onMessageReceived(amessage);
        }
        //调用环信方法进行发送消息
        EMClient.getInstance().chatManager().sendMessage(amessage);
    }


    /**
     * 发送单聊消息
     */
    public void sendChatMessage(String toChatId, String message, ImMessageCallback callback) {
        //单聊消息
        EMMessage amessage = EMMessage.createTxtSendMessage(message, toChatId);
        //设置消息的回调函数
        amessage.setMessageStatusCallback(new SendCallback(callback, amessage));
        //设置为单聊类型
        amessage.setChatType(EMMessage.ChatType.Chat);
        if (callback != null) {
            //把消息存储进数据库中
            callback.onMessageReceived(amessage);
        }
        //调用环信方法进行发送消息
        EMClient.getInstance().chatManager().sendMessage(amessage);
    }

    public void saveReceivedMessage(Context context, String fromName, String message) {
        EMMessage chatMsg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        chatMsg.setFrom(fromName);
        // The message ID is the current epoch time in milliseconds, written as a decimal string.
        chatMsg.setMsgId(String.valueOf(System.currentTimeMillis()));
        chatMsg.addBody(new EMTextMessageBody(message));
        chatMsg.setChatType(EMMessage.ChatType.Chat);
        // Uses the same "avatar" and "nickName" keys that ChatUserCache reads from received
        // messages.
        attachUserInfo(context, chatMsg, fromName);
        EMClient.getInstance().chatManager().saveMessage(chatMsg);
    }

    private void attachUserInfo(Context context, EMMessage chatMsg, String chatId) {
        // getUser never returns null: an unknown contact is built from stored preferences, so
        // avatar and nickname may be empty when nothing was stored.
        EaseUser user = ChatUserCache.getInstance().getUser(context, chatId);
        String avatar = user.getAvatar();
        String nickName = user.getNickname();
        chatMsg.setAttribute("avatar", avatar);
        chatMsg.setAttribute("nickName", nickName);
    }

    /**
     * 回调函数
     */
    public class SendCallback implements EMCallBack {
        public ImMessageCallback callback;
        public EMMessage message;

        public SendCallback(ImMessageCallback callback, EMMessage message) {

            this.callback = callback;
            this.message = message;
        }

        @Override
        public void onSuccess() {
            if (callback != null) {
                callback.onMessageSent(message);
            }
        }

        @Override
        public void onError(int code, String error) {
            if (callback != null) {
                callback.onMessageSendError(message, code, error);
            }
        }

        @Override
        public void onProgress(int progress, String status) {
            if (callback != null) {
                callback.onMessageReceiveError(message, progress, status);
            }
        }
    }

}
