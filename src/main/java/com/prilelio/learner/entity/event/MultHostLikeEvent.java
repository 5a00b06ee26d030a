package com.prilelio.learner.entity.event;

/**
 * Posted when the user likes a host of the multi-host room; ownerID is that host's user id.
 */
public class MultHostLikeEvent {

    public int ownerID;

    public MultHostLikeEvent(int ownerID) {
        this.ownerID = ownerID;
    }

    public int getOwnerID() {
        return ownerID;
    }
}
