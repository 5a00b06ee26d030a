package com.prilelio.learner.base;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.herewhite.sdk.WhiteboardView;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LiveInfoEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.live.entity.LiveMessage;
import com.prilelio.learner.live.ui.activity.BaseLiveActivity;
import com.prilelio.learner.view.live.LivePCInputView;

import app.activity2.DateUtils;
import app.activity2.ToastUtils;
import app.live.im.MessageSender;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import app.ui.recycler.holder.ViewCacheHolder;

import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播课观看页基类 (teacher broadcast, watched from the App or the PC layout).
 * <p>
 * The lesson's live info (LiveInfoEntity from getAgoraInfo) comes in the extra LESSON_INFO_KEY.
 * The page joins the lesson's video channel as audience and shows the teacher's video in
 * getLiveContainer, joins the chat channel and lists its messages in getRecyclerView, and sends
 * what is typed in getInputView. Who may enter (paid, or a trial) is decided before the page
 * opens (DetailsBottomView and the server's getAgoraInfo).
 */
public abstract class AppBaseLiveActivity extends BaseLiveActivity {

    public static final String LESSON_INFO_KEY = "lessonIdKey";

    public LiveInfoEntity lessonInfo;
    public List<LiveMessage> messages = new ArrayList<>();
    public MessageAdapter messageAdapter;

    public abstract RecyclerView getRecyclerView();

    public abstract LivePCInputView getInputView();

    /** The view the video of the user uid is shown in. */
    public abstract ViewGroup getLiveContainer(int uid);

    /** The teacher's video started (isStart) or stopped; code is the teacher's uid. */
    public abstract void onLiveStateChanged(int code, boolean isStart);

    /** Shows the school and lesson of the live; entity is the live info this page was opened with. */
    public abstract void showLiveInfo(LiveInfoEntity entity);

    /** true: this user may not send chat messages. */
    public abstract boolean isSelfMuted();

    public abstract ItemViewTypeProvider<LiveMessage> getMessageItemProvider();

    public abstract void bindMessageItem(ViewCacheHolder holder, int position, LiveMessage message);

    /** Extra fields a report of this live carries; null for none. */
    public abstract HashMap<String, String> getReportParams();

    public boolean isWhiteboardEnabled() {
        return false;
    }

    public WhiteboardView getWhiteboard() {
        return null;
    }

    // ------------------------------------------------------------------ BaseLiveActivity hooks

    public boolean checkWhiteboardEnabled() {
        return isWhiteboardEnabled();
    }

    @Override
    public WhiteboardView getWhiteboardView() {
        return getWhiteboard();
    }

    @Override
    public boolean isBroadcaster() {
        return lessonInfo != null && lessonInfo.isBroadcaster();
    }

    @Override
    public ViewGroup getVideoContainer(int uid) {
        return getLiveContainer(uid);
    }

    @Override
    public HashMap<String, String> getUserNameMap() {
        return null;
    }

    // ------------------------------------------------------------------ page

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        lessonInfo = (LiveInfoEntity) bundle.getSerializable(LESSON_INFO_KEY);
        if (lessonInfo == null) {
            return;
        }
        userId = Integer.parseInt(StringUtils.safeNumber(lessonInfo.getUserId()));
        roomId = lessonInfo.getUserName();
        channelName = lessonInfo.getRoomId();
        rtcToken = lessonInfo.getRtcToken();
        chatAccount = lessonInfo.getRoomId();
        chatToken = lessonInfo.getRtmToken();
    }

    @Override
    public void initData() {
        if (lessonInfo == null) {
            ToastUtils.showToast(context, "直播信息有误");
            finish();
            return;
        }
        super.initData();
        User.getInstance().setLiveUserId(String.valueOf(userId));
        showLiveInfo(lessonInfo);
        joinRtcChannel();
        joinChatChannel();
    }

    @Override
    public void initView() {
        super.initView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        getRecyclerView().setLayoutManager(layoutManager);
        messageAdapter = new MessageAdapter(context, messages, getMessageItemProvider());
        getRecyclerView().setAdapter(messageAdapter);
        getInputView().setCallback(new MessageSendListener());
    }

    /** The whiteboard (created in initView) joins the lesson's board. */
    @Override
    public void onSetup() {
        super.onSetup();
        if (lessonInfo != null && isWhiteboardEnabled() && mediaHelper != null && lessonInfo.getBoard() != null) {
            joinChatRoom(lessonInfo.getBoard().getUuid(), lessonInfo.getBoard().getBoardToken());
        }
    }

    // ------------------------------------------------------------------ video

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        // Only the teacher sends video in a live lesson.
        broadcasterId = uid;
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onLiveStateChanged(uid, true);
            }
        });
    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        super.onUserOffline(uid, reason);
        if (uid == broadcasterId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLiveStateChanged(uid, false);
                }
            });
        }
    }

    /** The page shows no network-quality hint. */
    @Override
    public void onLastmileQuality(int quality) {
    }

    /** The teacher's own mute shows as silence; nothing else changes on the page. */
    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
    }

    // ------------------------------------------------------------------ chat

    @Override
    public void onLiveMessage(LiveMessage message) {
        message.setTime(DateUtils.format(System.currentTimeMillis(), "HH:mm"));
        addMessage(message);
    }

    @Override
    public void onSendMessageFailed(RtmMessage message) {
        ToastUtils.showToast(context, "消息发送失败");
    }

    public void addMessage(final LiveMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messageAdapter == null) {
                    return;
                }
                messages.add(message);
                messageAdapter.notifyDataSetChanged();
                getRecyclerView().scrollToPosition(messages.size() - 1);
            }
        });
    }

    public class MessageSendListener implements LivePCInputView.SendMessageListener {
        @Override
        public void onSendMessage(String content) {
            if (isSelfMuted()) {
                ToastUtils.showToast(context, "你已被禁言");
                return;
            }
            if (StringUtils.isEmpty(content) || content.trim().isEmpty()) {
                ToastUtils.showToast(context, "消息内容不能为空");
                return;
            }
            RtmMessage rtmMessage = MessageSender.getInstance().createTextMessage(content);
            MessageSender.getInstance().sendMessage(rtmMessage);
            LiveMessage own = new LiveMessage();
            own.setMessage(rtmMessage);
            own.setTime(DateUtils.format(System.currentTimeMillis(), "HH:mm"));
            own.setFrom(lessonInfo.getUserName());
            own.setUserID(String.valueOf(userId));
            addMessage(own);
            getInputView().clearInput();
        }
    }

    public class MessageAdapter extends BaseRecyclerAdapter<LiveMessage> {
        public MessageAdapter(Context context, List<LiveMessage> data, ItemViewTypeProvider<LiveMessage> provider) {
            super(context, data, provider);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int position, LiveMessage item) {
            bindMessageItem(holder, position, item);
        }
    }
}
