package com.prilelio.learner.framelibrary.entity.event;

/**
 * Posted when a study room was created or opened; roomId is that room.
 */
public class CreateRoomEvent {

    public String roomId;

    public CreateRoomEvent(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
