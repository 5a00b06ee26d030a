/*
 * Wraps an EMMessage from the Hyphenate SDK for EventBus, together with its chat type and message
 * type. The is* type helpers compare only the stored messageType, not the message's own type, so
 * they answer false for every type until setMessageType is called. isCurrentChat ties the event to
 * ChatInstance to tell whether the sender's chat screen is open.
 */
package com.prilelio.learner.im.entity.event;

import com.hyphenate.chat.EMMessage;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.im.entity.ChatInstance;

/**
 * Function: IM聊天消息eventbus实体类
 */
public class ChatMessageEvent {
    public EMMessage message;
    public EMMessage.ChatType chatType;
    public EMMessage.Type messageType;


    public EMMessage getMessage() {
        return message;
    }


    public EMMessage.ChatType getChatType() {
        return chatType;
    }

    public EMMessage.Type getMessageType() {
        return messageType;
    }

    /**
     * 是否音频消息
     */
    public boolean isAudio() {
        return messageType == EMMessage.Type.VOICE;
    }

    /**
     * 是否为当前聊天
     */
    public boolean isCurrentChat() {
        // Example: a current chat id of "u1" and a sender of "u1" give true. An empty current id,
        // which means no chat is open, gives false. A null message maps to an empty sender, which
        // never equals a non-empty id.
        String currentChatId = ChatInstance.getInstance().getCurrentChatId();
        String id = message == null ? "" : message.getFrom();
        return !StringUtils.isEmpty(currentChatId) && currentChatId.equals(id);
    }

    /**
     * 是否为图片消息
     */
    public boolean isImage() {
        return messageType == EMMessage.Type.IMAGE;
    }

    /**
     * 是否为位置消息
     */
    public boolean isLocation() {
        return messageType == EMMessage.Type.LOCATION;
    }

    /**
     * 是否为文本消息
     */
    public boolean isText() {
        return messageType == EMMessage.Type.TXT;
    }

    /**
     * 是否为视频消息
     */
    public boolean isVideo() {
        return messageType == EMMessage.Type.VIDEO;
    }

    public void setChatType(EMMessage.ChatType chatType) {
        this.chatType = chatType;
    }

    public void setMessage(EMMessage message) {
        this.message = message;
    }

    public void setMessageType(EMMessage.Type messageType) {
        this.messageType = messageType;
    }
}
