/* Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk.domain.RoomState): the changed part of a room's state; not the vendor's code. */
package com.herewhite.sdk.domain;

public class RoomState {
    private final String viewMode;

    public RoomState(String viewMode) {
        this.viewMode = viewMode;
    }

    public String getViewMode() {
        return viewMode;
    }
}
