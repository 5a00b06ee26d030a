/* Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk.domain.DeviceType); not the vendor's code. */
package com.herewhite.sdk.domain;

public enum DeviceType {
    desktop,
    touch
}
