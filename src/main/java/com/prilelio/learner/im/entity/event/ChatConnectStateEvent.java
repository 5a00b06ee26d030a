/*
 * Carries an IM connection state code through EventBus, where the code is one of the 400 to 404
 * constants below. ChatActivity reacts only to the other-device and user-removed codes, and it
 * reacts by closing.
 */
package com.prilelio.learner.im.entity.event;

/**
 * Function: IM连接状态eventbus消息
 */
public class ChatConnectStateEvent {
    public int connectState;//连接状态
    public static final int STATE_CONNECTED = 400;//连接成功
    public static final int STATE_USER_REMOVE = 401;//登录用户已被移除
    public static final int STATE_OTHER_DEVICE = 402;//在其他设备登录
    public static final int STATE_DISCONNECT = 403;//连接已断开
    public static final int STATE_NO_NET = 404;//当前网络不可用

    public ChatConnectStateEvent(int connectState) {
        this.connectState = connectState;
    }

    /**
     * Leaves connectState at 0, which matches none of the constants, until setConnectState is
     * called.
     */
    public ChatConnectStateEvent() {
    }

    public int getConnectState() {
        return connectState;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }
}
