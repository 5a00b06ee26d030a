package com.prilelio.learner.thirdsupport.umeng.push.entity;

/**
 * Body of a push message as JSON; "extra" carries the app's own fields, e.g. the room to open.
 */
public class PushModel {

    public Extra extra;

    public Extra getExtra() {
        return extra;
    }

    public static class Extra {
        public String roomId;

        public String getRoomId() {
            return roomId;
        }
    }
}
