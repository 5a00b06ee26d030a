/*
 * queryConversations takes ConversationHelper's non-empty conversations and builds one
 * ConversationEntity for each, with name and avatar from ChatUserCache and the preview text from
 * getContentText. It runs synchronously and hands the finished list to the callback before
 * returning. removeConversation calls the chat SDK's delete directly, without going through the
 * helper.
 */
package app.shared.lib.chat;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.prilelio.learner.entity.ConversationEntity;

import app.chat.notify.ChatUserCache;
import app.chat.notify.ConversationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 聊天会话列表的数据：本地会话转成列表项，删除会话
 */
public class ConversationManager {

    public Context context;
    public ConversationHelper conversationHelper = new ConversationHelper();

    public ConversationManager(Context context) {
        this.context = context;
    }

    /**
     * One entity per non-empty conversation, newest first: the peer's nickname (its chat id when
     * none is known) and avatar from ChatUserCache, the last message's text and time, and the
     * unread count. The callback runs on the calling thread.
     */
    public void queryConversations(ConversationLoadCallback callback) {
        List<ConversationEntity> list = new ArrayList<>();
        for (EMConversation conversation : conversationHelper.getNonEmptyConversations()) {
            String chatId = conversation.conversationId();
            EMMessage last = conversation.getLastMessage();
            EaseUser user = ChatUserCache.getInstance().getUser(context, chatId);
            String nickname = user.getNickname();
            ConversationEntity entity = new ConversationEntity();
            entity.setChatId(chatId);
            entity.setName(nickname == null || nickname.length() == 0 ? chatId : nickname);
            entity.setHead(user.getAvatar());
            entity.setContent(getContentText(last));
            entity.setTime(last.getMsgTime());
            // The unread count is the SDK's own count for this conversation.
            entity.setUnreadCount(conversation.getUnreadMsgCount());
            list.add(entity);
        }
        // With a null callback the list is still built but goes nowhere, since nothing is
        // returned.
        if (callback != null) {
            callback.onConversationsLoaded(list);
        }
    }

    /**
     * 删除会话及其消息，没有该会话时返回false
     */
    public boolean removeConversation(String chatId) {
        return EMClient.getInstance().chatManager().deleteConversation(chatId, true);
    }

    private String getContentText(EMMessage message) {
        EMMessage.Type type = message.getType();
        // A TXT message whose body is not an EMTextMessageBody falls through the whole chain to
        // the empty string.
        if (type == EMMessage.Type.TXT && message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        } else if (type == EMMessage.Type.IMAGE) {
            return "[图片]";
        } else if (type == EMMessage.Type.VOICE) {
            return "[语音]";
        } else if (type == EMMessage.Type.LOCATION) {
            return "[位置]";
        } else if (type == EMMessage.Type.VIDEO) {
            return "[视频]";
        } else if (type == EMMessage.Type.FILE) {
            return "[文件]";
        }
        // Any message type not listed above gets an empty preview.
        return "";
    }

    /**
     * Called once per queryConversations call, with an empty list when there are no conversations.
     */
    public interface ConversationLoadCallback {
        void onConversationsLoaded(List<ConversationEntity> list);
    }
}
