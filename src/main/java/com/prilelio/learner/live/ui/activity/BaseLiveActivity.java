/*
 * Base screen for a live session that joins an Agora RTC video channel and an RTM chat channel,
 * leaving subclasses to supply role, video containers, whiteboard view and user-name map. Expected
 * order: initBundle reads the ids, initData asks for permissions, and only a grant reaches
 * initEngine, which sets the RTC role and local view and then creates the RTM client.
 * joinChatChannel logs in to RTM; the result returns as a LiveIMEvent through EventBus, and a
 * successful login joins the chat channel named by chatAccount. Incoming channel messages are
 * wrapped in LiveMessage, given a display name from the subclass map or from the sender's RTM
 * attributes, and passed to the onLiveMessage hook. onDestroy leaves the channels and releases
 * every manager.
 */
package com.prilelio.learner.live.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.herewhite.sdk.WhiteboardView;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.live.R;
import com.prilelio.learner.live.base.LiveBaseActivity;
import com.prilelio.learner.live.entity.LiveMessage;
import com.prilelio.learner.live.entity.event.LiveIMEvent;

import app.dialog.AppDialog;
import app.permission.PermissionRequester;
import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import g.s.a.live.user.UserKeys;
import g.s.a.live.callback.ChannelEventListener;
import g.s.a.live.callback.ClientEventListener;
import g.s.a.live.callback.RtcEventListener;
import app.live.im.ChannelManager;
import app.live.im.LoginManager;
import app.live.im.RtcManager;
import app.live.im.RtmClientManager;
import app.live.im.WhiteboardManager;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmAttribute;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实时互动直播基本类
 */
public abstract class BaseLiveActivity extends LiveBaseActivity implements RtcEventListener, ClientEventListener, ChannelEventListener {

    public static final String TAG = BaseLiveActivity.class.getSimpleName();

    /**
     * The constructor reads this array by index 0 to 2 to fill permissionNames, so reordering it
     * mislabels the logged names.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //权限检查
    public void checkPermissions() {
        // All three permissions are requested together; initEngine runs only from onGranted, so a
        // denial leaves the engine uninitialized.
        String[] permissionArray = PERMISSIONS;
        PermissionRequester.requestPermissions(this, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                CrashLogger.infoLog(TAG, "权限检查通过，开始直播初始化");
                initEngine();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // A denial is only logged with the readable name; nothing retries or closes the
                // screen.
                for (String permission : deniedPermissions) {
                    CrashLogger.infoLog(TAG, "需要" + permissionNames.get(permission) + "权限");
                }
            }

            @Override
            public void onPermanentlyDenied(List<String> permanentlyDeniedPermissions) {
                for (String permission : permanentlyDeniedPermissions) {
                    CrashLogger.infoLog(TAG, "需要" + permissionNames.get(permission) + "权限");
                }
            }

        }, permissionArray);
    }

    /**
     * Static, so one map is shared by every instance; it maps a permission string to the name used
     * in denial logs.
     */
    public static final Map<String, String> permissionNames = new HashMap<>();

    /**
     * Every construction puts the same three keys with the same values, so the shared map stays at
     * three entries no matter how many instances are created.
     */
    public BaseLiveActivity() {
        permissionNames.put(PERMISSIONS[0], "录音");
        permissionNames.put(PERMISSIONS[1], "摄像头");
        permissionNames.put(PERMISSIONS[2], "内部存储");
    }


    //是否启用白板
    public abstract boolean checkWhiteboardEnabled();

    //是否启用聊天
    public boolean checkChatEnabled() {
        return true;
    }


    public abstract boolean isBroadcaster();


    //根据用户ID获取容器，用于渲染本地视图或者远端视图
    public abstract ViewGroup getVideoContainer(int uid);

    public static final String BROADCASTER_ID_EXTRA = "broadcaster_id";
    public static final String USER_ID_EXTRA = "user_id";

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A missing extra becomes 0; broadcasterId is later compared with RTC uids and, as a
        // string, with RTM sender accounts.
        broadcasterId = bundle.getInt(BROADCASTER_ID_EXTRA, 0);
        userId = bundle.getInt(USER_ID_EXTRA, 0);
    }


    @Override
    public void initView() {
        // 注册事件监听器 (joinChatChannel may have registered already, when initData ran first)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // mediaHelper is created only when the subclass enables the whiteboard; joinChatRoom
        // dereferences it, so it depends on this branch having run.
        if (checkWhiteboardEnabled()) {
            mediaHelper = new WhiteboardManager();
            mediaHelper.initWhiteSdk(context, getWhiteboardView());
        }
    }


    public boolean loggedIn;

    @Override
    public void onConnectionStateChanged(int i, int reason) {

    }

    @Override
    public void initData() {
        // Initialization is deferred to the permission callback rather than done here.
        checkPermissions();
    }


    //是否启用扬声器声音
    public void enableSpeaker(boolean enable) {
        RtcManager.enableSpeaker(enable);
    }

    //是否启用本地视图声音
    public void enableLocalVideo(boolean enable) {
        RtcManager.enableLocalVideo(enable);
    }

    @Override
    public void onMessageReceived(RtmMessage rtmMessage, String chatter) {

    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

    }

    /**
     * Static, so the value is shared by all instances; while it is null or empty, both RTC join
     * methods do nothing.
     */
    public static String channelName;


    public int broadcasterId;

    //RTC 配置 ==================================================================
    private void initEngine() {
        CrashLogger.infoLog(TAG, "初始化引擎");
        // The engine must exist before the listener, role and local view are set. The last
        // argument to setupLocalView uses the same mapping as switchVideoMode: 2 in split-screen
        // mode, otherwise 1.
        RtcManager.initEngine(context, UserKeys.appKey);
        RtcManager.addEventListener(this);
        if (isBroadcaster()) {
            CrashLogger.infoLog(TAG, "设置用户角色为主播");
            RtcManager.setBroadcasterRole();
            CrashLogger.infoLog(TAG, "设置显示主播的本地视图");
            RtcManager.setupLocalView(context, userId, getVideoContainer(userId), (splitScreen ? 2 : 1));
        } else {
            CrashLogger.infoLog(TAG, "设置用户角色为观众");
            RtcManager.setAudienceRole();
        }
        // The RTM client is created only after RTC setup and registers this activity for client
        // events such as incoming peer messages.
        RtmClientManager.getInstance().createClient(context, UserKeys.appKey);
        RtmClientManager.getInstance().addListener(this);
    }

    public String rtcToken = null;
    public String chatAccount;
    public String chatToken = null;

    public void joinRtcChannel() {
        if (!StringUtils.isEmpty(channelName)) {
            CrashLogger.infoLog(TAG, "加入直播频道");
            RtcManager.joinChannel(rtcToken, channelName, userId);
        }
    }

    public int joinUid = 0;


    public void joinRtcChannelWithUid() {
        if (!StringUtils.isEmpty(channelName)) {
            CrashLogger.infoLog(TAG, "加入直播频道");
            // Joins with joinUid instead of userId, using the screen-channel join.
            RtcManager.joinScreenChannel(rtcToken, channelName, joinUid);
        }
    }

    //离开频道
    public void leaveRtcChannel() {
        // Leaves every RTC channel and the RTM chat channel together; onDestroy relies on this
        // before releasing the engine.
        RtcManager.leaveAllChannels();
        ChannelManager.getInstance().leaveChannel();
    }

    public boolean autoStart = false;//是否自动开播

    public void joinChatChannel() {
        CrashLogger.infoLog(TAG, "加入聊天频道 ：token = " + chatToken);
        // The login result comes back as a LiveIMEvent on another thread: listen before logging in.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The login result is not returned here: it arrives later as an EVENT_TYPE_LOGIN
        // LiveIMEvent, which onEvent handles. The numeric userId is sent as a string account.
        LoginManager.getInstance().loginRtm(context, chatToken,
                isBroadcaster(), String.valueOf(userId), roomId);
    }

    //聊天 =====================================================================
    public String roomId;
    public int userId;//用户ID（主播或观众）

    /**
     * Switches several paths. When it is false, the broadcaster-offline dialog and remote view
     * setup run; when it is true, onRemoteUserReady fires and incoming messages first try the
     * subclass name map.
     */
    public boolean chatEnabled = false;
    public boolean splitScreen = false;


    //切换视屏模式
    public void switchVideoMode() {
        // Toggles the mode and applies it at once: true passes 2 to setMirrorMode, false passes 1.
        splitScreen = !splitScreen;
        RtcManager.setMirrorMode(splitScreen ? 2 : 1);
    }


    // 主播离线dialog
    public AppDialog offLineDialog;

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    public void onError(int i) {

    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

    }

    /**
     * 远端用户加入频道，直播推流
     */
    @Override
    public void onUserJoined(int i, int i1) {

    }

    /**
     * 远端用户退出频道，直播推流
     */
    @Override
    public void onUserOffline(int i, int i1) {
        // Only a viewer reacts, and only when the departing uid equals broadcasterId; for example,
        // with broadcasterId 1001, the event for uid 1001 on an audience device shows the notice.
        if (!isBroadcaster() && broadcasterId == i) {//如果是观众，且检测到主播离开频道
            CrashLogger.infoLog(TAG, "主播离线");
            if (!chatEnabled) {
                ToastUtils.showToast(context, "主播已离线");
                // The dialog is built once and reused, so later offline events show the same
                // instance; it can only be closed by its button.
                if (offLineDialog == null) {
                    offLineDialog = new AppDialog.DialogBuilder(context)
                            .setContentView(R.layout.live_dialog_broadcaster_off_line)
                            .setOnClickListener(R.id.btn_dialog_bc_off_line, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    offLineDialog.dismiss();
                                }
                            }).setFullWidth().setCanceledOnTouchOutside(false).setCancelable(false).create();
                }
                offLineDialog.show();
            }
        }
    }

    // 远端视频状态变化，状态为 1 时通知子类远端用户就绪
    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        // The hook is posted to the UI thread so subclasses can touch views from
        // onRemoteUserReady.
        if (chatEnabled && state == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserReady(uid);
                }
            });
        }
    }


    public void onRemoteUserReady(int i) {

    }


    // 用于子类重写
    public void onJoinChannelResult(boolean success) {

    }

    public abstract HashMap<String, String> getUserNameMap();

    /**
     * Chat-channel events are routed to this activity before the join, and the join is skipped
     * while chatAccount is null or empty.
     */
    public void onChatLoginSuccess() {
        CrashLogger.infoLog(TAG, "声网聊天登录成功");
        ChannelManager.getInstance().addListener(this);
        if (!StringUtils.isEmpty(chatAccount)) {
            ChannelManager.getInstance().joinChannel(chatAccount);
        }
    }

    @Override
    public void onTokenExpired() {

    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        CrashLogger.infoLog(TAG, "onFirstRemoteVideoDecoded " + "是否主播：" + isBroadcaster());
        if (!chatEnabled) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The mask prints the uid as an unsigned 32-bit value, so a uid of -1 is
                    // logged as 4294967295.
                    CrashLogger.infoLog(TAG, "第一帧远端视频解码成功，主播Uid为：" + (uid & 0xFFFFFFFFL));
                    // Remote video is rendered into the container the subclass returns for this
                    // uid, using mode 1.
                    RtcManager.setupRemoteView(context, uid, getVideoContainer(uid), 1);
                }
            });
        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats rtcStats) {

    }

    public WhiteboardManager mediaHelper;

    public void joinChatRoom(String whiteboardUuid, String token) {
        // mediaHelper is null unless checkWhiteboardEnabled returned true during initView.
        mediaHelper.joinRoom(whiteboardUuid, token, false);
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats localVideoStats) {

    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {

    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {

    }

    @Override
    public void onMessageReceived(RtmMessage message, RtmChannelMember rtmChannelMember) {
        // A message with a null body or sender is dropped without reaching onLiveMessage.
        if (message != null && rtmChannelMember != null) {
            LiveMessage liveMessage = new LiveMessage();
            String accountFrom = rtmChannelMember.getUserId();
            liveMessage.setMessage(message);
            liveMessage.setFrom(accountFrom);
            // Both from and userID start as the raw account; only from is later replaced by a
            // display name.
            liveMessage.setUserID(accountFrom);

            if (chatEnabled) {
                // The sender is marked as broadcaster when its account string matches
                // broadcasterId, e.g. "1001" against 1001.
                if (accountFrom.equals(String.valueOf(broadcasterId))) {
                    liveMessage.setBroadcaster(true);
                }
                if (getUserNameMap() != null) {
                    String userName = getUserNameMap().get(accountFrom);
                    // A name from the subclass map delivers the message at once; with no map or no
                    // name, delivery waits on the asynchronous attribute lookup.
                    if (!StringUtils.isEmpty(userName)) {
                        liveMessage.setFrom(userName);
                        onLiveMessage(liveMessage);
                    } else {
                        resolveSenderAttributes(liveMessage, accountFrom);
                    }
                } else {
                    resolveSenderAttributes(liveMessage, accountFrom);
                }
            } else {
                // With chat disabled, every message goes through the RTM attribute lookup.
                resolveSenderAttributes(liveMessage, accountFrom);
            }
        }
    }

    public void resolveSenderAttributes(final LiveMessage liveMessage, String accountFrom) {
        // Both the success and failure callbacks end in onLiveMessage, so a failed lookup still
        // delivers the message with the raw account as sender.
        RtmClientManager.getInstance().getClient().getUserAttributes(accountFrom, new ResultCallback<List<RtmAttribute>>() {
            @Override
            public void onSuccess(List<RtmAttribute> rtmAttributes) {
                CrashLogger.infoLog(TAG, "获取消息发送者的属性成功：" + rtmAttributes);
                if (rtmAttributes != null) {
                    for (RtmAttribute rtmAttribute : rtmAttributes) {
                        String key = rtmAttribute.getKey();
                        String value = rtmAttribute.getValue();
                        CrashLogger.infoLog(TAG, "Key：" + key + "|| Value：" + value);
                        // A "userName" attribute replaces the sender name. "isBroadcaster" is
                        // considered only if the flag is not already set, and only "Y" makes it
                        // true, so a match on broadcasterId is never cleared.
                        if ("userName".equals(key)) {
                            liveMessage.setFrom(value);
                        } else if (!liveMessage.isBroadcaster() && "isBroadcaster".equals(key)) {
                            liveMessage.setBroadcaster("Y".equals(value));
                        }
                    }
                }
                onLiveMessage(liveMessage);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                onLiveMessage(liveMessage);
            }
        });
    }

    /**
     * Subclass hook that receives each resolved message; for some messages it runs from the RTM
     * callback.
     */
    public void onLiveMessage(LiveMessage liveMessage) {
    }

    public void onSendMessageSucceeded(RtmMessage message) {

    }

    public void onSendMessageFailed(RtmMessage message) {

    }


    @Override
    public void onMemberJoined(RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onMemberLeft(RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> list) {

    }

    @Override
    public void onMemberCountUpdated(int i) {

    }


    @Override
    public void onDestroy() {
        // Teardown order: leave the channels, stop EventBus delivery, close the dialog, detach
        // listeners, then destroy the engine and release the RTM client and channel before the
        // superclass.
        leaveRtcChannel();//离开声网视频频道
        // 取消注册事件监听器
        EventBus.getDefault().unregister(this);

        //关闭主播离线的dialog
        if (offLineDialog != null) {
            offLineDialog.dismiss();
            offLineDialog = null;
        }
        unregisterListeners();
        RtcManager.destroyEngine();//释放引擎
        RtmClientManager.getInstance().releaseClient();//释放rtmClient
        ChannelManager.getInstance().releaseChannel();
        super.onDestroy();
    }

    //注销监听器
    public void unregisterListeners() {
        // Detaches this activity from all three managers so no callback reaches it after
        // destruction.
        RtcManager.removeEventListener(this);
        RtmClientManager.getInstance().removeListener(this);
        ChannelManager.getInstance().removeListener(this);
    }

    public abstract WhiteboardView getWhiteboardView();

    //接收IM
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveIMEvent event) {
        // Only login, join-channel, send-message and apply-host types have cases; any other type
        // falls through the switch unhandled.
        switch (event.getEventType()) {
            case LiveIMEvent.EVENT_TYPE_LOGIN:
                // loggedIn is updated on failure as well as on success, while the chat channel is
                // joined only on success.
                loggedIn = event.isSuccess();
                if (event.isSuccess()) {
                    onChatLoginSuccess();
                }
                break;
            case LiveIMEvent.EVENT_TYPE_JOIN_CHANNEL:
                onJoinChannelResult(event.isSuccess());
                break;
            case LiveIMEvent.EVENT_TYPE_SEND_MESSAGE:
                if (event.isSuccess()) {
                    // The RTM message carried by the event is passed to the subclass hook for the
                    // matching outcome.
                    onSendMessageSucceeded(event.getMessage());
                } else {
                    onSendMessageFailed(event.getMessage());
                }
                break;

            case LiveIMEvent.EVENT_TYPE_APPLY_HOST_MESSAGE:
                if (event.isSuccess()) {
                    //发送的连麦消息发送成功
                } else {
                    //发送的连麦消息发送失败
                }
                break;
        }
    }


}
