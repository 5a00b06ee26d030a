/* Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk.domain.RoomPhase): connection phase of a room; not the vendor's code. */
package com.herewhite.sdk.domain;

public enum RoomPhase {
    connecting,
    connected,
    reconnecting,
    disconnecting,
    disconnected
}
