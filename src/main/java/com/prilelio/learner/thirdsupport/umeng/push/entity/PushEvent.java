package com.prilelio.learner.thirdsupport.umeng.push.entity;

/**
 * Posted when a push message arrives; type 1 is a new system message.
 */
public class PushEvent {

    public int type;

    public PushEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
