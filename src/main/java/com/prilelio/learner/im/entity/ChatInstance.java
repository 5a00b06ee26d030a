/*
 * Holds process-wide chat state in one shared instance: the id of the peer whose chat screen is
 * open, a call type and a calling flag. ChatActivity sets and clears the current id, and
 * ChatMessageEvent reads it.
 */
package com.prilelio.learner.im.entity;

public class ChatInstance {
    public static final ChatInstance ourInstance = new ChatInstance();

    public static ChatInstance getInstance() {
        return ourInstance;
    }

    public String mCurrentChatId;//当前聊天界面的id
    public String callType;
    public boolean isCalling;//是否通话中

    public String getCallType() {
        return callType;
    }

    public String getCurrentChatId() {
        return mCurrentChatId;
    }

    public boolean isCalling() {
        return isCalling;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setCurrentChatId(String currentChatId) {
        this.mCurrentChatId = currentChatId;
    }

    public void setIsCalling(boolean calling) {
        isCalling = calling;
    }
}
