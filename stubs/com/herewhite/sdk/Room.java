/* Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk.Room): a joined room that keeps the settings the app makes;
 * not the vendor's code. Nothing is drawn or shared; a view-mode change is reported to the room callbacks. */
package com.herewhite.sdk;

import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.CameraConfig;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.ViewMode;

public class Room {
    private final RoomParams params;
    private final AbstractRoomCallbacks callbacks;
    private ViewMode viewMode = ViewMode.Freedom;
    private boolean deviceInputsDisabled;
    private CameraConfig camera;

    Room(RoomParams params, AbstractRoomCallbacks callbacks) {
        this.params = params;
        this.callbacks = callbacks;
    }

    public void setViewMode(ViewMode viewMode) {
        boolean changed = this.viewMode != viewMode;
        this.viewMode = viewMode;
        if (changed && callbacks != null) {
            final RoomState state = new RoomState(viewMode.name());
            new Handler(Looper.getMainLooper()).post(() -> callbacks.onRoomStateChanged(state));
        }
    }

    public void disableDeviceInputs(boolean disabled) {
        this.deviceInputsDisabled = disabled;
    }

    public void moveCamera(CameraConfig camera) {
        this.camera = camera;
    }
}
