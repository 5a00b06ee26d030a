/*
 * Opens a whiteboard by first asking the whiteboard web service to create a room, then joining
 * that room with the returned uuid and token. initView creates a WhiteboardManager bound to the
 * layout's WhiteboardView. initData posts the room request and parses the JSON response with Gson
 * into nested maps. Only a response whose code parses to 200 and whose msg and msg.room objects
 * are present reaches joinRoom; any other shape ends after logging. whiteBoardHelper must already
 * be set when the response arrives, since the callback calls it.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.herewhite.sdk.WhiteboardView;
import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;

import app.http.RequestBuilder;
import app.activity2.CrashLogger;
import app.live.im.WhiteboardManager;
import app.network.callback.ApiCallback;

import java.util.HashMap;
import java.util.Map;

public class WhiteBroadActivity extends AppBaseActivity {


    @BindView(R.id.view_white_broad)
    public WhiteboardView mWhiteBroadView;
    /**
     * serializeNulls keeps null values when nested maps are turned back into JSON for the second
     * and third parses.
     */
    public Gson gson = new GsonBuilder().serializeNulls().create();
    public static final String logTag = WhiteBroadActivity.class.getSimpleName();
    public String roomToken;
    public String roomUuid;
    public WhiteboardManager whiteBoardHelper;

    /**
     * The SDK token is appended directly to this base URL as the token query value.
     */
    public final String roomUrl = "https://cloudcapiv4.herewhite.com/room?token=";
    // 白板服务的SDK token
    public String sdkToken = "YOUR_NETLESS_SDK_TOKEN";

    @Override
    public int getLayoutId() {
        return R.layout.activity_white_broad;
    }

    @Override
    public void initData() {

        // These three values are added as the parameters of the POST request that creates the
        // room.
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("name", "testRoom");
        mapParam.put("limit", 0);
        mapParam.put("mode", "historied");

        RequestBuilder.create(this).setUrl(roomUrl + sdkToken)
                .post()
                .addParams(mapParam).sendRequest(new ApiCallback<Object>() {

            @Override
            public void onResponse(Context context, String data) {
                // Gson reads JSON numbers in a Map<String, Object> as Double, so code arrives as
                // 200.0; going through String.valueOf and parseDouble and comparing with 200
                // handles that.
                Map<String, Object> mapResult = gson.fromJson(data, new TypeToken<Map<String, Object>>() {
                }.getType());
                CrashLogger.infoLog(logTag, "===========>" + (mapResult != null ? mapResult.keySet() : null));
                if (mapResult != null) {
                    // If "code" is absent, it is treated as 0 and the room is not joined.
                    double code = mapResult.get("code") != null ? Double.parseDouble(String.valueOf(mapResult.get("code"))) : 0;
                    CrashLogger.infoLog(logTag, "=====code======>" + code);
                    if (code == 200) {
                        // msg is already parsed as an untyped nested value, so it is written back
                        // to JSON and read again as a typed map; a missing msg becomes JSON null,
                        // which yields a null map.
                        Map<String, Object> mapMsg = gson.fromJson(gson.toJson(mapResult.get("msg")), new TypeToken<Map<String, Object>>() {
                        }.getType());
                        CrashLogger.infoLog(logTag, "=====MsgMap======>" + (mapMsg != null ? mapMsg.keySet() : null));
                        if (mapMsg != null) {
                            roomToken = (String) mapMsg.get("roomToken");
                            // Logs only whether the token is present, not its value.
                            CrashLogger.infoLog(logTag, "==roomToken==>" + (roomToken != null ? "***" : null));
                            Map<String, Object> mapRoom = gson.fromJson(gson.toJson(mapMsg.get("room")), new TypeToken<Map<String, Object>>() {
                            }.getType());
                            CrashLogger.infoLog(logTag, "===roomMap==>" + mapRoom);
                            if (mapRoom != null) {
                                // joinRoom runs whenever the room map exists, even if uuid or the
                                // token is null.
                                roomUuid = (String) mapRoom.get("uuid");
                                CrashLogger.infoLog(logTag, "===uuid==>" + roomUuid);
                                CrashLogger.infoLog(logTag, "都获取成功了，加入房间");
                                whiteBoardHelper.joinRoom(roomUuid, roomToken, true);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // Must be created before the room request's callback runs, because that callback calls
        // joinRoom on it.
        whiteBoardHelper = new WhiteboardManager();
        whiteBoardHelper.initWhiteSdk(mContext, mWhiteBroadView);
    }
}
