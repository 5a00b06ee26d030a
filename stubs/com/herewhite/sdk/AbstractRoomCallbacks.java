/* Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk.AbstractRoomCallbacks): room callbacks with empty bodies; not the vendor's code. */
package com.herewhite.sdk;

import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;

public abstract class AbstractRoomCallbacks {
    public void onPhaseChanged(RoomPhase phase) {
    }

    public void onRoomStateChanged(RoomState modifyState) {
    }
}
