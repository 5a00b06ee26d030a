/*
 * Carries a login result through EventBus. EventType holds one of the 101 to 103 constants, and
 * code, msg, statue and progress give the detail for that step. The 1xx range keeps these types
 * apart from the 2xx logout types in ChatLogoutEvent. Fields are public, and the getters and
 * setters only read and write them, so both ways of access reach the same value.
 */
package com.prilelio.learner.im.entity.event;

/**
 * Function: 登录状态EventBus消息
 */
public class ChatLoginEvent {
    public int EventType;//当前Event的type类型
    public int code;//返回code码
    public String msg;//返回信息
    public String statue;
    public int progress;//当前进度

    public static final int TYPE_LOGIN_SUCCESS = 101;// 登录成功
    public static final int TYPE_LOGIN_PROGRESS = 102;// 登录过程
    public static final int TYPE_LOGIN_FAIL = 103;// 登录失败,返回错误码 code, 错误信息 msg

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

    public void setEventType(int eventType) {
        EventType = eventType;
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
