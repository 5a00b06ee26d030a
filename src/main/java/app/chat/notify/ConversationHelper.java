/*
 * Reads the chat SDK's local conversation store. getNonEmptyConversations builds a recency-ordered
 * list, markRead clears the unread state of one chat, and postUnreadCount broadcasts the overall
 * unread total as a ChatMessageCountEvent on the EventBus. The class keeps no state, and each call
 * asks EMClient's chat manager afresh.
 */
package app.chat.notify;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.prilelio.learner.im.entity.event.ChatMessageCountEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 本地会话的查询、已读和未读数
 */
public class ConversationHelper {

    /**
     * Conversations that hold at least one message, newest last message first.
     */
    public List<EMConversation> getNonEmptyConversations() {
        Map<String, EMConversation> all = EMClient.getInstance().chatManager().getAllConversations();
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : all.values()) {
            // Empty conversations are dropped here, so every conversation the comparator sees
            // holds at least one message.
            if (conversation.getAllMsgCount() > 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long timeA = a.getLastMessage().getMsgTime();
                long timeB = b.getLastMessage().getMsgTime();
                // The sort is descending by time. For times 200 and 100, compare(200, 100) returns
                // -1, so the 200 conversation comes first. Comparing the longs directly instead of
                // casting their difference to int avoids overflow.
                return timeA == timeB ? 0 : (timeA > timeB ? -1 : 1);
            }
        });
        return list;
    }

    /**
     * 把与该用户的会话标记为已读；没有该会话时不做任何事
     */
    public void markRead(String chatId) {
        // A null id returns before the SDK is asked for a conversation.
        if (chatId == null) {
            return;
        }
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * 广播所有会话的未读消息总数
     */
    public void postUnreadCount() {
        ChatMessageCountEvent event = new ChatMessageCountEvent();
        // The total is read from the SDK at the moment of the call, and the event carries only
        // that single number.
        event.setMessageCount(EMClient.getInstance().chatManager().getUnreadMessageCount());
        EventBus.getDefault().post(event);
    }
}
