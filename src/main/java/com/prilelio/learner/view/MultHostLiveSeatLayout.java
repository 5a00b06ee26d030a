/*
 * Manages the seats of a multi-host live room: it maps a fetched user list onto a changing set of
 * seat views, and moves the video container between this view, the activity's content frame and a
 * floating window. A user list enters through setVideoUsers or the network fetch in
 * loadVideoUsers. applyVideoUsers stores the list, setViewChange picks which seats are visible and
 * rebuilds seatViews, and refreshSeatViews fills seatViews[i] with videoUsers[i]. Zoom and
 * full-screen state gate these steps: while zoomed, seat updates are deferred until exitZoom.
 * setLiveInfo must run before loading, because roomId, currentUserId and the study-mode flag drive
 * both the request and the layout choice.
 */
package com.prilelio.learner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.VideoUserListEntity;
import com.prilelio.learner.ui.activity.MultHostsLiveActivity;
import com.prilelio.learner.ui.service.FloatWindowService;

import app.activity2.CrashLogger;
import app.activity2.StatusBarUtils;
import app.activity2.ToastUtils;
import app.network.callback.ApiCallback;
import app.network.api.ApiClient;
import app.floatwindow.FloatViewState;

import java.util.ArrayList;
import java.util.List;

/**
 * 多人直播座位布局视图（MultHostLiveSeatLayout）。
 * 负责多人直播房间的所有座位视图管理，包括：
 *
 * <ul>
 *     <li>初始化房间信息（roomId、userId、自习模式等）</li>
 *     <li>动态加载并刷新参与直播的用户列表（videoUsers）</li>
 *     <li>布局切换（单独/宫格）与遮挡规则（不同人数时的显示/隐藏逻辑）</li>
 *     <li>图像全屏（手机全屏）交互与视图重绑（从 RelativeLayout 到全局布局）</li>
 *     <li>视频单位放大（Zoom）与 FloatWindowService 浮窗集成</li>
 * </ul>
 */
public class MultHostLiveSeatLayout extends RelativeLayout {
    /**
     * Sent with the user-list request and passed to every seat in showVideoUser; an empty value is
     * never stored, because setLiveInfo returns early.
     */
    public String roomId;//房间id
    public int currentUserId;//当前学员id
    /**
     * Passed unchanged to each seat's showVideoUser; setVideoUsers and loadVideoUsers overwrite it
     * on every call.
     */
    public int seatStyle = 1;
    public boolean isVideoOn = true;//是否开启视频
    public boolean isSelfStudyMode;//是否开启自习模式

    /**
     * Ids whose seats are marked liked during refreshSeatViews; setLiveInfo stores the caller's
     * list reference, so later changes the caller makes to that list show up here.
     */
    public ArrayList<Integer> selectedUserIds = new ArrayList<>();

    /**
     * Ordered seats currently in use; index i receives videoUsers[i]. Only setViewChange and
     * setDaYiViewChange rebuild it, with 1, 4 or 9 entries.
     */
    public ArrayList<MultHostLiveSeatView> seatViews = new ArrayList<>();
    /**
     * Latest user list. applyVideoUsers replaces its contents in place instead of reassigning the
     * field, and removeVideoUser edits it directly.
     */
    public List<VideoUserListEntity.VideoUser> videoUsers = new ArrayList<>();

    /**
     * True while multHostContainerView lives in the activity's content frame instead of mRootView;
     * setViewChange does nothing while it is set.
     */
    public boolean isFullScreen = false;

    /**
     * While set, refreshSeatViews skips filling seats and setViewChange skips relayout, so the
     * zoomed seat keeps its place.
     */
    public boolean isZoomed = false;
    public RelativeLayout.LayoutParams layoutParams;
    public View fullScreenView;
    /**
     * User count the current layout was built for, so setViewChange can skip a rebuild when the
     * count has not changed.
     */
    public int lastChildCount = 0;
    /**
     * Set by refreshSeatViews when a user arrives during zoom; exitZoom checks it to run the
     * deferred refresh.
     */
    public boolean hasPendingUpdate = false;//放大期间有用户数据未刷新到视图

    /**
     * Id of the zoomed user, 0 when not zoomed; read through getZoomUserID.
     */
    public int zoomUserId = 0;//放大用户id

    public Context context;
    /**
     * Cast from the constructor's context and used for orientation, status bar and content-frame
     * access.
     */
    public Activity activity;


    //region 座位 View

    @BindView(R.id.rl_mult_host_parent)
    public RelativeLayout mRootView;//根布局

    @BindView(R.id.rl_mult_host_container)
    public RelativeLayout multHostContainerView;//多人直播跟布局

    @BindView(R.id.multi_host_seat_layout_1)
    public LinearLayout mVideoGroup1;

    @BindView(R.id.multi_host_seat_layout_2)
    public LinearLayout mVideoGroup2;

    @BindView(R.id.multi_host_seat_layout_3)
    public LinearLayout mVideoGroup3;

    @BindView(R.id.fl_live_multhost_container_app)
    public MultHostLiveSeatView mOwnerVideo;

    @BindView(R.id.fl_live_multhost_user_1)
    public MultHostLiveSeatView mVideo1;

    @BindView(R.id.fl_live_multhost_user_2)
    public MultHostLiveSeatView mVideo2;

    @BindView(R.id.fl_live_multhost_user_3)
    public MultHostLiveSeatView mVideo3;

    @BindView(R.id.fl_live_multhost_user_4)
    public MultHostLiveSeatView mVideo4;

    @BindView(R.id.fl_live_multhost_user_5)
    public MultHostLiveSeatView mVideo5;


    @BindView(R.id.fl_live_multhost_user_6)
    public MultHostLiveSeatView mVideo6;

    @BindView(R.id.fl_live_multhost_user_7)
    public MultHostLiveSeatView mVideo7;

    @BindView(R.id.fl_live_multhost_user_8)
    public MultHostLiveSeatView mVideo8;
    //endregion


    public MultHostLiveSeatLayout(Context context) {
        this(context, null);
    }

    public MultHostLiveSeatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Casting the context to Activity means this view can only be created with an Activity
     * context; any other context throws ClassCastException. The order is inflate, bind, then
     * callbacks, because bindSeatCallbacks uses the bound seat fields.
     */
    public MultHostLiveSeatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        activity = (Activity) context;
        setBackgroundResource(R.color.color_303030);
        View view = LayoutInflater.from(context).inflate(R.layout.view_muliti_host_seat_layout, this, true);
        ButterKnife.bind(this, view);
        bindSeatCallbacks();
    }

    /**
     * An empty roomId leaves every field unchanged, including currentUserId, the mode flag and the
     * liked ids, so the earlier room settings stay in force.
     */
    public void setLiveInfo(String roomId, int currentUserId, boolean isSelfStudyMode, ArrayList<Integer> selectedUserIds) {
        if (StringUtils.isEmpty(roomId)) return;
        this.roomId = roomId;
        this.currentUserId = currentUserId;
        this.isSelfStudyMode = isSelfStudyMode;
        this.selectedUserIds = selectedUserIds;
    }

    /**
     * Applies a list the caller already has, without a network call; passing false for isZoom
     * means an active zoom is kept, so seat filling is deferred.
     */
    public void setVideoUsers(List<VideoUserListEntity.VideoUser> videoUsers, boolean isVideoOn, int seatStyle) {
        this.isVideoOn = isVideoOn;
        this.seatStyle = seatStyle;
        applyVideoUsers(videoUsers, false);
    }

    /**
     * Static, so it is shared by every instance: while one request is in flight, any further
     * loadVideoUsers call on any layout is dropped instead of queued.
     */
    public static boolean isLoadingUsers = false;

    /**
     * 加载用户
     * clearShare 为 true 时，清除分享对象为 currentUserLiveId 的用户的分享状态
     */
    public synchronized void loadVideoUsers(int currentUserLiveId, boolean isVideoOn, int seatStyle, boolean isZoom, boolean clearShare) {
        // These two settings are stored before the in-flight check, so a dropped call still
        // changes what the next refresh passes to the seats.
        this.isVideoOn = isVideoOn;
        this.seatStyle = seatStyle;
        MultHostsLiveActivity.statusLog += "4";
        if (isLoadingUsers) return;
        isLoadingUsers = true;
        // The callback runs later. isLoadingUsers is cleared in both outcomes, which lets the next
        // call through.
        ApiClient.getVideoUserList(context, roomId, new ApiCallback<VideoUserListEntity>() {
            @Override
            public void onSuccess(VideoUserListEntity entity) {
                super.onSuccess(entity);
                List<VideoUserListEntity.VideoUser> videoUsers = entity.getVideoUsers();
                // Clears the share target on every user that points at currentUserLiveId before
                // the list is applied. For example, with currentUserLiveId 12, a user whose share
                // id is 12 gets 0 and the others keep theirs.
                if (clearShare) {
                    for (VideoUserListEntity.VideoUser videoUser : videoUsers) {
                        if (videoUser.getShareVideoUserId() == currentUserLiveId) {
                            videoUser.setShareVideoUserId(0);
                        }
                    }
                }
                // isZoom asks applyVideoUsers to leave an active zoom before laying out, so the
                // fresh list shows up at once instead of waiting.
                applyVideoUsers(videoUsers, isZoom);
                MultHostsLiveActivity.statusLog += "s";
                isLoadingUsers = false;
            }

            @Override
            public void onFailure(Context context, String errorCode, String errorMsg) {
                super.onFailure(context, errorCode, errorMsg);
                isLoadingUsers = false;
            }
        });
    }

    /**
     * 刷新座位
     */
    private synchronized void applyVideoUsers(List<VideoUserListEntity.VideoUser> videoUsers, boolean isZoom) {
        try {
            // An empty result shows a toast and keeps the previous users and layout; seats are not
            // cleared.
            if (videoUsers.size() == 0) {
                ToastUtils.showToast(context, "暂无直播用户");
                return;
            }
            // Filled in place, so the list the caller passed is not kept and later edits by
            // removeVideoUser do not touch it.
            this.videoUsers.clear();
            this.videoUsers.addAll(videoUsers);
            // exitZoom already relays out, and may refresh if updates were pending. The else
            // branch covers the normal case. Either way refreshSeatViews runs below, so the seats
            // show the new list.
            if (isZoom && isZoomed) {
                exitZoom();
            } else {
                setViewChange(this.videoUsers.size());
            }
            MultHostsLiveActivity.statusLog += "5";
            refreshSeatViews();
        } catch (Exception e) {
            ToastUtils.showToastFromText(context, "error:刷新连麦用户失败");
        }
    }

    //刷新座位
    private synchronized void refreshSeatViews() {
        MultHostsLiveActivity.statusLog += "6";
        // Walks seats, not users, so users past the seat count are not shown. For example, 6 users
        // with 4 seats fill seats 0 to 3 and users 4 and 5 get no seat.
        for (int i = 0; i < seatViews.size(); i++) {
            MultHostLiveSeatView isLiveView = seatViews.get(i);
            if (videoUsers.size() > i) {
                // While zoomed, the seat is not touched; only the flag is set, so exitZoom knows
                // to refresh.
                if (isZoomed) {
                    hasPendingUpdate = true;
                } else {
                    VideoUserListEntity.VideoUser videoUser = videoUsers.get(i);
                    CrashLogger.infoLog("setUserLiveView = ", "videoUser1111 = " + videoUser.getShareVideoUserId());
                    isLiveView.showVideoUser(videoUser, roomId, currentUserId, seatStyle, isVideoOn);
                    // Liked state is set on every pass, so a seat reused for another user does not
                    // keep the previous user's mark.
                    if (selectedUserIds.contains(videoUser.getVideoUserId())) {
                        isLiveView.setLiked(true);
                    } else {
                        isLiveView.setLiked(false);
                    }
                }
            } else {
                // Seats with no user are emptied, by clearSeat in study mode and by resetView
                // otherwise. For example, 6 users in a 9-seat grid empty seats 6 to 8.
                if (isSelfStudyMode) {
                    isLiveView.clearSeat();
                } else {
                    isLiveView.resetView();
                }
            }
        }
    }

    /*某个id进入放大状态*/
    public void enterZoom(int id) {
        // A second zoom request while zoomed is ignored, so the first zoomed user stays.
        if (isZoomed) return;
        zoomUserId = id;
        // Sets the cached count to 1, so on exit setViewChange rebuilds the layout unless exactly
        // one user is present.
        lastChildCount = 1;
        isZoomed = true;
    }

    /* 退出放大状态 更新界面*/
    public void exitZoom() {
        // Only clears state when zoomed. Callers do the visibility changes on entry, and the
        // relayout below undoes them.
        if (!isZoomed) return;
        zoomUserId = 0;
        isZoomed = false;
        // If the container is full screen at this moment, setViewChange returns early and the
        // hidden seats stay hidden.
        setViewChange(videoUsers.size());
        // Runs the refresh skipped during zoom. The flag is not cleared here, so every later exit
        // also refreshes.
        if (hasPendingUpdate) {
            refreshSeatViews();//放大期间有未刷新的用户数据，刷新视图
        }
    }


    /* 手机放大*/
    public void enterFullScreen() {
        if (isFullScreen) return;
        isFullScreen = true;
        // Switches the system bars and orientation first, then moves the container so it fills the
        // landscape window.
        StatusBarUtils.setImmersiveFullscreen((Activity) context);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //小窗口切换到全屏
        mRootView.removeView(multHostContainerView);
        // The container is detached from mRootView before it is added to the content frame,
        // because a view with a parent cannot be added to another parent.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentView.addView(multHostContainerView, params);
    }

    /* 手机适应屏幕*/
    public void exitFullScreen() {
        // Reverses enterFullScreen step by step: portrait with a light status bar, then the
        // container goes back from the content frame to mRootView.
        if (!isFullScreen) return;
        isFullScreen = false;
        StatusBarUtils.setLightStatusBar(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //全屏切换到小窗口
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        contentView.removeView(multHostContainerView);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Index 0 puts the container back as the first child of mRootView, under the other
        // children, with parameters that fill it.
        mRootView.addView(multHostContainerView, 0, params);
    }

    /*非自习模式下根据人数改变布局*/
    public void setDaYiViewChange(int childCount) {
        // A single user shows only mOwnerVideo and clears mVideo1 and mVideo2, leaving one seat in
        // seatViews.
        if (childCount == 1) {
            mVideoGroup1.setVisibility(View.VISIBLE);
            mVideoGroup2.setVisibility(View.GONE);
            mVideoGroup3.setVisibility(View.GONE);
            mVideo1.setVisibility(View.GONE);
            mVideo2.setVisibility(View.GONE);
            mOwnerVideo.setVisibility(View.VISIBLE);
            mVideo1.clearSeat();
            mVideo2.clearSeat();
            seatViews.clear();
            seatViews.add(mOwnerVideo);
        } else {
            // Any other count, including 0 or more than 4, gives the four-seat layout:
            // mOwnerVideo, mVideo1, mVideo3 and mVideo4. This mode never shows the nine-seat grid.
            mVideoGroup1.setVisibility(View.VISIBLE);
            mVideoGroup2.setVisibility(View.VISIBLE);
            mVideoGroup3.setVisibility(View.GONE);
            mVideo1.setVisibility(View.VISIBLE);
            mVideo2.setVisibility(View.GONE);
            mVideo3.setVisibility(View.VISIBLE);
            mVideo4.setVisibility(View.VISIBLE);
            mVideo5.setVisibility(View.GONE);
            mOwnerVideo.setVisibility(View.VISIBLE);
            mVideo2.clearSeat();
            // Unlike the study-mode branch, mVideo3 and mVideo4 are also reset here before being
            // reused, while the hidden seats are cleared.
            mVideo3.resetView();
            mVideo4.resetView();
            mVideo5.clearSeat();

            seatViews.clear();
            seatViews.add(mOwnerVideo);
            seatViews.add(mVideo1);
            seatViews.add(mVideo3);
            seatViews.add(mVideo4);
        }
    }

    /*根据人数改变布局*/
    public void setViewChange(int childCount) {
        // The layout is kept while zoomed or full screen, or when the count matches the cached
        // one. A skipped call leaves seatViews as it was, so refreshSeatViews fills the old seats.
        if (isZoomed || isFullScreen || childCount == lastChildCount) return;
        CrashLogger.infoLog("isZixi = ", "isZixi = " + isSelfStudyMode);
        // The non-study path returns before lastChildCount is written, so in that mode the same
        // count does not skip the rebuild.
        if (!isSelfStudyMode) {
            setDaYiViewChange(childCount);
            return;
        }

        // Study mode, one user: the owner seat only, with mVideo1 and mVideo2 cleared, giving one
        // seat.
        if (childCount == 1) {
            mVideoGroup1.setVisibility(View.VISIBLE);
            mVideoGroup2.setVisibility(View.GONE);
            mVideoGroup3.setVisibility(View.GONE);
            mVideo1.setVisibility(View.GONE);
            mVideo2.setVisibility(View.GONE);
            mOwnerVideo.setVisibility(View.VISIBLE);
            mVideo1.clearSeat();
            mVideo2.clearSeat();

            seatViews.clear();
            seatViews.add(mOwnerVideo);
        } else if (childCount > 1 && childCount < 5) {
            mVideoGroup1.setVisibility(View.VISIBLE);
            mVideoGroup2.setVisibility(View.VISIBLE);
            mVideoGroup3.setVisibility(View.GONE);
            mVideo1.setVisibility(View.VISIBLE);
            mVideo2.setVisibility(View.GONE);
            mVideo3.setVisibility(View.VISIBLE);
            mVideo4.setVisibility(View.VISIBLE);
            mVideo5.setVisibility(View.GONE);
            mOwnerVideo.setVisibility(View.VISIBLE);
            mVideo2.clearSeat();
            mVideo5.clearSeat();

            seatViews.clear();
            seatViews.add(mOwnerVideo);
            seatViews.add(mVideo1);
            seatViews.add(mVideo3);
            seatViews.add(mVideo4);
        } else {
            // Five or more users, or 0, which also lands here: all three groups and all nine seats
            // are shown. Seats are not cleared here; refreshSeatViews clears the unused ones.
            mVideoGroup1.setVisibility(View.VISIBLE);
            mVideoGroup2.setVisibility(View.VISIBLE);
            mVideoGroup3.setVisibility(View.VISIBLE);
            mVideo1.setVisibility(View.VISIBLE);
            mVideo2.setVisibility(View.VISIBLE);
            mVideo3.setVisibility(View.VISIBLE);
            mVideo4.setVisibility(View.VISIBLE);
            mVideo5.setVisibility(View.VISIBLE);
            mVideo6.setVisibility(View.VISIBLE);
            mVideo7.setVisibility(View.VISIBLE);
            mVideo8.setVisibility(View.VISIBLE);
            mOwnerVideo.setVisibility(View.VISIBLE);

            // Order sets which user each seat receives: owner first, then mVideo1 to mVideo8 in
            // number order.
            seatViews.clear();
            seatViews.add(mOwnerVideo);
            seatViews.add(mVideo1);
            seatViews.add(mVideo2);
            seatViews.add(mVideo3);
            seatViews.add(mVideo4);
            seatViews.add(mVideo5);
            seatViews.add(mVideo6);
            seatViews.add(mVideo7);
            seatViews.add(mVideo8);
        }
        // Recorded only after a study-mode rebuild, so the next call with the same count is
        // skipped.
        lastChildCount = childCount;
    }

    /*移除当前用户并刷新座位*/
    public void removeVideoUser() {
        // Removes only the first entry that matches currentUserId; if there is none, the list
        // stays as it is but the layout and seats are still refreshed.
        for (int i = 0; i < videoUsers.size(); i++) {
            VideoUserListEntity.VideoUser videoUser = videoUsers.get(i);
            if (currentUserId == videoUser.getVideoUserId()) {
                videoUsers.remove(i);
                break;
            }
        }
        // Relayout runs before the refresh so the user count, now one smaller, picks the seat set;
        // while zoomed, both calls are deferred as usual.
        setViewChange(videoUsers.size());
        refreshSeatViews();
    }

    /**
     * Wires all nine seats. Full-screen and zoom-out behave the same for every seat, while zoom-in
     * hides a different set of groups and seats for each one.
     */
    private void bindSeatCallbacks() {
        mOwnerVideo.setmCallback(new MultHostLiveSeatView.SeatCallback() {
            @Override
            public void onFullScreen() {
                enterFullScreen();
            }

            @Override
            public void onExitFullScreen() {
                exitFullScreen();
            }

            @Override
            public void onZoomIn(int userId) {
                // Hiding follows three trios of seats: owner, 1 and 2 under mVideoGroup1; 3, 4 and
                // 5 under mVideoGroup2; 6, 7 and 8 under mVideoGroup3. Zooming one seat hides the
                // other two groups and its two trio siblings.
                enterZoom(userId);
                mVideo1.setVisibility(View.GONE);
                mVideo2.setVisibility(View.GONE);
                mVideoGroup2.setVisibility(View.GONE);
                mVideoGroup3.setVisibility(View.GONE);
            }

            @Override
            public void onZoomOut(int userId) {
                exitZoom();
            }
        });
        mVideo1.setmCallback(new MultHostLiveSeatView.SeatCallback() {
            @Override
            public void onFullScreen() {
                enterFullScreen();
            }

            @Override
            public void onExitFullScreen() {
                exitFullScreen();
            }

            @Override
            public void onZoomIn(int userId) {
                // enterZoom runs first in each handler; if a zoom is already active it changes
                // nothing, but the hiding below still runs.
                enterZoom(userId);
                mVideoGroup2.setVisibility(View.GONE);
                mVideoGroup3.setVisibility(View.GONE);
                mOwnerVideo.setVisibility(View.GONE);
                mVideo2.setVisibility(View.GONE);

            }

            @Override
            public void onZoomOut(int userId) {
                exitZoom();
            }
        });
        mVideo2.setmCallback(new MultHostLiveSeatView.SeatCallback() {
            @Override
            public void onFullScreen() {
                enterFullScreen();
            }

            @Override
            public void onExitFullScreen() {
                exitFullScreen();
            }

            @Override
            public void onZoomIn(int userId) {
                enterZoom(userId);
                mVideoGroup2.setVisibility(View.GONE);
                mVideoGroup3.setVisibility(View.GONE);
                mOwnerVideo.setVisibility(View.GONE);
                mVideo1.setVisibility(View.GONE);
            }

            @Override
            public void onZoomOut(int userId) {
                exitZoom();
            }
        });
        mVideo3.setmCallback(new MultHostLiveSeatView.SeatCallback() {
            @Override
            public void onFullScreen() {
                enterFullScreen();
            }

            @Override
            public void onExitFullScreen() {
                exitFullScreen();
            }

            @Override
            public void onZoomIn(int userId) {
                // Seats 3 to 5 keep mVideoGroup2 and hide groups 1 and 3, plus their two siblings.
                enterZoom(userId);
                mVideoGroup1.setVisibility(View.GONE);
                mVideoGroup3.setVisibility(View.GONE);
                mVideo4.setVisibility(View.GONE);
                mVideo5.setVisibility(View.GONE);

            }

            @Override
            public void onZoomOut(int userId) {
                exitZoom();
            }
        });
        mVideo4.setmCallback(new MultHostLiveSeatView.SeatCallback() {
            @Override
            public void onFullScreen() {
                enterFullScreen();
            }

            @Override
            public void onExitFullScreen() {
                exitFullScreen();
            }

            @Override
            public void onZoomIn(int userId) {
                enterZoom(userId);
                mVideoGroup1.setVisibility(View.GONE);
                mVideoGroup3.setVisibility(View.GONE);
                mVideo3.setVisibility(View.GONE);
                mVideo5.setVisibility(View.GONE);
            }

            @Override
            public void onZoomOut(int userId) {
                exitZoom();
            }
        });
        mVideo5.setmCallback(new MultHostLiveSeatView.SeatCallback() {
            @Override
            public void onFullScreen() {
                enterFullScreen();
            }

            @Override
            public void onExitFullScreen() {
                exitFullScreen();
            }

            @Override
            public void onZoomIn(int userId) {
                enterZoom(userId);
                mVideoGroup1.setVisibility(View.GONE);
                mVideoGroup3.setVisibility(View.GONE);
                mVideo3.setVisibility(View.GONE);
                mVideo4.setVisibility(View.GONE);
            }

            @Override
            public void onZoomOut(int userId) {
                exitZoom();
            }
        });
        mVideo6.setmCallback(new MultHostLiveSeatView.SeatCallback() {
            @Override
            public void onFullScreen() {
                enterFullScreen();
            }

            @Override
            public void onExitFullScreen() {
                exitFullScreen();
            }

            @Override
            public void onZoomIn(int userId) {
                // Seats 6 to 8 keep mVideoGroup3 and hide groups 1 and 2, plus their two siblings.
                enterZoom(userId);
                mVideoGroup1.setVisibility(View.GONE);
                mVideoGroup2.setVisibility(View.GONE);
                mVideo7.setVisibility(View.GONE);
                mVideo8.setVisibility(View.GONE);
            }

            @Override
            public void onZoomOut(int userId) {
                exitZoom();
            }
        });
        mVideo7.setmCallback(new MultHostLiveSeatView.SeatCallback() {
            @Override
            public void onFullScreen() {
                enterFullScreen();
            }

            @Override
            public void onExitFullScreen() {
                exitFullScreen();
            }

            @Override
            public void onZoomIn(int userId) {
                enterZoom(userId);
                mVideoGroup1.setVisibility(View.GONE);
                mVideoGroup2.setVisibility(View.GONE);
                mVideo6.setVisibility(View.GONE);
                mVideo8.setVisibility(View.GONE);
            }

            @Override
            public void onZoomOut(int userId) {
                exitZoom();
            }
        });
        mVideo8.setmCallback(new MultHostLiveSeatView.SeatCallback() {
            @Override
            public void onFullScreen() {
                enterFullScreen();
            }

            @Override
            public void onExitFullScreen() {
                exitFullScreen();
            }

            @Override
            public void onZoomIn(int userId) {
                enterZoom(userId);
                mVideoGroup1.setVisibility(View.GONE);
                mVideoGroup2.setVisibility(View.GONE);
                mVideo6.setVisibility(View.GONE);
                mVideo7.setVisibility(View.GONE);
            }

            @Override
            public void onZoomOut(int userId) {
                exitZoom();
            }
        });
    }

    public void attachZoomView(int userId) {
        // Checks every current seat, and a match is not a stop, so if two seats share the id, both
        // are handled.
        for (int i = 0; i < seatViews.size(); i++) {
            MultHostLiveSeatView isLiveView = seatViews.get(i);
            if (isLiveView.getLiveUserId() == userId) {
                //隐藏竖屏
                isLiveView.hideBackFullscreen();
                // The seat's full-screen view is moved into the container, filling it, only when
                // that seat is neither full screen nor zoomed itself; otherwise only the back
                // control is hidden.
                if (!isLiveView.getFullScreen() && !isLiveView.getZoom()) {
                    fullScreenView = isLiveView.getFullScreenView();
                    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    multHostContainerView.addView(fullScreenView, params);
                }
            }
        }
    }

    public void detachZoomView(int userId) {
        // Removes whatever fullScreenView was last attached before giving it back, so the view has
        // no parent when it returns to the seat.
        multHostContainerView.removeView(fullScreenView);
        for (int i = 0; i < seatViews.size(); i++) {
            MultHostLiveSeatView isLiveView = seatViews.get(i);
            if (isLiveView.getLiveUserId() == userId) {
                //显示竖屏
                isLiveView.showBackFullscreen();
                // Gives the view back under the same condition attachZoomView used to take it, so
                // a seat that was full screen or zoomed keeps its own state.
                if (!isLiveView.getFullScreen() && !isLiveView.getZoom()) {
                    isLiveView.setFullScreenView(fullScreenView);
                }
            }
        }
    }

    /**
     * 获取当前用户的视频视图
     */
    public View getLocalVideoView() {
        // Returns null when the current user has no seat, and startFloatWindow then does nothing.
        if (seatViews.size() != 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                MultHostLiveSeatView isLiveView = seatViews.get(i);
                if (isLiveView.getLiveUserId() == currentUserId) {
                    isLiveView.hideBackFullscreen();
                    // In seat full screen, the whole container is taken out of the content frame
                    // and returned, so the floating window gets the full-screen picture;
                    // attachSurfaceView puts it back.
                    if (isLiveView.getFullScreen()) {
                        ViewGroup contentView = activity.findViewById(android.R.id.content);
                        contentView.removeView(multHostContainerView);
                        return multHostContainerView;
                    } else {
                        // Otherwise only that seat's full-screen view is returned, still attached;
                        // it is detached from its parent when the float ends.
                        return isLiveView.getFullScreenView();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the current user's local surface frame from the first seat whose user id matches, or
     * null when there is no such seat.
     */
    public FrameLayout getLocalSurfaceVideoView() {
        if (seatViews.size() != 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                MultHostLiveSeatView isLiveView = seatViews.get(i);
                if (isLiveView.getLiveUserId() == currentUserId) {
                    return isLiveView.getLocalSurfaceView();
                }
            }
        }
        return null;
    }

    /**
     * Delegates to the owner seat's bindUser whatever seat the user holds, so the frame always
     * comes from mOwnerVideo.
     */
    public FrameLayout getUserVideoFrame(VideoUserListEntity.VideoUser videoUser) {
        return mOwnerVideo.bindUser(videoUser);
    }

    /**
     * Calls updateStudyTime on each active seat; before any layout exists, seatViews is empty and
     * only the owner seat is updated.
     */
    public void restoreSeatViews() {
        if (seatViews.size() != 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                MultHostLiveSeatView liveSeatView = seatViews.get(i);
                liveSeatView.updateStudyTime();
            }
        } else {
            mOwnerVideo.updateStudyTime();
        }

    }

    /* 画中画 */
    public void startFloatWindow() {
        // The view is stored before the check, so on failure FloatViewState.floatView is left as
        // null and the service is not started.
        FloatViewState.floatView = getLocalVideoView();//初始化浮窗view
        if (null == FloatViewState.floatView) return;
        Intent intent = new Intent(context.getApplicationContext(), FloatWindowService.class);//启动浮窗
        // isShown is set only after the service start call, and only when a view was found.
        context.startService(intent);
        FloatViewState.isShown = true;
    }

    /**
     * Order matters: the service is stopped first, the view is reattached, then isShown is
     * cleared.
     */
    public void stopFloatWindow() {
        Intent intent = new Intent(context.getApplicationContext(), FloatWindowService.class);
        context.stopService(intent);
        attachSurfaceView();
        FloatViewState.isShown = false;
    }

    //从画中画移除，继续显示视频图像
    public void attachSurfaceView() {
        if (seatViews.size() != 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                MultHostLiveSeatView isLiveView = seatViews.get(i);
                if (isLiveView.getLiveUserId() == currentUserId) {
                    // The float view is detached from whatever parent holds it, such as the window
                    // the service added it to, before it is re-added here.
                    if (null != FloatViewState.floatView && FloatViewState.floatView.getParent() != null) {
                        ViewGroup viewGroup = (ViewGroup) FloatViewState.floatView.getParent();
                        viewGroup.removeView(FloatViewState.floatView);//从父布局中移除
                    }
                    //手机全屏状态进入画中画需单独处理
                    if (isLiveView.getFullScreen()) {
                        // For a full-screen seat the float view is the container that
                        // getLocalVideoView returned; the field is pointed at it and it is added
                        // back to the content frame, filling it.
                        multHostContainerView = (RelativeLayout) FloatViewState.floatView;
                        ViewGroup contentView = activity.findViewById(android.R.id.content);
                        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        contentView.addView(multHostContainerView, params);
                    } else {
                        // Otherwise the seat gets its own full-screen view back, matching the
                        // non-full-screen branch of getLocalVideoView.
                        isLiveView.setFullScreenView(FloatViewState.floatView);
                    }
                    // The back control hidden when the float started is shown again in both
                    // branches.
                    isLiveView.showBackFullscreen();
                }
            }
        }
    }

    /**
     * Exposes the zoom flag that gates setViewChange and refreshSeatViews.
     */
    public boolean getZoomState() {
        return isZoomed;
    }

    public int getZoomUserID() {
        return zoomUserId;
    }
}
