/* Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk.domain.CameraConfig): where the room camera moves to; not the vendor's code. */
package com.herewhite.sdk.domain;

public class CameraConfig {
    private Double scale;

    public void setScale(Double scale) {
        this.scale = scale;
    }

    public Double getScale() {
        return scale;
    }
}
