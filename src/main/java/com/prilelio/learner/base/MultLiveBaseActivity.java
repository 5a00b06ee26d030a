/*
 * Runs a multi-user live study room screen. readArguments takes the room entity, and initData
 * copies its owner, user, channel and token values into inherited fields, joins the RTC and chat
 * channels and seeds the shared message list with a room notice; initView binds that list to a
 * RecyclerView. A timer started by startRtm counts broadcast and guest time and periodically
 * reloads the system and room notices. Incoming chat text is either appended to the list or, when
 * it carries host-control markers, parsed into host accept, reject, revoke, mute, unmute or
 * forced-exit callbacks run on the UI thread.
 */
package com.prilelio.learner.base;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.herewhite.sdk.WhiteboardView;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.ClassRoomInfoEntity;
import com.prilelio.learner.entity.LiveInfoEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.live.entity.LiveMessage;
import com.prilelio.learner.live.ui.activity.BaseLiveActivity;
import com.prilelio.learner.view.live.LivePCInputView;

import app.activity2.CrashLogger;
import app.activity2.DateUtils;
import app.activity2.TimerHandler;
import app.activity2.ToastUtils;
import app.network.callback.ApiCallback;
import app.live.im.MessageSender;
import app.network.api.ApiClient;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import app.ui.recycler.holder.ViewCacheHolder;

import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MultLiveBaseActivity extends BaseLiveActivity implements TimerHandler.TimerListener {
    public static final String TAG = MultLiveBaseActivity.class.getSimpleName();
    public static final String CLASS_ROOM_INFO_KEY = "multlivekey";
    public static final Integer MAX_COUNT = 10000;
    public ClassRoomInfoEntity roomInfo;
    /**
     * The adapter renders this list directly, so entries added here only appear after
     * refreshMessages notifies the adapter.
     */
    public List<LiveMessage> messages = new ArrayList<>();
    public MessageAdapter messageAdapter;
    public TimerHandler chatManager;

    //直播总时间
    public int hostDuration = 0;
    //老师直播时间
    public int guestDuration = 0;
    //计时
    public int count = 1;
    //直播时长
    public String studyTimeText = "00:00:00";

    public boolean applyHost = false;
    public String systemNotice;
    public int screenWidth;
    public int screenHeight;
    public boolean enabled = true;
    public boolean autoScroll = true;

    public int viewMode = 1;
    public boolean canSpeak = true;
    public boolean isOwner = false;
    public boolean userJoined = false;
    public boolean broadcasting = false;
    public boolean forceClose = false;
    /**
     * Set to false in initData for the "大ROOM" room type; it chooses which default notice text is
     * used when the room has none.
     */
    public boolean liveMode = true;
    public String roomNotice = "房间仅供自习使用，进入的学生均可积累自习";
    public boolean pendingExit = false;
    public boolean hasLoadedMembers = false;
    public boolean exitedAll = false;

    public abstract ItemViewTypeProvider<LiveMessage> getChatAdapter();

    public abstract void bindMessageItem(ViewCacheHolder holder, int position, final LiveMessage item);

    public abstract RecyclerView getRecyclerView();

    public abstract LivePCInputView startEngine();


    /**
     * Appends a local entry built from roomNotice without refreshing, leaving the redraw to the
     * caller; the sender shows as the owner's id for the owner and as a fixed label for other
     * members.
     */
    private void addRoomNotice() {

        RtmMessage rtmMessage = MessageSender.getInstance().createTextMessage(roomNotice);
        LiveMessage liveMessage = new LiveMessage();
        liveMessage.setTime(DateUtils.format(System.currentTimeMillis(), "HH:mm"));
        liveMessage.setMessage(rtmMessage);
        liveMessage.setRoomMessage(true);
        if (isOwner) {
            liveMessage.setFrom(broadcasterId + "");
        } else {
            liveMessage.setFrom("房主");
        }
        liveMessage.setUserID(broadcasterId + "");
        messages.add(liveMessage);
    }

    public void loadRoomInfo() {

        // channelName was set from the room id in initData, so this needs initData to have run
        // with room info.
        ApiClient.getStudyRoomDetail(context, channelName, new ApiCallback<ClassRoomInfoEntity>() {
            @Override
            public void onSuccess(ClassRoomInfoEntity response) {
                String oldNotice = roomNotice;
                roomNotice = response.getRoomNotice();
                CrashLogger.fatalLog(TAG, "mRoomNotice 3428= " + roomNotice);
                if (StringUtils.isEmpty(roomNotice)) {
                    if (liveMode) {
                        roomNotice = "房间仅供自习使用，进入的学生均可积累自习";
                    } else {
                        roomNotice = "房间仅供答疑使用，进入的学生均可积累答疑";
                    }
                }
                // Only a changed notice is appended, so periodic reloads add nothing when the text
                // stays the same; an empty server value falls back to the same default as
                // initData, so it compares equal too.
                if (!roomNotice.equals(oldNotice)) {
                    addRoomNotice();
                    refreshMessages();
                }
            }
        });

    }

    public void loadSystemNotice() {

        ApiClient.getStudyRoomSystemNotice(context, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                super.onSuccess(map);
                Object notice = map.get("systemNotice");
                // Null when the response has no "systemNotice" entry, which skips the block below.
                systemNotice = notice == null ? null : notice.toString();
                if (!StringUtils.isEmpty(systemNotice)) {
                    RtmMessage rtmMessage = MessageSender.getInstance().createTextMessage(systemNotice);
                    LiveMessage liveMessage = new LiveMessage();
                    liveMessage.setTime(DateUtils.format(System.currentTimeMillis(), "HH:mm"));
                    liveMessage.setMessage(rtmMessage);
                    liveMessage.setSystemMessage(true);
                    liveMessage.setFrom(broadcasterId + "");
                    liveMessage.setUserID(broadcasterId + "");
                    // With fewer than two messages the notice goes first: if the list holds only
                    // the room notice (size 1), it is inserted at index 0 ahead of it; with two or
                    // more messages it is appended at the end.
                    if (messages.size() < 2) {
                        messages.add(0, liveMessage);
                    } else {
                        messages.add(liveMessage);
                    }
                    refreshMessages();
                }
            }
        });
    }

    /**
     * 开启计时
     */
    public void startRtm() {
        // The timer is created once and reused, with this activity as its listener for onTick.
        if (chatManager == null) {
            chatManager = new TimerHandler();
            chatManager.setListener(this);
        }

        chatManager.start();
    }


    /**
     * 关闭计时
     */
    public void stopRtm() {
        // Stopping keeps the instance so startRtm can restart it; onDestroy also drops it.
        if (chatManager != null) {
            chatManager.stop();
        }
    }


    public void acceptHost(int uid) {

        CrashLogger.infoLog(TAG, "uid == mUserId = " + userId);
        //开启直播
        userJoined = true;
        // Setting userJoined makes onTick start counting guestDuration.
        enableLocalVideo(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The parent teardown runs before the timer is stopped and released.
        if (chatManager != null) {
            chatManager.stop();
            chatManager = null;
        }

    }

    public abstract void onHostApplyRequested();

    public void onHostStatusUpdated() {

    }


    /**
     * 成员加入时的消息通知
     */
    @Override
    public void onMemberJoined(RtmChannelMember member) {
        super.onMemberJoined(member);
    }

    @Override
    public boolean isBroadcaster() {
        // Without room info the user is treated as not the broadcaster.
        if (roomInfo == null) {
            return false;
        }
        return roomInfo.getRoomOwnerFlag();
    }


    @Override
    public void onChatLoginSuccess() {
        super.onChatLoginSuccess();

    }


    @Override
    public void readArguments(Bundle data) {
        super.readArguments(data);

        // Null when the key is missing, in which case initData returns early and no channel is
        // joined.
        roomInfo = (ClassRoomInfoEntity) data.getSerializable(CLASS_ROOM_INFO_KEY);
    }

    @Override
    public void onSendMessageSucceeded(RtmMessage msg) {
        CrashLogger.infoLog(TAG, "消息" + msg.getText() + "发送成功");
    }

    @Override
    public void onJoinChannelResult(boolean result) {
        super.onJoinChannelResult(result);
    }

    public abstract void onHostRejected(int remoteId);

    public void onHostRevoked(int remoteId) {

    }

    public void onForceExit(int remoteId) {

    }

    public abstract void refreshRoomState();

    public abstract void onRoomInfoLoaded(LiveInfoEntity info);

    @Override
    public void initData() {
        super.initData();
        if (roomInfo == null) {
            return;
        }
        isOwner = roomInfo.getRoomOwnerFlag();
        // Each token and channel field is assigned before its join call: RTC values before
        // joinRtcChannel, chat values before joinChatChannel.
        broadcasterId = roomInfo.getRoomOwnerId();
        userId = roomInfo.getUserId();
        User.getInstance().setLiveUserId(String.valueOf(userId));

        roomId = roomInfo.getUserName();
        channelName = roomInfo.getRoomId();
        rtcToken = roomInfo.getRtcToken();
        joinRtcChannel();
        chatAccount = roomInfo.getRoomId();
        chatToken = roomInfo.getRtmToken();
        //房间类型为"大ROOM"时为答疑模式
        if ("大ROOM".equals(roomInfo.getRoomType())) {
            liveMode = false;
        }
        roomNotice = roomInfo.getRoomNotice();
        // Same fallback as in loadRoomInfo, so later reloads compare against an identical default.
        if (StringUtils.isEmpty(roomNotice)) {
            if (liveMode) {
                roomNotice = "房间仅供自习使用，进入的学生均可积累自习";
            } else {
                roomNotice = "房间仅供答疑使用，进入的学生均可积累答疑";
            }
        }
        //加载系统消息
        loadSystemNotice();
        joinChatChannel();
        // The owner starts broadcasting at once, so onTick counts hostDuration from the first
        // tick.
        if (isOwner) {
            broadcasting = true;
            enableLocalVideo(true);
        }
        // The room notice is appended here without a refresh call.
        addRoomNotice();
        hasLoadedMembers = false;
        // The ban flag from the room entity sets the starting speak permission; mute and unmute
        // messages change it later.
        canSpeak = !roomInfo.isBanSpeakFlag();

    }

    @Override
    public boolean checkWhiteboardEnabled() {
        // Whiteboard support is off for this room, matching getWhiteboardView returning null.
        return false;
    }

    private void refreshMessages() {
        // Posted to the UI thread because it is also called from network callbacks; messageAdapter
        // must already exist, so initView has to have run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageAdapter.notifyDataSetChanged();
                getRecyclerView().scrollToPosition(messages.size() - 1);
            }
        });
    }

    public void sendText(String content) {

        RtmMessage message = MessageSender.getInstance().createTextMessage(content);
        // Only sends over chat; unlike addOwnMessage, nothing is added to the local list.
        MessageSender.getInstance().sendMessageSilently(message);
    }


    @Override
    public void initView() {
        super.initView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short chat list pinned to the bottom.
        layoutManager.setStackFromEnd(true);
        getRecyclerView().setLayoutManager(layoutManager);


        // The adapter is given the same list object, so later additions to messages show after a
        // notify.
        messageAdapter = new MessageAdapter(context, messages, getChatAdapter());
        getRecyclerView().setAdapter(messageAdapter);

        // The input view is fetched again through startEngine after each send in
        // MessageSendListener to clear it.
        LivePCInputView pcInputView = startEngine();
        pcInputView.setCallback(new MessageSendListener());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Pixel size of the default display, stored for subclasses.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public void onClassStarted() {

    }

    public void onClassEnded() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each tick adds one to each duration whose flag is set: broadcasting for the host,
        // userJoined for a guest.
        if (broadcasting) {
            hostDuration++;
        }
        if (userJoined) {
            guestDuration++;
        }
        // count starts at 1 and is incremented before the test, so tick n sees n+1: the first
        // reload runs on tick 299, then on ticks 599, 899 and so on.
        if (++count % 300 == 0) {
            loadSystemNotice();
            loadRoomInfo();

        }
        // Called every tick so subclasses can update the on-screen room state.
        refreshRoomState();

    }

    @Override
    public void onSendMessageFailed(RtmMessage msg) {
        CrashLogger.infoLog(TAG, "消息" + msg.getText() + "发送失败");
        ToastUtils.showToast(context, "消息" + msg.getText() + "发送失败");
    }

    public void unmuteUser(int uid) {

        // Only the local user's flag changes; other uids are ignored.
        if (uid == userId) {
            canSpeak = true;
        }
    }

    @Override
    public void onLiveMessage(LiveMessage msg) {
        CrashLogger.infoLog(TAG, "收到" + msg.getFrom() + "的消息：" + msg.getMessageContent());
        String content = msg.getMessageContent();
        // Host-control messages contain "multi_host"; "multi_host_2" reaches everyone,
        // "multi_host_1" only the owner, and the rest are parsed as "code%&uid" by non-owners.
        if (content.contains("multi_host")) {
            //处理特殊消息
            final int uid;
            CrashLogger.infoLog(TAG, "-----开始处理特殊消息-----isApplyHost = " + applyHost);
            // Checked before the owner test, so owners and members both get the status update.
            if (content.contains("multi_host_2")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onHostStatusUpdated();
                    }
                });

                return;
            }

            if (isOwner) {
                //收到申请上麦的消息
                if (content.contains("multi_host_1")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onHostApplyRequested();
                        }
                    });

                }

            } else {

                // For example "multi_host_6%&42" splits into ["multi_host_6", "42"] and targets
                // uid 42; text without the separator gives one element and is dropped.
                String[] arrays = content.split("%&");
                if (arrays == null || arrays.length == 1) {
                    return;
                }
                try {
                    uid = Integer.parseInt(StringUtils.defaultIfEmpty(arrays[1], "0"));
                } catch (NumberFormatException e) {
                    // A uid that is not numeric drops the message.
                    return;
                }
                // Commands addressed to another member are ignored here.
                if (uid != userId) {
                    //不是本人的数据
                    return;
                }

                //已申请上麦
                if (applyHost) {
                    // Only while a host request is pending: code 3 accepts, 4 rejects and 5
                    // revokes, through res values 0, 2 and 1.
                    int res = -1;
                    switch (arrays[0]) {
                        case "multi_host_3":
                            res = 0;
                            break;
                        case "multi_host_4":
                            res = 2;
                            break;
                        case "multi_host_5":
                            res = 1;
                            break;
                        default:

                            break;
                    }
                    switch (res) {
                        case 0:
                            //同意上麦
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    acceptHost(uid);
                                }
                            });

                            break;
                        case 1:
                            //被老师下麦
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onHostRevoked(uid);
                                }
                            });
                            break;
                        case 2:
                            //老师拒绝了上麦申请
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onHostRejected(uid);
                                }
                            });
                            break;
                        default:
                    }

                }
                //老师端的发送消息
                int res = -1;
                switch (arrays[0]) {
                    case "multi_host_6":
                        res = 0;
                        break;
                    case "multi_host_7":
                        res = 2;
                        break;
                    case "multi_host_8":
                        res = 1;
                        break;
                    default:

                        break;
                }
                switch (res) {
                    case 0:
                        //禁言操作
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                muteUser(uid);

                            }
                        });

                        break;
                    case 1:
                        //取消禁言
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                unmuteUser(uid);

                            }
                        });
                        break;
                    case 2:
                        //强制退出
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onForceExit(uid);
                            }
                        });

                        break;
                    default:
                }


            }

        } else if (content.contains("xhxh-exit-all-study-room")) {
            // Unlike the other branches, onForceExit runs directly on the calling thread, with -1
            // passed instead of a uid.
            exitedAll = true;
            onForceExit(-1);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ordinary chat is stamped with the local arrival time and added on the UI
                    // thread, the same thread that notifies the adapter.
                    msg.setTime(DateUtils.format(System.currentTimeMillis(), "HH:mm"));
                    messages.add(msg);
                    refreshMessages();
                }
            });
        }
    }

    /**
     * Sends the text over chat, then adds a local copy attributed to userId and refreshes the
     * list.
     */
    public void addOwnMessage(String content) {
        RtmMessage message = MessageSender.getInstance().createTextMessage(content);
        MessageSender.getInstance().sendMessageSilently(message);

        LiveMessage liveMessage = new LiveMessage();
        liveMessage.setTime(DateUtils.format(System.currentTimeMillis(), "HH:mm"));
        liveMessage.setMessage(message);
        liveMessage.setFrom(userId + "");
        liveMessage.setUserID(userId + "");
        messages.add(liveMessage);
        refreshMessages();
    }

    public void muteUser(int uid) {

        if (uid == userId) {
            canSpeak = false;
        }
    }

    @Override
    public WhiteboardView getWhiteboardView() {
        return null;
    }

    /** The room shows no network-quality hint. */
    @Override
    public void onLastmileQuality(int quality) {
    }

    public static String getTag() {
        return TAG;
    }

    public class MessageSendListener implements LivePCInputView.SendMessageListener {

        @Override
        public void onSendMessage(String content) {
            // The mute check comes first, so a muted user sees the ban toast even for empty input.
            if (!canSpeak) {

                ToastUtils.showToast(context, "已经被禁言！");
                return;
            }
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showToast(context, "消息内容不能为空");
                return;
            }
            CrashLogger.infoLog(MultLiveBaseActivity.getTag(), "发送消息");
            addOwnMessage(content);


            // The input is cleared only after the message was sent and added locally.
            startEngine().clearInput();

        }
    }

    public class MessageAdapter extends BaseRecyclerAdapter<LiveMessage> {

        /**
         * 构造方法
         *
         * @param context          上下文对象
         * @param data             数据源
         * @param viewTypeProvider viewType提供者
         */
        public MessageAdapter(Context context, List<LiveMessage> data, ItemViewTypeProvider<LiveMessage> viewTypeProvider) {
            super(context, data, viewTypeProvider);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int position, final LiveMessage item) {
            // Binding is delegated to the subclass's bindMessageItem.
            bindMessageItem(holder, position, item);
        }
    }
}
