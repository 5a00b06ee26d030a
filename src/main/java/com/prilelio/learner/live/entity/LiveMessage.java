/*
 * Wraps one Agora RTM message with display data: a time string, the sender's user id, a from
 * value, and flags for broadcaster, system and room messages. String fields start with non-null
 * defaults, so readers get "00:00" or empty text rather than null until the fields are set.
 * isSelfSendMessage compares the stored sender id with the live user id of the shared User.
 */
package com.prilelio.learner.live.entity;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.User;

import io.agora.rtm.RtmMessage;

public class LiveMessage {
    public RtmMessage message;//消息主体
    public String time = "00:00";//消息时间
    public String userID = "";//用户id
    public String from = "";
    public boolean isBroadcaster = false;
    public boolean isSystemMessage = false;
    public boolean isRoomMessage = false;

    public boolean isSelfSendMessage() {//是否为自己发送的消息
        // An empty sender id counts as not self-sent. For example, a message whose userID was
        // never set returns false even when the live user id is also empty.
        if (StringUtils.isEmpty(userID)) {
            return false;
        }
        return userID.equals(User.getInstance().getLiveUserId());
    }

    public RtmMessage getMessage() {
        return message;
    }

    public void setMessage(RtmMessage message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserID() {
        return userID;
    }

    public boolean isRoomMessage() {
        return isRoomMessage;
    }

    public void setRoomMessage(boolean roomMessage) {
        isRoomMessage = roomMessage;
    }

    public boolean isBroadcaster() {
        return isBroadcaster;
    }

    public void setBroadcaster(boolean broadcaster) {
        isBroadcaster = broadcaster;
    }

    public void setSystemMessage(boolean systemMessage) {
        isSystemMessage = systemMessage;
    }

    public boolean getSystemMessage() {
        return isSystemMessage;
    }

    public String getMessageContent() {
        // A null message yields an empty string, so callers can render the content without a null
        // check.
        if (message == null) {
            return "";
        }
        return message.getText();
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
