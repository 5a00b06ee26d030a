/*
 * Drives the screen of a multi-user live room where an owner and seated guests share video and
 * audio while others watch, chat, ask to join a seat, like, share and watch in picture-in-picture.
 * onSetup checks roomInfo, fills the header, seat layout and member views, then starts RTM.
 * Callbacks from the base class (apply, accept, revoke, user offline, remote user ready) update
 * the seat layout and bottom buttons, and the owner's apply list. Clicks go through onClick behind
 * a fast-click guard. Inherited flags such as userJoined, broadcasting, hostDuration, enabled and
 * pendingExit hold the shared state, and onDestroy sends the pending leave requests.
 */
package com.prilelio.learner.ui.activity;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMMessage;
import com.tencent.qcloud.ugckit.utils.BackgroundTasks;
import com.tencent.qcloud.ugckit.utils.DateTimeUtil;
import com.tencent.qcloud.ugckit.utils.ScreenUtils;
import com.prilelio.learner.R;
import com.prilelio.learner.base.MultLiveBaseActivity;
import com.prilelio.learner.baselibrary.base.BaseApplication;
import com.prilelio.learner.baselibrary.entity.AppBack;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.entity.ApplyVideoUserEntity;
import com.prilelio.learner.entity.LiveInfoEntity;
import com.prilelio.learner.entity.RoomUserListEntity;
import com.prilelio.learner.entity.VideoUserListEntity;
import com.prilelio.learner.entity.event.MultHostLikeEvent;
import com.prilelio.learner.entity.event.MultHostVideFullScreenEvent;
import com.prilelio.learner.entity.event.RefreshApplyUsers;
import com.prilelio.learner.live.entity.LiveMessage;
import com.prilelio.learner.ui.service.FloatWindowService;
import com.prilelio.learner.view.MultHostLiveApplyUsersView;
import com.prilelio.learner.view.MultHostLiveSeatLayout;
import com.prilelio.learner.view.MultHostLiveUsersView;
import com.prilelio.learner.view.live.LivePCInputView;
import com.prilelio.learner.view.live.MultHostLiveInputView;

import image.ImageRequest;
import app.ui.adapter.ItemViewTypeProvider;
import app.ui.recycler.holder.ViewCacheHolder;
import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.dialog2.MultiHostDialog;
import app.classroom.create.CreateRoomDialog;
import app.classroom.create.MultiHostLikesDialog;
import app.classroom.create.OverStudyDialog;
import app.classroom.create.ShareDialog;
import app.classroom.create.ShareStudyDialog;
import app.im.init.ImManager;
import app.live.im.RtcManager;
import g.s.a.live.user.UserKeys;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.common.core.pushupload.ClickUtils;
import app.common.core.pushupload.MediaController;
import app.evdarix.WidthAnimator;
import app.floatwindow.FloatViewState;
import app.common.core.pushupload.screen.ScreenShareManager;
import app.learner.common.thirdsupport.umeng.share.provider.ShareType;

import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.RtmChannelMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多人视频
 */
public class MultHostsLiveActivity extends MultLiveBaseActivity implements View.OnClickListener {
    public static final String TAG = MultHostsLiveActivity.class.getSimpleName();

    /**
     * 屏幕录制请求码
     */
    public static final int REQUEST_SCREEN_CAPTURE = 4;

    public static final int MAX_MIC_SEATS = 15;
    /**
     * 连麦刷新状态记录
     */
    public static String statusLog = "";
    /**
     * 共享屏幕权限被拒绝
     */
    public static boolean screenShareDenied = false;
    /**
     * 顶部标签
     */
    @BindView(R.id.view_live_multhost_app_top)
    public View mTopView;
    /**
     * Inner header container, hidden in landscape and in picture-in-picture, while mTopView is
     * hidden only in picture-in-picture.
     */
    @BindView(R.id.layout_live_multhost_app_top)
    public View topLayout;
    /**
     * 返回按钮
     */
    @BindView(R.id.iv_live_multhost_app_back)
    public ImageView mBackView;
    /**
     * 课程名称
     */
    @BindView(R.id.tv_live_multhost_app_title)
    public TextView mLessonNameTv;
    /**
     * 房间用户信息
     */
    @BindView(R.id.multi_host_room_users_view)
    public MultHostLiveUsersView mRoomUsersView;
    /**
     * 分享房间
     */
    @BindView(R.id.multi_host_live_share_icon)
    public ImageView mShareIcon;
    /**
     * 答疑数量图片按钮
     */
    @BindView(R.id.question_list)
    public LinearLayout questionList;
    /**
     * 主播、麦上用户信息*/
    @BindView(R.id.multi_host_user_layout)
    public LinearLayout mUsersInfoView;

    /**
     * Shows roomInfo's face URL, loaded in bindRoomUserInfo.
     */
    @BindView(R.id.multi_host_user_icon)
    public CircleImageView mUserIcon;

    @BindView(R.id.multi_host_user_name)
    public TextView mUserName;

    @BindView(R.id.multi_host_user_type)
    public TextView mUserType;
    /**
     * Study timer text, rewritten from hostDuration by refreshRoomState only while broadcasting.
     */
    @BindView(R.id.multi_host_user_study_time)
    public TextView mUserStudyTime;
    /**
     * Study toggle: when selected a session is running and a click opens the end dialog; when
     * unselected a click starts a session.
     */
    @BindView(R.id.multi_host_user_study_btn)
    public TextView mUserStudyBtn;

    /**
     * 麦上列表
     */
    @BindView(R.id.multi_host_seat_layout)
    public MultHostLiveSeatLayout mMultHostLiveSeatLayout;

    /**
     * Selected state mirrors the autoScroll flag flipped by toggleMute.
     */
    @BindView(R.id.multi_host_live_bottom_mute)
    public ImageView mMuteBtn;
    @BindView(R.id.multi_host_live_bottom_mute_text)
    public TextView mMuteText;
    @BindView(R.id.multi_host_live_bottom_mute_layout)
    public LinearLayout mMuteLayout;
    /**
     * Selected state mirrors enabled through setMicState.
     */
    @BindView(R.id.multi_host_live_bottom_mic)
    public ImageView mMicBtn;
    @BindView(R.id.multi_host_live_bottom_mic_text)
    public TextView mMicText;
    @BindView(R.id.multi_host_live_bottom_mic_layout)
    public LinearLayout mMicLayout;
    /**
     * Screen share toggle, shown only when updateBottomButtons gets true; its label switches
     * between 停止共享 and 共享屏幕 together with pendingExit.
     */
    @BindView(R.id.multi_host_live_bottom_share)
    public LinearLayout mMuteShareScreenBtn;
    @BindView(R.id.multi_host_live_bottom_share_text)
    public TextView mMuteShareScreenText;
    /**
     * Camera switch, shown and hidden by the same rule as the share button.
     */
    @BindView(R.id.multi_host_live_cream_change)
    public LinearLayout mMuteCreamChangeBtn;
    /**
     * 我要上麦、申请上麦列表
     */
    @BindView(R.id.multi_host_live_bottom_applyusers)
    public MultHostLiveApplyUsersView multHostLiveApplyUsersView;
    /**
     * Audience apply button: selected means a request is pending, and its text switches between
     * applyMicText and cancelApplyText.
     */
    @BindView(R.id.multi_host_live_bottom_user_btn)
    public TextView mUserBtnMulti;
    /**
     * Owner's end button; opens the end dialog with leave set to true.
     */
    @BindView(R.id.multi_host_live_bottom_owner_btn)
    public TextView mOwnerBtnMulti;
    /**
     * Shown to a guest on a seat; a click leaves the seat through quitMicSeat.
     */
    @BindView(R.id.multi_host_live_bottom_user_btn2)
    public TextView mUserBtnMulti2;
    /**
     * Opens the likes dialog.
     */
    @BindView(R.id.multi_host_live_bottom_like)
    public LinearLayout mLikesLayout;
    /**
     * 底部按钮栏
     */
    @BindView(R.id.multi_host_live_bottom_layout)
    public LinearLayout mMultiHostLiveBottomLayout;

    /**
     * Its window bounds decide in isTouchOutsideInput whether a tap hides the keyboard; it is
     * hidden when the bottom bar collapses and in picture-in-picture.
     */
    @BindView(R.id.live_multhost_message_input_layout)
    public RelativeLayout mMultiHostLiveInputLayout;

    @BindView(R.id.view_live_multhost_message_input_app)
    public MultHostLiveInputView mInputView;

    @BindView(R.id.recycler_live_multhost_message_app)
    public RecyclerView mRecyclerView;
    /**
     * Collapse toggle: selected means the bottom bar has shrunk to the main_30 width and the input
     * row is hidden.
     */
    @BindView(R.id.multi_host_live_bottom_close)
    public ImageView mMuteLayoutBtn;

    /**
     * Released in onDestroy when non-null.
     */
    public MediaController mediaController;
    /**
     * 修改课程名称
     */
    public CreateRoomDialog classRoomNamePopup;
    /**
     * 点赞
     */
    public MultiHostLikesDialog likePopup;
    /**
     * 通知弹窗
     */
    public MultiHostDialog shareDialog;
    /**
     * 分享弹窗
     */
    public ShareDialog sharePopup;
    /**
     * 结束自习弹窗
     */
    public OverStudyDialog invitePopup;
    /**
     * Read by the end dialog's onShare: true makes it call quitRoom after resetRoomState.
     */
    private boolean inviteLeave;
    /**
     * 统计分享弹窗
     */
    public ShareStudyDialog statsSharePopup;
    /**
     * 申请上麦提示文字
     */
    public String applyMicText = "申请上麦";
    /**
     * 取消上麦提示文字
     */
    public String cancelApplyText = "取消申请";
    /**
     * 屏幕共享管理类
     */
    public static ScreenShareManager screenShareManager;
    /**
     * 保存统计类型
     */
    public int statsType = 0;

    /**
     * Besides returning the layout, this keeps the screen on for the activity's window and sets
     * chatEnabled to true each time the layout is requested.
     */
    @Override
    public int getLayoutId() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        chatEnabled = true;
        return R.layout.activity_mult_hosts_live;
    }

    @Override
    public void onSetup() {
        super.onSetup();
        // Without room info nothing below can be bound, so the user gets a toast, the activity
        // finishes and setup stops here.
        if (roomInfo == null) {
            ToastUtils.showToast(this, "直播间进入失败");
            finish();
            return;
        }
        // Makes the next onMemberCountUpdated clear this flag and skip its delayed reload, because
        // loadRoomWithUsers below already fills the member view.
        hasLoadedMembers = true;
        mLessonNameTv.setText(roomInfo.getRoomType() + "｜" + roomInfo.getRoomName());
        //房主、自习、当前上麦人数
        bindRoomUserInfo();
        // Only the owner's apply-users view gets the room ID it needs to load requests.
        if (roomInfo.getRoomOwnerFlag()) {
            multHostLiveApplyUsersView.setRoomId(roomInfo.getRoomId());
        }
        //处理麦上列表
        mMultHostLiveSeatLayout.setLiveInfo(roomInfo.getRoomId(), userId, liveMode, roomInfo.getLikeAnchors());
        // The last argument is 2 when splitScreen is set and 1 otherwise; acceptHost and
        // refreshSeatLayout pass the same value.
        mMultHostLiveSeatLayout.setVideoUsers(roomInfo.getVideoUsers(), enabled, splitScreen ? 2 : 1);

        // Member entries are built from face URLs alone; with no URLs the view gets an empty list
        // plus the user count.
        List<RoomUserListEntity.RoomUserInfo> userInfos = new ArrayList<>();
        for (String item : roomInfo.getFaceUrlList()) {
            RoomUserListEntity.RoomUserInfo info = new RoomUserListEntity.RoomUserInfo(item);
            userInfos.add(info);
        }
        //刷新直播间参加人数
        mRoomUsersView.loadRoomWithUsers(roomInfo.getRoomId(), roomInfo.getRoomOwnerFlag(), roomInfo.getUserId(), userInfos, roomInfo.getUserCount());

        // RTM starts only after every view has its room data.
        startRtm();
    }

    /**
     * 房主、麦上用户信息及底部按钮
     */
    private void bindRoomUserInfo() {
        ImageRequest.with(context).setModel(roomInfo.getFaceUrl()).into(mUserIcon);
        mUserName.setText(roomInfo.getUserName());
        mUserType.setText(roomInfo.getRoomType());
        mUserStudyTime.setText(studyTimeText);
        if (roomInfo.getRoomOwnerFlag()) {
            mUserBtnMulti.setVisibility(View.GONE);
            mUserBtnMulti2.setVisibility(View.GONE);
            mOwnerBtnMulti.setVisibility(View.VISIBLE);
            mUserStudyBtn.setVisibility(View.GONE);
            mUserType.setVisibility(View.VISIBLE);
            mUserStudyTime.setVisibility(View.VISIBLE);
            updateBottomButtons(true);
        } else if (userJoined) {
            mUserBtnMulti.setVisibility(View.GONE);
            mUserBtnMulti2.setVisibility(View.VISIBLE);
            mOwnerBtnMulti.setVisibility(View.GONE);
            updateBottomButtons(true);
        } else {
            mUserBtnMulti.setVisibility(View.VISIBLE);
            mUserBtnMulti2.setVisibility(View.GONE);
            mOwnerBtnMulti.setVisibility(View.GONE);
            updateBottomButtons(false);
        }
        if (!liveMode) {
            applyMicText = "我要提问";
            cancelApplyText = "取消提问";
            mUserBtnMulti.setText("我要提问");
            mOwnerBtnMulti.setText("结束答疑");
        }
    }

    @Override
    public void refreshRoomState() {
        // studyTimeText caches the formatted hostDuration, so bindRoomUserInfo shows the last
        // value after a rebind.
        if (broadcasting) {
            String time = studyTimeText = DateTimeUtil.formattedTime(hostDuration);
            mUserStudyTime.setText(time);
        }
        // Seat views are restored on every refresh, whether or not broadcasting.
        if (mMultHostLiveSeatLayout != null) {
            mMultHostLiveSeatLayout.restoreSeatViews();
        }
    }

    /**
     * 画中画前显示的用户
     */
    public int seatStateBeforePip = 0;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onStop() {
        CrashLogger.infoLog(TAG, "onStop");
        // The SDK check guards isInPictureInPictureMode, which needs API 24; nothing is logged
        // while finishing.
        if (!isFinishing() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CrashLogger.infoLog(TAG, "isInPictureInPictureMode = " + isInPictureInPictureMode());
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The seat, study and room leave requests are skipped when room info is missing, or when
        // autoStart is set (the broadcaster closed the room) and exitedAll is false. Their errors
        // go to empty onError handlers.
        if (roomInfo != null && (!autoStart || exitedAll)) {
            //下麦
            if (userJoined) {
                ApiClient.overVideo(BaseApplication.appContext, roomInfo.getRoomId(), guestDuration, 0,
                        1, new ApiCallback<Object>() {
                            @Override
                            public void onError(Context c, String code, String msg) {
                            }
                        });
            }
            if (broadcasting){
                //结束自习
                ApiClient.overStudy(BaseApplication.appContext, roomInfo.getRoomId(), hostDuration, new ApiCallback<Object>() {
                    @Override
                    public void onError(Context c, String code, String msg) {
                    }
                });
            }
            //退出房间
            if (!isOwner) {
                // Only non-owners send a leave-room request; the owner's room is not left here.
                ApiClient.leaveStudyRoom(context, roomInfo.getRoomId(), userId, 1, new ApiCallback<Object>() {
                    @Override
                    public void onError(Context c, String code, String msg) {
                    }
                });
            }
        }
        // The requests above are only queued before super.onDestroy runs; local resources are
        // released after it.
        super.onDestroy();
        if (mediaController != null) {
            mediaController.release();
        }
        // screenShareManager is static and outlives this activity, so detaching stops it from
        // calling screenShareCallback, which calls back into this activity.
        if (screenShareManager != null) {
            screenShareManager.setCallback(null);
        }
        //停止小窗service
        Intent service = new Intent(context.getApplicationContext(), FloatWindowService.class);
        context.stopService(service);

        // Each dialog is released and nulled so it keeps no reference to this activity.
        if (sharePopup != null) {
            sharePopup.cancelShare();
            sharePopup = null;
        }
        if (invitePopup != null) {
            invitePopup.dismissDialogs();
            invitePopup = null;
        }
        if (classRoomNamePopup != null) {
            classRoomNamePopup.release();
            classRoomNamePopup = null;
        }
    }

    @Override
    public void bindListeners() {

        // Every view bound here goes to onClick; back and title taps use @OnClick handlers
        // instead.
        super.bindListeners();

        mUserStudyBtn.setOnClickListener(this);
        mShareIcon.setOnClickListener(this);
        mMicLayout.setOnClickListener(this);
        mUserBtnMulti.setOnClickListener(this);
        mUserBtnMulti2.setOnClickListener(this);
        mOwnerBtnMulti.setOnClickListener(this);
        questionList.setOnClickListener(this);
        mMuteLayoutBtn.setOnClickListener(this);
        mMuteShareScreenBtn.setOnClickListener(this);
        mMuteCreamChangeBtn.setOnClickListener(this);
        mMuteLayout.setOnClickListener(this);
        mLikesLayout.setOnClickListener(this);
        // The mic button starts in the selected look that setMicState(true) gives.
        mMicBtn.setSelected(true);
    }

    @Override
    public ItemViewTypeProvider<LiveMessage> getChatAdapter() {
        // The view type is the item layout resource itself: system messages get their own layout
        // and all others share one.
        return new ItemViewTypeProvider<LiveMessage>() {
            @Override
            public int getViewType(LiveMessage t, int position) {
                if (t.getSystemMessage()) {
                    return R.layout.layout_item_multi_live_system_msg;
                }
                return R.layout.layout_item_multi_live_msg;
            }
        };
    }

    @Override
    public void bindMessageItem(ViewCacheHolder holder, int position, LiveMessage message) {
        // System messages show only their content. Room notices get a fixed notice label and an
        // empty time. Other messages get a sender label and a time.
        if (message.getSystemMessage()) {
            holder.setText(R.id.class_room_system_msg, message.getMessageContent());
        } else if (message.isRoomMessage()) {
            TextView nameView = (TextView) holder.findView(R.id.tv_item_multi_live_message_name);
            nameView.setText("房间公告：");
            nameView.setTextColor(ContextCompat.getColor(context, R.color.color_theme));
            holder.setText(R.id.tv_item_multi_live_message_content, message.getMessageContent());
            holder.setText(R.id.tv_item_multi_live_message_time, "");
        } else {
            TextView nameView = (TextView) holder.findView(R.id.tv_item_multi_live_message_name);
            // Self is checked before broadcaster, so the owner's own messages are labelled 我：
            // rather than 房主：.
            if (message.isSelfSendMessage()) {
                nameView.setText("我：");
                nameView.setTextColor(ContextCompat.getColor(context, R.color.color_ff9181));
            } else if (message.isBroadcaster()) {
                nameView.setText("房主：");
                nameView.setTextColor(ContextCompat.getColor(context, R.color.color_theme));
            } else {
                nameView.setText(message.getFrom() + "：");
                nameView.setTextColor(ContextCompat.getColor(context, R.color.color_theme));
            }
            holder.setText(R.id.tv_item_multi_live_message_content, message.getMessageContent());
            holder.setText(R.id.tv_item_multi_live_message_time, message.getTime());
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onMemberCountUpdated(int count) {
        // Skips once after onSetup, clearing hasLoadedMembers; the flag is also cleared when the
        // view is missing.
        if (hasLoadedMembers || mRoomUsersView == null) {
            hasLoadedMembers = false;
            return;
        }
        // The count itself is not passed on. Instead the users view reloads the room 5000 ms later
        // unless the activity is finishing, and each update schedules its own reload, so three
        // quick updates bring three reloads.
        try {
            BackgroundTasks.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && mRoomUsersView != null) {
                        mRoomUsersView.loadRoom(roomInfo.getRoomId(), roomInfo.getRoomOwnerFlag(), roomInfo.getUserId());
                    }
                }
            }, 5000);
        } catch (Exception e) {
        }
    }

    @Override
    public void onMemberJoined(RtmChannelMember member) {
        super.onMemberJoined(member);
    }

    @Override
    public void onMemberLeft(RtmChannelMember member) {
        super.onMemberLeft(member);
        CrashLogger.infoLog(TAG, "=======onMemberLeft========>" + member.getUserId());
    }

    @Override
    public LivePCInputView startEngine() {
        // Hands the message input view to the base class.
        return mInputView;
    }

    public boolean isRecording() {
        return false;
    }

    /**
     * Only the owner acts: it sends a newly created receive-type text message through the IM
     * helper, then reloads the apply list.
     */
    @Override
    public void onHostApplyRequested() {
        if (isOwner) {
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            ImManager.getInstance().getImHelper().sendMessage(message);
            refreshApplyList();
        }
    }

    @Override
    public void onHostStatusUpdated() {
        super.onHostStatusUpdated();
        if (isOwner) {
            refreshApplyList();
        }
    }

    /**
     * Returns the user to the plain audience state: no pending request, apply button shown, share
     * and camera hidden. quitMicSeat also calls it after leaving a seat.
     */
    @Override
    public void onHostRejected(int code) {
        applyHost = false;
        mUserBtnMulti.setText(applyMicText);
        mUserBtnMulti.setSelected(false);
        mUserBtnMulti.setVisibility(View.VISIBLE);
        mUserBtnMulti2.setVisibility(View.GONE);
        mOwnerBtnMulti.setVisibility(View.GONE);
        updateBottomButtons(false);
    }

    @Override
    public void acceptHost(int code) {
        // After the base class accepts, the seat layout loads the video user given by code, with
        // the fourth argument true and the fifth false, while refreshSeatLayout passes false and
        // its active flag.
        super.acceptHost(code);
        mUserBtnMulti.setVisibility(View.GONE);
        mUserBtnMulti2.setVisibility(View.VISIBLE);
        mOwnerBtnMulti.setVisibility(View.GONE);
        statusLog += ("success");
        mMultHostLiveSeatLayout.loadVideoUsers(code, enabled, splitScreen ? 2 : 1, true, false);
        updateBottomButtons(true);
    }

    @Override
    public HashMap<String, String> getUserNameMap() {
        // Returns null when the view or its map is missing, so callers must check for null.
        if (mRoomUsersView != null && mRoomUsersView.getRoomUserInfo() != null)
            return mRoomUsersView.getRoomUserInfo();
        return null;
    }

    @Override
    public void onHostRevoked(int code) {
        super.onHostRevoked(code);
        // quitMicSeat does nothing unless the user is seated, so a revoke for an audience member
        // sends no request.
        quitMicSeat();
    }

    @Override
    public void onForceExit(int code) {
        super.onForceExit(code);
        if (code == -1) {
            quitRoom(1);
        } else {
            quitRoom(1);
        }
    }

    /**
     * true selects the mic button, shows 开麦 and turns local video on; false does the opposite.
     */
    private void setMicState(boolean state) {
        enabled = state;
        mMicBtn.setSelected(state);
        mMicText.setText(enabled ? "开麦" : "闭麦");
        enableLocalVideo(enabled);
    }

    /**
     * Clearing broadcasting before finish keeps onDestroy from sending a second overStudy, since
     * it sends one only while broadcasting.
     */
    private void quitRoom(int status) {
        quitMicSeat();
        if (broadcasting) {
            ApiClient.overStudy(context, roomInfo.getRoomId(), hostDuration, new ApiCallback<Object>() {
                @Override
                public void onSuccess(Object map) {
                    super.onSuccess(map);
                }
            });
            broadcasting = false;
            hostDuration = 0;
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 下麦操作事件
     */
    private void quitMicSeat() {
        // Not seated means no request is sent.
        if (!userJoined) {
            return;
        }
        // Local state changes only after the server confirms: the mic is turned back on,
        // userJoined is cleared, the RTC role becomes audience, the own video is removed and
        // onHostRejected restores the apply button. A failure only shows a toast and leaves the
        // user seated.
        ApiClient.overVideo(BaseApplication.appContext, roomInfo.getRoomId(), guestDuration, 0,
                1, new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object map) {
                        super.onSuccess(map);
                        try {
                            setMicState(true);
                            userJoined = false;
                            RtcManager.setAudienceRole();
                            mMultHostLiveSeatLayout.removeVideoUser();
                            onHostRejected(userId);
                        } catch (Exception e) {
                            ToastUtils.showToastFromText(context, "error:下麦失败");
                        }
                    }

                    @Override
                    public void onError(Context c, String code, String msg) {
                        ToastUtils.showToast(context, "下麦失败");
                    }
                });
    }

    /**
     * 结束自习并重置状态
     */
    private void resetRoomState(){
        // Only the broadcaster leaves the RTM and RTC channels and removes its listeners.
        // Every user stops an active screen share and leaves a seat.
        if (isBroadcaster()) {
            stopRtm();
            leaveRtcChannel();
            unregisterListeners();
        }
        // This does nothing unless a screen share is running (pendingExit).
        stopScreenShareService(context);
        quitMicSeat();
        // Unlike quitRoom, this sends overStudy whether or not broadcasting is set.
        ApiClient.overStudy(BaseApplication.appContext, roomInfo.getRoomId(), hostDuration, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object map) {
                super.onSuccess(map);
            }
        });
        // Timers reset and the study button goes back to its unselected 入座自习 state.
        broadcasting = false;
        hostDuration = 0;
        mUserType.setVisibility(View.INVISIBLE);
        mUserStudyTime.setVisibility(View.INVISIBLE);
        mUserStudyBtn.setSelected(false);
        mUserStudyBtn.setText("入座自习");
    }

    /**
     * 刷新上麦申请列表
     */
    private void refreshApplyList() {
        // The view is updated only on success; a failed request keeps the old list.
        ApiClient.getApplyVideoUserList(context, roomInfo.getRoomId(), new ApiCallback<ApplyVideoUserEntity>() {
            @Override
            public void onSuccess(ApplyVideoUserEntity map) {
                super.onSuccess(map);
                multHostLiveApplyUsersView.bindApplyUsers(map, roomInfo.getRoomId());
            }
        });
    }

    /**
     * 请求屏幕录制权限
     */
    private void requestScreenCapture() {
        // Does nothing below API 21; "media_projection" is the platform's MediaProjection service
        // name, and the system's capture prompt returns with REQUEST_SCREEN_CAPTURE.
        if (Build.VERSION.SDK_INT >= 21) {
            startActivityForResult(((MediaProjectionManager) context.getSystemService("media_projection"))
                    .createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshApplyUsers event) {
        CrashLogger.infoLog(TAG, "刷新上麦申请");
        // Only the owner reloads; other users ignore this event.
        if (isOwner) {
            refreshApplyList();
        }
    }

    @Override
    public void onBackPressed() {
        // With study time on the clock, for example hostDuration 120, the end dialog opens with
        // leave set; with 0 the room is left at once.
        if (hostDuration > 0) {
            showInvitePopup(true);
        } else {
            quitRoom(1);
        }
    }

    //返回
    @OnClick(R.id.iv_live_multhost_app_back)
    public void clickBack(View view) {
        // Unlike onBackPressed, a running study finishes the activity without the dialog, so only
        // onDestroy's requests end it.
        if (hostDuration > 0) {
            finish();
        } else {
            quitRoom(1);
        }
    }

    //课程名称弹窗
    @OnClick(R.id.tv_live_multhost_app_title)
    public void clickClassRoomName(View view) {
        // Only the owner can rename; the dialog and its listener are built once and reloaded with
        // the room on each tap.
        if (!isOwner) {
            return;
        }
        if (classRoomNamePopup == null) {
            classRoomNamePopup = new CreateRoomDialog(context);
            classRoomNamePopup.setListener(new CreateRoomDialog.SelectionListener() {
                @Override
                public void onSelected(String name, String des) {
                    mLessonNameTv.setText(String.format("%s｜%s", roomInfo.getRoomType(), name));
                    // The description becomes roomNotice; only the title text is updated on
                    // screen.
                    roomNotice = des;
                }
            });
        }
        classRoomNamePopup.loadRoom(roomInfo.getRoomId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CrashLogger.infoLog(TAG, "---onActivityResult---");
        if (classRoomNamePopup != null) {
            // Every result is forwarded to the rename dialog, whatever the request code.
            classRoomNamePopup.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // On finger down with an EditText focused and the touch outside the input row, the
        // keyboard is hidden. If hiding changed anything, the touch is consumed so it doesn't
        // reach the views below; if the keyboard was already hidden, the touch carries on.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)  //判断触摸动作捕获到手指按下的动作
        {
            View currentFocus = getCurrentFocus();
            if (isTouchOutsideInput(currentFocus, motionEvent)) {
                if (hideKeyboard(this, currentFocus)) {     //点击输入区域之外隐藏键盘
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * v must be non-null; dispatchTouchEvent only calls this after isTouchOutsideInput has seen a
     * non-null EditText.
     */
    public static Boolean hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  // 隐藏输入法键盘
        }
        return false;
    }

    private boolean isTouchOutsideInput(View v, MotionEvent ev) {
        // The bounds come from the input row layout, not the focused view, so a tap anywhere in
        // the row counts as inside. For example, with the row at left 0, top 1800, width 1080 and
        // height 120, a tap at y 1850 is inside and one at y 1000 is outside. Edges are exclusive,
        // so x equal to left counts as outside.
        if (v != null && v instanceof EditText) {
            int[] localtion = {0, 0};           // 声明数组用来存放位置
            mMultiHostLiveInputLayout.getLocationInWindow(localtion);       // 获取View在当前窗体的绘制位置
            int left = localtion[0];            // 得到View的左边界
            int top = localtion[1];             // 得到View的上边界
            int bottom = top + mMultiHostLiveInputLayout.getHeight(); //得到View的下边界
            int right = left + mMultiHostLiveInputLayout.getWidth();  // 得到View的右边界
            return !((ev.getX() > left && ev.getX() < right)
                    && (ev.getY() > top && ev.getY() < bottom)); // 不在输入区域内即视为点击在外部
        }
        return false;
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
        // The broadcaster leaving with reason 0 sets autoStart, which makes onDestroy skip its
        // server requests unless exitedAll is set. Screen share stop, toast and finish run on the
        // UI thread.
        if (uid == broadcasterId && reason == 0) {
            autoStart = true;
            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopScreenShareService(context);
                    ToastUtils.showToastFromText(context, "主播已关闭房间");
                    finish();
                }
            });
        } else {
            // While the picture-in-picture flag is set, seat refreshes are skipped so the zoomed
            // view stays as attached.
            if (FloatViewState.isAttached) {
                return;
            } else {
                refreshSeatLayout(uid, true);
            }
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
    }

    @Override
    public ViewGroup getVideoContainer(int videoUserId) {
        // The frame is looked up for a VideoUser built from the local userId with owner flag 1 and
        // the room's face URL, and videoUserId only appears in the log.
        CrashLogger.infoLog(TAG, "getContainerLayout = " + videoUserId + broadcasterId);
        VideoUserListEntity.VideoUser videoUser = new VideoUserListEntity.VideoUser();
        videoUser.setVideoFaceUrl(roomInfo.getFaceUrl());
        videoUser.setVideoUserId(userId);
        videoUser.setVideoDuration(0L);
        videoUser.setRoomOwnerFlag(1);
        return mMultHostLiveSeatLayout.getUserVideoFrame(videoUser);
    }

    @Override
    public void onRoomInfoLoaded(LiveInfoEntity info) {
    }

    @Override
    public void onRemoteUserReady(int mUserRemoteId) {
        super.onRemoteUserReady(mUserRemoteId);
        // The local user's own stream is ignored; remote users refresh the seats unless in
        // picture-in-picture, and the owner's apply list reloads.
        if (mUserRemoteId == userId) {
            return;
        }
        statusLog += ("2");
        if (!FloatViewState.isAttached) {
            refreshSeatLayout(mUserRemoteId, false);
        }
        if (isOwner) {
            refreshApplyList();
        }
    }

    /**
     * 刷新连麦用户列表
     */
    public void refreshSeatLayout(int mUserRemoteId, boolean active) {
        // Any exception from the seat layout turns into a toast instead of reaching the RTC
        // callback.
        try {
            if (mMultHostLiveSeatLayout != null) {
                statusLog += ("3");
                mMultHostLiveSeatLayout.loadVideoUsers(mUserRemoteId, enabled, splitScreen ? 2 : 1, false, active);
            }
        } catch (Exception e) {
            ToastUtils.showToastFromText(context, "刷新连麦用户失败");
        }
    }

/*******************************************************************************************/
/***************************************画中画********************************************/
/*******************************************************************************************/

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the inner header; any other orientation shows it again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getTopView() {
        return mTopView;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        CrashLogger.infoLog(TAG, "isInPictureInPictureMode = " + isInPictureInPictureMode);
        // Entering hides all chrome and zooms one video: the user's own when owner or seated,
        // otherwise the broadcaster's. seatStateBeforePip stores that ID so leaving detaches the
        // same view. FloatViewState.isAttached stops seat refreshes in onUserOffline and
        // onRemoteUserReady meanwhile.
        if (isInPictureInPictureMode) {
            FloatViewState.isAttached = true;
            mTopView.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            mMultiHostLiveInputLayout.setVisibility(View.GONE);
            mMultiHostLiveBottomLayout.setVisibility(View.GONE);
            if (isOwner || userJoined) {
                seatStateBeforePip = userId;
            } else {
                seatStateBeforePip = broadcasterId;
            }
            mMultHostLiveSeatLayout.attachZoomView(seatStateBeforePip);
        } else {
            FloatViewState.isAttached = false;
            mTopView.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            mMultiHostLiveInputLayout.setVisibility(View.VISIBLE);
            mMultiHostLiveBottomLayout.setVisibility(View.VISIBLE);
            mMultHostLiveSeatLayout.detachZoomView(seatStateBeforePip);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MultHostVideFullScreenEvent event) {
        CrashLogger.infoLog(TAG, "全屏视频");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppBack event) {
        CrashLogger.infoLog(TAG, "onUserBackAPP");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MultHostLikeEvent event) {
        if (roomInfo != null) {
            // Adds the liked owner's ID to roomInfo's like list, the list that onSetup handed to
            // the seat layout.
            roomInfo.getLikeAnchors().add(event.getOwnerID());
        }
    }

    /**
     * 进入画中画模式
     */
    public void refreshMessages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
                builder.setAspectRatio(new Rational(10, 5));
                enterPictureInPictureMode(builder.build());
            } catch (Exception e) {
                CrashLogger.infoLog(TAG, "开启画中画失败 " + e.getMessage());
            }
        }
    }

    @Override
    public void muteUser(int uid) {
        super.muteUser(uid);
    }

    @Override
    public void unmuteUser(int uid) {
        super.unmuteUser(uid);
    }

    /*******************************************************************************************/
    /***************************************oneClick********************************************/
    /*******************************************************************************************/

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.question_list:
                // room_host is true for the broadcaster or a seated guest; is_owner only for the
                // broadcaster.
                Bundle bundle4 = new Bundle();
                bundle4.putString("room_id", roomInfo.getRoomId());
                bundle4.putBoolean("is_owner", isBroadcaster());
                bundle4.putBoolean("room_host", isBroadcaster() || userJoined);
                openActivity(ImageListActivity.class, bundle4);
                break;
            case R.id.multi_host_live_share_icon:
                showRoomShare();
                break;
            case R.id.multi_host_user_study_btn:
                if (mUserStudyBtn.isSelected()) {
                    showInvitePopup(false);
                } else {
                    // The UI switches to studying at once; the startStudy result does not change
                    // it.
                    broadcasting = true;
                    ApiClient.startStudy(context, roomInfo.getRoomId(), new ApiCallback<Object>() {
                        @Override
                        public void onSuccess(Object map) {
                            super.onSuccess(map);
                        }
                    });
                    mUserType.setVisibility(View.VISIBLE);
                    mUserStudyTime.setVisibility(View.VISIBLE);
                    mUserStudyBtn.setSelected(true);
                    mUserStudyBtn.setText("结束自习");
                }
                break;
            case R.id.multi_host_live_bottom_like:
                if (likePopup == null) {
                    likePopup = new MultiHostLikesDialog(context);
                }
                // The dialog is built once, and the seat update runs after each show.
                likePopup.show();
                likePopup.updateSeat(roomInfo.getRoomId(), userId);
                break;
            case R.id.multi_host_live_bottom_mic_layout:
                // Only the broadcaster or a seated guest can toggle the mic; audience taps are
                // ignored.
                if (isBroadcaster() || userJoined) {
                    setMicState(!enabled);
                }
                break;
            case R.id.multi_host_live_bottom_mute_layout:
                toggleMute();
                break;
            case R.id.multi_host_live_bottom_owner_btn:
                showInvitePopup(true);
                break;
            case R.id.multi_host_live_bottom_share:
                // pendingExit marks a running share here: true stops it; false shows a dialog
                // without a cancel button whose confirm starts one.
                if (pendingExit) {
                    CrashLogger.infoLog(TAG, "关闭屏幕共享，开启本地直播");
                    stopScreenShare();
                } else {
                    CrashLogger.infoLog(TAG, "开启屏幕共享，关闭本地直播");
                    if (shareDialog == null) {
                        shareDialog = new MultiHostDialog(context);
                        shareDialog.setHideCancel(true);
                        shareDialog.setListener(new MultiHostDialog.MultiHostCallback() {
                            @Override
                            public void onConfirm() {
                                startScreenShare();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    shareDialog.showMessage("提示", "如共享屏幕失败，请重新点击共享屏幕按钮进行尝试。");
                }
                break;
            case R.id.multi_host_live_bottom_close:
                if (mMuteLayoutBtn.isSelected()) {
                    mMuteLayoutBtn.setSelected(false);
                    // Both ways animate to the same main_30 width; expandWidthTo or shrinkWidthTo
                    // decides the direction, and the input row follows.
                    int mainSize = getResources().getDimensionPixelSize(R.dimen.main_30);
                    WidthAnimator.expandWidthTo(mMultiHostLiveBottomLayout, mainSize);
                    mMultiHostLiveInputLayout.setVisibility(View.VISIBLE);
                } else {
                    mMuteLayoutBtn.setSelected(true);
                    int mainSize = getResources().getDimensionPixelSize(R.dimen.main_30);
                    WidthAnimator.shrinkWidthTo(mMultiHostLiveBottomLayout, mainSize);
                    mMultiHostLiveInputLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.multi_host_live_bottom_user_btn:
                // A selected button means a request is pending, so the tap cancels it; otherwise
                // it applies. In both cases the button and applyHost change only after the server
                // succeeds, following a chat text sent to announce it.
                if (mUserBtnMulti != null && mUserBtnMulti.isSelected()) {
                    ApiClient.cancelApplyVideo(context, roomInfo.getRoomId(), new ApiCallback<Object>() {
                        @Override
                        public void onSuccess(Object map) {
                            super.onSuccess(map);
                            try {
                                sendText("multi_host_2%&" + userId);
                                applyHost = false;
                                mUserBtnMulti.setText(applyMicText);
                                mUserBtnMulti.setSelected(false);
                            } catch (Exception e) {
                                ToastUtils.showToastFromText(context, "error:取消申请失败");
                            }
                        }

                        @Override
                        public void onFail(Context c, String code, String msg) {
                            super.onFail(c, code, msg);
                            ToastUtils.showToast(context, "取消申请失败");
                        }
                    });
                } else {
                    // The apply request carries the current hostDuration.
                    ApiClient.applyVideo(context, roomInfo.getRoomId(), hostDuration, new ApiCallback<Object>() {
                        @Override
                        public void onSuccess(Object map) {
                            super.onSuccess(map);
                            try {
                                sendText("multi_host_1");
                                applyHost = true;
                                mUserBtnMulti.setText(cancelApplyText);
                                mUserBtnMulti.setSelected(true);
                            } catch (Exception e) {
                                ToastUtils.showToastFromText(context, "error:申请上麦失败");
                            }
                        }

                        @Override
                        public void onFail(Context c, String code, String msg) {
                            super.onFail(c, code, msg);
                            ToastUtils.showToast(context, "申请上麦失败");
                        }
                    });
                }
                break;
            case R.id.multi_host_live_bottom_user_btn2:
                /*
                 * 下麦
                 */
                quitMicSeat();
                break;
            case R.id.multi_host_live_cream_change:
                // Switches the camera whatever the seat state; the button is hidden for the
                // audience.
                RtcManager.switchCamera();
                break;
            default:
                break;
        }
    }

    /*******************************************************************************************/
    /***************************************Share***********************************************/
    /*******************************************************************************************/

    private void showStatsShare() {
        // The dialog is built once. Each call asks the server for stats of statsType, which
        // showInvitePopup's onComment sets to hostDuration.
        if (statsSharePopup == null) {
            statsSharePopup = new ShareStudyDialog(context);
        }
        ApiClient.overStudyShare(context, roomInfo.getRoomId(),
                statsType, new ApiCallback<Object>((Activity) context, true) {
                    @Override
                    public void onMapSuccess(Map<String, Object> map) {
                        statsSharePopup.setDialogTitle("分享学习统计到:");
                        statsSharePopup.setTitle("我的学习统计");
                        statsSharePopup.setDescription("点击查看详情");
                        // imgUrl serves as share link, thumbnail and preview image; a missing key
                        // turns into the text "null" before normalize sees it.
                        String url = StringUtils.normalize(String.valueOf(map.get("imgUrl")));
                        statsSharePopup.setShareUrl(url);
                        statsSharePopup.setShareType(ShareType.LINK);
                        statsSharePopup.setThumb(url);
                        statsSharePopup.setListener(new RoomCloseListener());
                        statsSharePopup.showWithImage(url);
                        // The study is ended right after the share dialog opens, not after
                        // sharing.
                        resetRoomState();
                    }
                });
    }

    /**
     * 统计分享的回调，房主分享结束后退出
     */
    public class RoomCloseListener implements ShareStudyDialog.ShareStudyListener {

        @Override
        public void onCancel() {
            // Every share outcome except onStart closes the room for the owner; other users stay.
            if (isOwner) {
                finish();
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResult() {
            if (isOwner) {
                finish();
            }
        }

        @Override
        public void onError(Throwable error) {
            if (isOwner) {
                finish();
            }
        }
    }

    private void showRoomShare() {
        // The dialog is built once; each tap fetches a fresh studyRoomUrl before showing it, and
        // the share outcomes are ignored.
        if (sharePopup == null) {
            sharePopup = new ShareDialog(context);
        }
        ApiClient.shareStudyRoom(context, roomInfo.getRoomId(), new ApiCallback<Object>((Activity) context, true) {
            @Override
            public void onMapSuccess(Map<String, Object> map) {
                sharePopup.setDialogTitle("分享房间到:");
                sharePopup.setTitle(roomInfo.getRoomName() + " - 星河课堂直播中");
                sharePopup.setDescription("点击查看详情");
                String url = StringUtils.normalize(String.valueOf(map.get("studyRoomUrl")));
                sharePopup.setShareUrl(url);
                sharePopup.setShareType(ShareType.LINK);
                sharePopup.setListener(new ShareDialog.ShareListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult() {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
                sharePopup.show();
            }
        });
    }

    public void showInvitePopup(boolean isLeave) {
        // The dialog and its callback are built only on the first call; the callback reads the
        // isLeave value of the latest call.
        inviteLeave = isLeave;
        if (invitePopup == null) {
            invitePopup = new OverStudyDialog(context);
            invitePopup.setCallback(new OverStudyDialog.OverStudyCallback() {
                @Override
                public void onShare() {
                    // Ends the study, then leaves the room only when the latest call asked for it.
                    resetRoomState();
                    if (inviteLeave) {
                        quitRoom(1);
                    }
                }

                @Override
                public void onComment() {
                    // Copies hostDuration into statsType on the UI thread before requesting stats;
                    // showStatsShare then calls resetRoomState itself.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            statsType = hostDuration;
                            showStatsShare();
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // Shows the dialog with the current hostDuration each time.
        invitePopup.showOverStudy(hostDuration);
    }

    public void startScreenShareService(Context context, String appId, String channelName,
                                        int uid, String token, boolean enabled) {
        // 初始化
        if (screenShareManager == null){
            try {
                screenShareManager = ScreenShareManager.create();
                CrashLogger.infoLog(TAG, "屏幕共享 -> 初始化成功");
            } catch (Exception e){
                e.printStackTrace();
                CrashLogger.infoLog(TAG, "屏幕共享 -> 初始化异常：" + Log.getStackTraceString(e));
                return;
            }
        }
        // 设置屏幕共享监听
        screenShareManager.setCallback(screenShareCallback);
        CrashLogger.infoLog(TAG, "屏幕共享 -> 启动服务");
        // 启动服务
        screenShareManager.start(context, appId, token, channelName, uid, enabled,
                new VideoEncoderConfiguration(new VideoEncoderConfiguration.VideoDimensions(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context)),
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
    }

    public void stopScreenShareService(Context context) {
        // Acts only while pendingExit is set, so stopScreenShare must call this before it clears
        // the flag.
        if (!pendingExit) {
            return;
        }
        if (screenShareManager != null) {
            CrashLogger.infoLog(TAG, "屏幕共享 -> 停止");
            screenShareManager.stop(context);
        }
    }

    public ScreenShareManager.ScreenShareCallback screenShareCallback = new ScreenShareManager.ScreenShareCallback(){

        @Override
        public void onError(int error) {
            String detailMsg = "Screen share service error happened: " + error;
            String debugDetailMsg = "Screen share service error happened: " + channelName;
            // Only error -2 is handled: on the UI thread it records screenShareDenied and runs
            // stopScreenShare; other codes are ignored.
            if (error == -2){
                // 权限被拒绝
                CrashLogger.infoLog(TAG, "共享屏幕权限被拒绝");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        screenShareDenied = true;
                        stopScreenShare();
                    }
                });
            }
        }

        @Override
        public void onStopped() {
        }
    };
    /**
     * 开启屏幕共享
     */
    private void startScreenShare() {
        // The server supplies a separate video user ID and token for the share, so the screen
        // joins as its own user while the camera stream is paused. The ID is parsed through Double
        // because the map can hold a number such as 10023.0, which becomes 10023. pendingExit is
        // set only after the service starts; any exception shows a toast and clears it.
        ApiClient.openShareRoomVideo(context, roomInfo.getRoomId(), new ApiCallback<Object>(this, true) {
            @Override
            public void onMapSuccess(Map map) {
                super.onMapSuccess(map);
                if (map == null) {
                    return;
                }
                try {
                    joinUid = (int) Double.parseDouble(map.get("videoUserId") + "");
                    String token = String.valueOf(map.get("rtcToken"));
                    CrashLogger.infoLog(TAG, "mUserScreenId = " + joinUid);
                    RtcManager.pauseLocalVideo();
                    startScreenShareService(context, UserKeys.appKey, roomInfo.getRoomId(), joinUid, token, enabled);
                    pendingExit = true;
                    mMuteShareScreenText.setText("停止共享");
                    statusLog = "1";
                } catch (Exception e) {
                    ToastUtils.showToast(context, "屏幕共享开启失败");
                    pendingExit = false;
                }
            }
        });
    }

    /**
     * 停止屏幕共享
     */
    public void stopScreenShare() {
        // The server is told first. Only on success is the service stopped (while pendingExit is
        // still true), the camera resumed and the flag cleared. A failed request changes nothing,
        // so the share keeps running.
        ApiClient.closeShareVideo(context, channelName, userId, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object map) {
                super.onSuccess(map);
                try {
                    //停止屏幕共享
                    stopScreenShareService(context);
                    RtcManager.resumeLocalVideo();
                    pendingExit = false;
                    mMuteShareScreenText.setText("共享屏幕");
                } catch (Exception e) {
                    pendingExit = true;
                    ToastUtils.showToast(context, "屏幕共享停止失败");
                    Log.getStackTraceString(e);
                }
            }
        });
    }

    /*******************************************************************************************/
    /***************************************Button********************************************/
    /*******************************************************************************************/

    private void toggleMute() {
        // autoScroll serves as the muted flag here: true selects the button, shows 解除静音 and goes
        // to enableSpeaker.
        autoScroll = !autoScroll;
        mMuteBtn.setSelected(autoScroll);
        mMuteText.setText(autoScroll ? "解除静音" : "静音");
        enableSpeaker(autoScroll);
    }

    private void updateBottomButtons(boolean owner) {
        CrashLogger.infoLog(TAG, "changeBottomButton = " + owner);
        // true comes from both the owner and seated guests, showing the camera and share buttons;
        // false hides them.
        mMuteCreamChangeBtn.setVisibility(owner ? View.VISIBLE : View.GONE);
        mMuteShareScreenBtn.setVisibility(owner ? View.VISIBLE : View.GONE);
    }

    /*******************************************************************************************/
    /***************************************Window********************************************/
    /*******************************************************************************************/

    @Override
    public void onUserLeaveHint() {
        // Only logs; picture-in-picture is not entered here.
        CrashLogger.infoLog(TAG, "onUserLeaveHint");
        super.onUserLeaveHint();
    }

}
