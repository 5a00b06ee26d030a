/*
 * Carries one chat-signalling outcome over EventBus: an integer type code from the constants
 * below, a success flag and, for send events, the RTM message involved. BaseLiveActivity.onEvent
 * receives it on the main thread and dispatches on the type code.
 */
package com.prilelio.learner.live.entity.event;

import io.agora.rtm.RtmMessage;

public class LiveIMEvent {

    public static final int EVENT_TYPE_LOGIN = 1;//登录频道
    public static final int EVENT_TYPE_LOGOUT = 2;//登出频道
    public static final int EVENT_TYPE_JOIN_CHANNEL = 3;//加入会话频道
    public static final int EVENT_TYPE_LEAVE_CHANNEL = 4;//离开会话频道
    public static final int EVENT_TYPE_SEND_MESSAGE = 5;//发送消息

    public static final int EVENT_TYPE_APPLY_HOST_MESSAGE = 6;//发送申请主播的消息
    public static final int EVENT_TYPE_APPLY_HOST_SUCCESS_MESSAGE = 7;//同意申请主播的消息发送成功
    public static final int EVENT_TYPE_APPLY_HOST_FAIL_MESSAGE = 8;//拒绝申请主播的消息发送成功

    /**
     * Only the type is set by the constructor, so message stays null and success stays false until
     * their setters run; a receiver that reads an event whose flag was never set sees a failure.
     */
    public int eventType;//事件类型
    public RtmMessage message;//RTM消息
    public boolean success;//是否成功

    public LiveIMEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public RtmMessage getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setMessage(RtmMessage message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
