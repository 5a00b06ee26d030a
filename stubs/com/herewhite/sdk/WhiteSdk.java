/* Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk.WhiteSdk): joins a room without any whiteboard service;
 * not the vendor's code. The join is reported on the main thread: phase connecting, then connected and the Room to the
 * promise; a room without uuid or token fails with an SDKError. Nothing is loaded into the WhiteboardView. */
package com.herewhite.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.SDKError;

public class WhiteSdk {
    private final WhiteboardView view;
    private final WhiteSdkConfiguration configuration;
    private final Handler main = new Handler(Looper.getMainLooper());

    public WhiteSdk(WhiteboardView view, Context context, WhiteSdkConfiguration configuration) {
        this.view = view;
        this.configuration = configuration;
    }

    public void joinRoom(final RoomParams params, final AbstractRoomCallbacks callbacks, final Promise<Room> promise) {
        main.post(() -> {
            if (callbacks != null) {
                callbacks.onPhaseChanged(RoomPhase.connecting);
            }
            if (params == null || isEmpty(params.getUuid()) || isEmpty(params.getRoomToken())) {
                if (callbacks != null) {
                    callbacks.onPhaseChanged(RoomPhase.disconnected);
                }
                if (promise != null) {
                    promise.catchEx(new SDKError("a room uuid and a room token are required"));
                }
                return;
            }
            Room room = new Room(params, callbacks);
            if (callbacks != null) {
                callbacks.onPhaseChanged(RoomPhase.connected);
            }
            if (promise != null) {
                promise.then(room);
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
