/* Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk.domain.ViewMode): whose camera a room view follows; not the vendor's code. */
package com.herewhite.sdk.domain;

public enum ViewMode {
    Freedom,
    Follower,
    Broadcaster
}
