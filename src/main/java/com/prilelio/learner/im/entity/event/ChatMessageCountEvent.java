/*
 * Carries the unread chat message total through EventBus as a plain int, with no bounds checks.
 */
package com.prilelio.learner.im.entity.event;

/**
 * Function: eventbus消息 未读聊天消息
 */

public class ChatMessageCountEvent {
    public int messageCount;//聊天未读消息数量

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
