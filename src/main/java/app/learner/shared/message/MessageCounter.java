package app.learner.shared.message;

import android.content.Context;

import com.hyphenate.chat.EMClient;

import app.im.init.ImManager;

/**
 * 未读聊天消息数。系统消息的未读数另由用户信息（sysMsgCount）给出
 */
public class MessageCounter {

    public Context context;

    public MessageCounter(Context context) {
        this.context = context;
    }

    /**
     * Unread messages of all conversations of the chat user logged in now; 0 while nobody is
     * logged in to the chat server.
     */
    public int getCount() {
        if (!ImManager.getInstance().isLoggedIn()) {
            return 0;
        }
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }
}
