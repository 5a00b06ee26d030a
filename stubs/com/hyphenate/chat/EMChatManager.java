/* Stand-in for the Hyphenate chat SDK (EMChatManager): a small in-process replacement; not the vendor's code. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message store of the in-process chat service: conversations of every user, kept in memory.
 * A sent message is stored in the sender's conversation; a one-to-one message is then delivered to
 * its receiver: at once to the message listeners when the receiver is the logged-in user (a chat
 * with oneself), otherwise stored for the receiver and handed to the listeners when it logs in.
 */
public class EMChatManager {

    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final Map<String, List<EMMessage>> pendingByUser = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * Fails (status FAIL, callback onError) when nobody is logged in or the message has no receiver.
     */
    public void sendMessage(final EMMessage message) {
        final String self = client.getCurrentUser();
        final EMCallBack callback = message.getMessageStatusCallback();
        if (self == null || message.getTo() == null || message.getTo().length() == 0) {
            message.setStatus(EMMessage.Status.FAIL);
            client.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(self == null ? EMError.USER_NOT_LOGIN : EMError.MESSAGE_INVALID,
                                self == null ? "not logged in" : "no receiver");
                    }
                }
            });
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(self);
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        store(self, message.conversationId(), message);

        final EMMessage received = message.copyForReceiver();
        final String receiver = message.getTo();
        final boolean deliverNow = message.getChatType() == EMMessage.ChatType.Chat && receiver.equals(self);
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            store(receiver, received.conversationId(), received);
            if (!deliverNow) {
                synchronized (this) {
                    List<EMMessage> pending = pendingByUser.get(receiver);
                    if (pending == null) {
                        pending = new ArrayList<>();
                        pendingByUser.put(receiver, pending);
                    }
                    pending.add(received);
                }
            }
        }
        client.post(new Runnable() {
            @Override
            public void run() {
                message.setStatus(EMMessage.Status.SUCCESS);
                if (callback != null) {
                    callback.onSuccess();
                }
                if (deliverNow) {
                    List<EMMessage> list = new ArrayList<>();
                    list.add(received);
                    notifyReceived(list);
                }
            }
        });
    }

    /**
     * Stores a message in the logged-in user's conversations without sending it.
     */
    public void saveMessage(EMMessage message) {
        String self = client.getCurrentUser();
        if (self != null && message.conversationId() != null) {
            store(self, message.conversationId(), message);
        }
    }

    /**
     * Conversations are always in memory, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    /**
     * The logged-in user's conversations by id (empty when nobody is logged in).
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> own = conversationsByUser.get(client.getCurrentUser());
        return own == null ? new HashMap<String, EMConversation>() : new HashMap<>(own);
    }

    public synchronized EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = getConversation(id);
        String self = client.getCurrentUser();
        if (conversation == null && createIfNotExists && self != null) {
            conversation = new EMConversation(id, type);
            ownConversations(self).put(id, conversation);
        }
        return conversation;
    }

    /**
     * Removes the conversation from the logged-in user's list; false if there was none.
     */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        Map<String, EMConversation> own = conversationsByUser.get(client.getCurrentUser());
        return own != null && own.remove(id) != null;
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Called by EMClient on the main thread after a login: hands over what arrived while logged out.
     */
    void deliverPending(String user) {
        List<EMMessage> pending;
        synchronized (this) {
            pending = pendingByUser.remove(user);
        }
        if (pending != null && !pending.isEmpty()) {
            notifyReceived(pending);
        }
    }

    private void notifyReceived(List<EMMessage> messages) {
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(new ArrayList<>(messages));
        }
    }

    private synchronized void store(String owner, String conversationId, EMMessage message) {
        Map<String, EMConversation> own = ownConversations(owner);
        EMConversation conversation = own.get(conversationId);
        if (conversation == null) {
            conversation = new EMConversation(conversationId, message.getChatType() == EMMessage.ChatType.GroupChat
                    ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
            own.put(conversationId, conversation);
        }
        conversation.appendMessage(message);
    }

    private Map<String, EMConversation> ownConversations(String owner) {
        Map<String, EMConversation> own = conversationsByUser.get(owner);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversationsByUser.put(owner, own);
        }
        return own;
    }
}
