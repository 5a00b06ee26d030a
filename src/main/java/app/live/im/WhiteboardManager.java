/*
 * Creates a whiteboard SDK instance on a given WhiteboardView and joins a room, configuring the
 * room by role once the join succeeds. initWhiteSdk must run before joinRoom, because joinRoom
 * uses whiteSdk without a null check. Broadcasters get device input and broadcaster view mode.
 * Everyone else gets input disabled, follower view mode and a camera scale of 0.2. Phase changes,
 * state changes and join failures are only logged.
 */
package app.live.im;

import android.content.Context;

import com.herewhite.sdk.AbstractRoomCallbacks;
import com.herewhite.sdk.Room;
import com.herewhite.sdk.RoomParams;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.WhiteboardView;
import com.herewhite.sdk.domain.CameraConfig;
import com.herewhite.sdk.domain.DeviceType;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.ViewMode;

import app.activity2.CrashLogger;

public class WhiteboardManager {

    public static final String TAG = WhiteboardManager.class.getSimpleName();

    /**
     * Null until initWhiteSdk runs; each call replaces it with a new instance bound to the given
     * view.
     */
    public WhiteSdk whiteSdk;

    public void initWhiteSdk(Context context, WhiteboardView view) {
        whiteSdk = new WhiteSdk(view, context, new WhiteSdkConfiguration(
                DeviceType.touch,
                10,
                0.1));
    }

    public void joinRoom(String uuid, String roomToken, boolean isBroadcaster) {
        RoomParams roomParams = new RoomParams(uuid, roomToken);

        // Role setup runs only in the success promise. A failed join is logged in catchEx and
        // leaves no room to configure.
        whiteSdk.joinRoom(roomParams, new AbstractRoomCallbacks() {
            @Override
            public void onPhaseChanged(RoomPhase phase) {
                CrashLogger.debugLog(TAG, "======onPhaseChanged======>");
            }

            @Override
            public void onRoomStateChanged(RoomState modifyState) {
                CrashLogger.debugLog(TAG, "======onRoomStateChanged======>");
            }
        }, new Promise<Room>() {
            @Override
            public void then(Room room) {
                CrashLogger.infoLog(TAG, "加入白板房间成功");
                if (isBroadcaster) {
                    CrashLogger.infoLog(TAG, "设置白板为主播模式");
                    // Passing false keeps device input enabled, so the broadcaster can draw on the
                    // board.
                    room.disableDeviceInputs(false);
                    room.setViewMode(ViewMode.Broadcaster);
                } else {
                    //不允许直接操作白板
                    room.disableDeviceInputs(true);
                    CrashLogger.infoLog(TAG, "设置白板为观众模式");
                    room.setViewMode(ViewMode.Follower);
                    CameraConfig cameraConfig = new CameraConfig();
                    //调整白板缩放倍数
                    cameraConfig.setScale(0.2);
                    // The camera move is applied once, right after joining, and only for
                    // non-broadcasters.
                    room.moveCamera(cameraConfig);
                }
            }

            @Override
            public void catchEx(SDKError t) {
                CrashLogger.infoLog(TAG, "加入白板房间失败");
            }
        });
    }
}
