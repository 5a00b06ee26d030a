/*
 * One seat in a multi-host live room: a RelativeLayout that inflates its own layout, binds its
 * child views and renders one participant's camera or shared-screen stream into mLiveView through
 * RtcManager. showVideoUser decides whether the stream is local camera, local share or remote, and
 * records the rendered stream's id in liveUserId (0 for none). That id drives duplicate skipping
 * and the study-time ticking. Zoom and full-screen clicks flip flags and hand the layout change to
 * a SeatCallback, which must be set with setmCallback before those paths run. The seat also reads
 * and writes static fields of MultHostsLiveActivity.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.qcloud.ugckit.utils.DateTimeUtil;
import com.prilelio.learner.R;
import com.prilelio.learner.entity.VideoUserListEntity;
import com.prilelio.learner.entity.event.MultHostLikeEvent;
import com.prilelio.learner.entity.event.MultHostVideFullScreenEvent;
import com.prilelio.learner.ui.activity.MultHostsLiveActivity;

import app.activity2.ToastUtils;
import app.network.callback.ApiCallback;
import app.network.api.ApiClient;
import app.live.im.RtcManager;
import app.floatwindow.FloatViewState;

import org.greenrobot.eventbus.EventBus;

/**
 * 多主播直播座位
 */
public class MultHostLiveSeatView extends RelativeLayout {
    @BindView(R.id.fl_live_multi_host_live_view)
    public FrameLayout mLiveView;
    @BindView(R.id.multi_host_live_heard)
    public UserHeaderView headerView;
    @BindView(R.id.live_multi_host_live_empty)
    public LinearLayout emptyLayout;
    @BindView(R.id.live_multi_host_live_time)
    public TextView studyTime;
    @BindView(R.id.multi_host_live_camera)
    public ImageView switchCamera;
    @BindView(R.id.multi_host_live_like)
    public ImageView likeIcon;
    @BindView(R.id.classroom_list_item_owner_flag)
    public TextView ownerFlag;
    @BindView(R.id.rl_live_multi_host_parent)
    public RelativeLayout mRootView;
    @BindView(R.id.rl_live_multi_host_container)
    public RelativeLayout liveMultiHostContainer;
    @BindView(R.id.live_multi_host_live_info)
    public RelativeLayout liveUserInfo;
    @BindView(R.id.tv_mult_host_back_fullscreen)
    public TextView tvBackFullscreen;

    /**
     * Kept for toasts, RTC view setup and starting the activity from the floating-window case.
     */
    public Context context;
    /**
     * Value shown in studyTime through DateTimeUtil.formattedTime. It is seeded from the user's
     * video duration and then raised by updateStudyTime.
     */
    public long duration = 0;
    /**
     * Id of the stream now rendered: the camera user's id, or the sharing id when a screen is
     * shown. A value of 0 means nothing is rendered, which stops updateStudyTime and makes
     * showVideoUser render again.
     */
    public int liveUserId = 0;
    /**
     * Room of the last showVideoUser call; it is sent with like requests.
     */
    public String roomId = "";
    public VideoUserListEntity.VideoUser videoUser;
    /**
     * Id of the local user. A seat whose user matches it publishes locally instead of subscribing
     * to a remote stream.
     */
    public int targetUserId = 0;
    public boolean zoom = false;
    public boolean fullScreen = false;


    /**
     * Receives zoom and full-screen requests. It stays null until setmCallback, and clearSeat,
     * clickVideo, zoomBack and the full-screen methods call it directly.
     */
    public SeatCallback callback;


    public MultHostLiveSeatView(Context context) {
        this(context, null);
    }

    public MultHostLiveSeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultHostLiveSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        setBackgroundResource(R.color.color_black);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_muliti_host_seat_view, this, true);
        ButterKnife.bind(this, view);

    }

    /**
     * Fills the info views like showVideoUser but sets up no RTC stream. It always records the
     * camera id as liveUserId and returns the emptied mLiveView so the caller can attach its own
     * render view.
     */
    public FrameLayout bindUser(VideoUserListEntity.VideoUser user) {
        emptyLayout.setVisibility(View.GONE);
        liveUserInfo.setVisibility(View.VISIBLE);
        duration = user.getVideoDuration();
        studyTime.setText(DateTimeUtil.formattedTime(duration));
        liveUserId = user.getVideoUserId();
        videoUser = user;
        headerView.setUserImage(user.getVideoFaceUrl(), 0);
        if (user.getRoomOwnerFlag()) {
            ownerFlag.setVisibility(View.VISIBLE);
        } else {
            ownerFlag.setVisibility(View.GONE);
        }
        mLiveView.removeAllViews();
        return mLiveView;
    }


    /**
     * 绑定视频数据
     *
     * @param user         视频user
     * @param roomId       房间Id
     * @param targetUserId 目标userId
     */
    public void showVideoUser(VideoUserListEntity.VideoUser user, String roomId, int targetUserId, int renderMode, boolean muteSelf) {
        // A missing user or user id 0 stands for an empty seat, so the seat is cleared, which may
        // first undo zoom or full screen through the callback.
        if (user == null || user.getVideoUserId() == 0) {
            clearSeat();
            return;
        }
        this.roomId = roomId;
        this.targetUserId = targetUserId;
        // Appends stage markers to a static status string kept by MultHostsLiveActivity; later
        // markers record which branch ran.
        MultHostsLiveActivity.statusLog += "8";
        // Skips work if this stream is already shown. Camera example: targetUserId 5, liveUserId
        // 5, screenShareDenied true clears the flag and renders again, while screenShareDenied
        // false with a user id of 5 returns without changes.
        if (user.getShareVideoUserId() == 0) {
            //展示的是摄像头的画面
            if (liveUserId == this.targetUserId && MultHostsLiveActivity.screenShareDenied) {
                MultHostsLiveActivity.screenShareDenied = false;
            } else if (liveUserId == user.getVideoUserId()) {
                //已在展示该用户的画面
                return;
            }
        } else {
            //展示的是分享屏幕的画面
            if (liveUserId == user.getShareVideoUserId()) {
                return;
            }
        }

        emptyLayout.setVisibility(View.GONE);
        liveUserInfo.setVisibility(View.VISIBLE);
        duration = user.getVideoDuration();
        studyTime.setText(DateTimeUtil.formattedTime(duration));
        videoUser = user;
        headerView.setUserImage(user.getVideoFaceUrl(), 0);
        if (user.getRoomOwnerFlag()) {
            ownerFlag.setVisibility(View.VISIBLE);
        } else {
            ownerFlag.setVisibility(View.GONE);
        }
        // The previous render view is removed before a new one is attached, so the container never
        // holds two streams.
        mLiveView.removeAllViews();
        MultHostsLiveActivity.statusLog += "9";
        //本地用户
        if (user.getVideoUserId() == this.targetUserId) {
            MultHostsLiveActivity.statusLog += "a";
            if (user.getShareVideoUserId() == 0) {
                // For the local camera the client switches to the broadcaster role and the
                // camera-switch button appears. A return of 0 from setupLocalView counts as
                // success.
                RtcManager.setBroadcasterRole();
                showCameraSwitch();
                if (RtcManager.setupLocalView(context, user.getVideoUserId(), mLiveView, renderMode) == 0) {
                    RtcManager.muteLocalAudio(muteSelf);
                    // liveUserId is set only on success. On failure it is 0, so the next
                    // showVideoUser call retries instead of being skipped and the study time stops
                    // ticking.
                    liveUserId = user.getVideoUserId();
                } else {
                    liveUserId = 0;
                    ToastUtils.showToast(context, "本地视频推送失败");
                }
            } else {
                hideCameraSwitch();
                // The local user's own shared screen is shown through the muted remote-view setup,
                // keyed by the share id.
                if (RtcManager.setupRemoteViewMuted(context, videoUser.getShareVideoUserId(), mLiveView, 2) == 0) {
                    MultHostsLiveActivity.statusLog += "b";
                    RtcManager.muteLocalAudio(muteSelf);
                    liveUserId = user.getShareVideoUserId();
                } else {
                    liveUserId = 0;
                    ToastUtils.showToast(context, "共享屏幕推送失败");
                    MultHostsLiveActivity.statusLog += "c";
                }
            }
        } else {
            // Remote seats never show the camera-switch button. The camera stream uses last
            // argument 1 and a shared screen uses 2.
            hideCameraSwitch();
            if (user.getShareVideoUserId() == 0) {
                if (RtcManager.setupRemoteView(context, videoUser.getVideoUserId(), mLiveView, 1) == 0) {
                    liveUserId = user.getVideoUserId();
                } else {
                    liveUserId = 0;
                    ToastUtils.showToast(context, "远端视频获取失败");
                }
            } else {
                if (RtcManager.setupRemoteView(context, videoUser.getShareVideoUserId(), mLiveView, 2) == 0) {
                    liveUserId = user.getShareVideoUserId();
                } else {
                    liveUserId = 0;
                    ToastUtils.showToast(context, "远端视频获取失败");
                }
            }
        }
    }

    /**
     * Unlike clearSeat, this keeps videoUser and the zoom and full-screen flags and fires no
     * callbacks. It hides the info area as INVISIBLE, keeping its space, and hides the empty
     * placeholder too.
     */
    public void resetView() {
        mLiveView.removeAllViews();
        liveUserId = 0;
        studyTime.setText("00:00:00");
        headerView.setUserImage(R.mipmap.icon_header_default, 0);
        liveUserInfo.setVisibility(INVISIBLE);
        emptyLayout.setVisibility(GONE);
        likeIcon.setVisibility(GONE);
    }

    /**
     * Undoes zoom and full screen through the callback before emptying the seat, so the parent is
     * not left enlarged on an empty seat. Setting videoUser to null then makes the click and
     * zoom-back handlers return early.
     */
    public void clearSeat() {
        if (zoom) {
            callback.onZoomOut(0);
            zoom = false;
        }
        if (fullScreen) {
            fullScreen = false;
            callback.onExitFullScreen();
            tvBackFullscreen.setVisibility(GONE);
        }
        mLiveView.removeAllViews();
        liveUserId = 0;
        studyTime.setText("00:00:00");
        headerView.setUserImage(R.mipmap.icon_header_default, 0);
        emptyLayout.setVisibility(View.VISIBLE);
        videoUser = null;
        likeIcon.setVisibility(GONE);
    }

    public void setmCallback(SeatCallback callback) {
        this.callback = callback;
    }

    public void showCameraSwitch() {
        switchCamera.setVisibility(VISIBLE);
    }

    public void hideCameraSwitch() {
        switchCamera.setVisibility(GONE);
    }

    /**
     * The back button is changed only while in full screen; outside full screen it stays as
     * exitFullScreen or clearSeat left it.
     */
    public void hideBackFullscreen() {
        if (fullScreen) {
            tvBackFullscreen.setVisibility(GONE);
        }
    }

    public void showBackFullscreen() {
        if (fullScreen) {
            tvBackFullscreen.setVisibility(VISIBLE);
        }
    }

    public interface SeatCallback {
        //放大某个视频
        public void onZoomIn(int userId);

        //缩小还原
        public void onZoomOut(int userId);

        //全屏某个视频
        public void onFullScreen();

        //退出全屏
        public void onExitFullScreen();
    }

    public boolean getZoom() {
        return zoom;
    }

    public boolean getFullScreen() {
        return fullScreen;
    }

    /**
     * Detaches the video container from this seat and returns it so a caller can re-parent it into
     * a full-screen host.
     */
    public View getFullScreenView() {
        mRootView.removeView(liveMultiHostContainer);
        return liveMultiHostContainer;
    }

    /**
     * Re-adds a view at index 0, the bottom of this root's child order, sized to fill it.
     */
    public void setFullScreenView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mRootView.addView(view, 0, params);
    }

    /**
     * Empties the render container and hands it back for a caller to attach a local render view.
     */
    public FrameLayout getLocalSurfaceView() {
        mLiveView.removeAllViews();
        return mLiveView;
    }

    /**
     * Makes the like icon visible; its selected state means the user has already liked.
     */
    public void setLiked(boolean yes) {
        likeIcon.setVisibility(VISIBLE);
        likeIcon.setSelected(yes);
    }

    @OnClick(R.id.multi_host_live_like)
    public void clickLike(View v) {
        // A selected icon means a like was already sent, so only the toast is shown.
        if (likeIcon.isSelected()) {
            ToastUtils.showToast(context, "已点赞");
        } else {
            // The icon is selected before the request is sent. The liked id is captured now, so a
            // seat change during the request still reports the user that was clicked.
            likeIcon.setSelected(true);
            final int likedUserId = videoUser.getVideoUserId();
            ApiClient.likeAnchor(context, roomId, likedUserId, new ApiCallback<VideoUserListEntity>() {
                @Override
                public void onSuccess(VideoUserListEntity data) {
                    super.onSuccess(data);
                    EventBus.getDefault().post(new MultHostLikeEvent(likedUserId));
                    ToastUtils.showToast(context, "已点赞");
                }
            });
        }
    }

    @OnClick(R.id.multi_host_live_camera)
    public void showCamera(View v) {
        RtcManager.switchCamera();
    }


    @OnClick(R.id.fl_live_multi_host_live_view)
    public void clickVideo(View v) {
        if (videoUser == null) {
            return;
        }
        // While the floating window is shown, a tap reopens MultHostsLiveActivity instead of
        // zooming.
        if (FloatViewState.isShown) {
            //悬浮窗显示中
            Intent intent = new Intent(context, MultHostsLiveActivity.class);
            context.startActivity(intent);
        } else {
            // Zoom is frozen in full screen. Otherwise each tap toggles zoom: zooming in calls the
            // callback and then raises the SurfaceView above other media surfaces, while zooming
            // out lowers it before the callback.
            if (fullScreen) return;
            zoom = !zoom;
            if (zoom) {
                callback.onZoomIn(videoUser.getVideoUserId());
                setZOrderMediaOverlay(true);
            } else {
                setZOrderMediaOverlay(false);
                callback.onZoomOut(videoUser.getVideoUserId());
            }
        }
    }

    @OnClick(R.id.live_multi_host_live_zoom_back)
    public void zoomBack(View v) {
        if (videoUser == null) {
            return;
        }
        // Acts only when zoomed, in the same lower-then-callback order as zooming out in
        // clickVideo.
        if (zoom) {
            setZOrderMediaOverlay(false);
            callback.onZoomOut(videoUser.getVideoUserId());
            zoom = false;
        }
    }

    @OnClick(R.id.live_multi_host_live_zoom_full)
    public void zoomFullScreen(View v) {
        enterFullScreen();
    }

    /**
     * Sets the flag before the callback, so code reacting to onFullScreen sees getFullScreen()
     * true. It also posts a MultHostVideFullScreenEvent on the default EventBus, and leaves the
     * zoom flag as it was.
     */
    public void enterFullScreen() {
        fullScreen = true;
        tvBackFullscreen.setVisibility(VISIBLE);
        callback.onFullScreen();
        EventBus.getDefault().post(new MultHostVideFullScreenEvent());
    }

    @OnClick(R.id.tv_mult_host_back_fullscreen)
    public void zoomFullScreenback(View v) {
        exitFullScreen();
    }

    public void exitFullScreen() {
        fullScreen = false;
        callback.onExitFullScreen();
        tvBackFullscreen.setVisibility(GONE);
    }

    /**
     * Does nothing while no stream is rendered; otherwise each call adds 1 to duration, so 59
     * becomes 60 and the text is formatted again.
     */
    public void updateStudyTime() {
        if (liveUserId == 0) {
            return;
        }
        duration++;
        studyTime.setText(DateTimeUtil.formattedTime(duration));
    }

    public int getLiveUserId() {
        return this.liveUserId;
    }

    /**
     * Setting this changes showVideoUser's duplicate check; 0 forces the next call to render
     * again.
     */
    public void setLiveUserId(int userId) {
        this.liveUserId = userId;
    }

    /**
     * Affects only the first child of mLiveView, and only when it is a SurfaceView; true places
     * that surface above other media surfaces in the window.
     */
    public void setZOrderMediaOverlay(boolean toZero){
        View video = mLiveView.getChildAt(0);
        if (video instanceof SurfaceView){
            SurfaceView surfaceView = (SurfaceView) video;
            surfaceView.setZOrderMediaOverlay(toZero);
        }
    }
}
