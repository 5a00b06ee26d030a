/*
 * Carries a logout result through EventBus. EventType holds one of the 201 to 203 constants, and
 * code, msg, statue and progress give the detail for that step. The 2xx range keeps these types
 * apart from the 1xx login types in ChatLoginEvent. Fields are public, and the getters and setters
 * only read and write them, so both ways of access reach the same value.
 */
package com.prilelio.learner.im.entity.event;

/**
 * Function: 退出状态EventBus消息
 */
public class ChatLogoutEvent {
    public int EventType;//当前Event的type
    public int code;//返回code码
    public String msg;//返回信息
    public String statue;
    public int progress;//进度

    public static final int TYPE_LOGOUT_SUCCESS = 201;// 注销成功
    public static final int TYPE_LOGOUT_PROGRESS = 202;// 注销过程
    public static final int TYPE_LOGOUT_FAIL = 203;// 注销失败,返回错误码 code, 错误信息 msg

    public int getCode() {
        return code;
    }

    public int getEventType() {
        return EventType;
    }

    public String getMsg() {
        return msg;
    }

    public int getProgress() {
        return progress;
    }

    public String getStatue() {
        return statue;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setEventType(int type) {
        EventType = type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }

}
