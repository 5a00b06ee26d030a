/*
 * Shows a paged, swipe-refreshable list of videos: either one user's personal videos or a school's
 * videos, chosen by the type string in the launching bundle. A refresh resets the list view to
 * page 1 and fetches through ApiClient. When the list view asks for more through its onLoad
 * callback, the next page is fetched with the same type test. On success, setHindIcon and
 * setHindDouble are set to true on each entry, the page goes to the list view, and a requested
 * start position is selected once. For the viewer's own personal videos, a delete button opens a
 * confirm dialog whose buttons route back through onClick, and a confirmed delete closes the
 * screen.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.WorksEntity;
import com.prilelio.learner.entity.event.DelVideoEvent;
import com.prilelio.learner.view.video.circle.VideoListView;

import app.dialog.AppDialog;
import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the delete button and for both dialog buttons, so onClick tells
 * them apart by view id.
 */
public class VideoListActivity extends AppBaseActivity implements View.OnClickListener {
    @BindView(R.id.videolist_refresh)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.videolist_list)
    public VideoListView mVideoListView;
    @BindView(R.id.play_video_list_del_btn)
    public ImageView deleteBtn;


    /**
     * Source id sent with the school video request; the personal path does not use it.
     */
    public int videoFrom;
    /**
     * Non-zero makes the first successful page select this position, after which it is reset to 0
     * so later refreshes and pages do not jump again.
     */
    public int videoPosition; // 当前视频的index
    /**
     * Compared with personalVideoLabel to pick the fetch; any other value, including null, means
     * school videos.
     */
    public String videoType;
    /**
     * Defaults to an empty string and is sent only with the personal video request.
     */
    public String lessonId;
    /**
     * Empty means the list is the viewer's own, the only case in which the delete button is shown.
     */
    public String otherUserId; // 其他个人用户的ID

    /**
     * Bundle keys read by initBundle; a caller starting this screen must put its values under
     * these exact names.
     */
    public static final String videoFromIdKey = "videoFromId";//视频的来源
    public static final String videoTypeKey = "videoTypeKey";//视频的类型
    public static final String videoPositionKey = "videoPositionKey";
    public static final String lessonIdKey = "lessonId";
    public static final String otherUserIdKey = "otherUserId";
    public static final String personalVideoLabel = "个人视频";
    /**
     * Built on the first delete tap, reused after that, and dismissed and cleared in onDestroy.
     */
    public AppDialog deleteDialog;

    public static final String logTag = VideoListActivity.class.getSimpleName();


    @Override
    public void initBundle(Bundle savedInstanceState) {
        // No defaults here: a missing int reads as 0 and a missing string as null, and a null type
        // selects school videos.
        videoFrom = savedInstanceState.getInt(videoFromIdKey);
        videoType = savedInstanceState.getString(videoTypeKey);
        videoPosition = savedInstanceState.getInt(videoPositionKey, 0);
        lessonId = savedInstanceState.getString(lessonIdKey, "");
        otherUserId = savedInstanceState.getString(otherUserIdKey, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    public void initData() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        // A swipe reloads from page 1 through RefreshListener.
        mRefreshLayout.setOnRefreshListener(new RefreshListener());
        mRefreshLayout.setColorSchemeResources(R.color.color_theme);

        /** 由视频列表读取数据执行回调方法 */
        mVideoListView.setVideoListViewCallback(new VideoListView.VideoListCallback() {

            @Override
            public void onRefreshed() {
                // Called by the list view once it has refreshed; the spinner is stopped only if it
                // is still showing.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onLoad() {
                // Passes refresh=false, so onDataLoaded and finishRefreshOrLoad treat this as a
                // load-more request, not a reset.
                if (personalVideoLabel.equals(videoType)) { // 个人视频
                    loadWorks(false);
                } else { // 学校视频
                    fetchSchoolWorks(false);
                }
            }
        });
        /* 判断是否需要展示删除按钮*/
        if (personalVideoLabel.equals(videoType)) { // 如果是个人视频
            // 若不是自己，则不显示
            if (StringUtils.isEmpty(otherUserId)) {
                // Shown only when both checks pass (personal type and no other user id); otherwise
                // the button keeps its layout visibility and gets no listener.
                deleteBtn.setVisibility(View.VISIBLE);
                deleteBtn.setOnClickListener(this);
            }
        }

    }

    /**
     * Requests one page of personal videos for otherUserId and lessonId, using the list view's
     * current page and page size. The refresh flag is only passed through to the callbacks, which
     * use it to end either a refresh or a load-more.
     */
    public void loadWorks(boolean refresh) {
                ApiClient.getPersonalVideoList(mContext, otherUserId, lessonId, mVideoListView.getCurrentPage(), mVideoListView
                        .getPageCount(), new ApiCallback<PageRequestEntity>() {
                    @Override
                    public void onSuccess(PageRequestEntity entity) {
                        // A null body ends the spinner or the load-more state and leaves the list
                        // data as it was.
                        if (entity == null) {
                            finishRefreshOrLoad(refresh);
                        } else {
                            // Each entry is flagged before the page is handed to the list view.
                            for (int i = 0; i < entity.getWorksList().size(); i++) {
                                WorksEntity worksEntity = entity.getWorksList().get(i);
                                worksEntity.setHindIcon(true);
                                worksEntity.setHindDouble(true);
                            }

                            mVideoListView.onDataLoaded(refresh, entity.getWorksList(), entity.getPageTotal());

                            /** 传值定位到指定position */
                            if (videoPosition != 0) {
                                // Selects the position only once. Example: launched with position
                                // 5, the first successful page selects 5 and sets videoPosition to
                                // 0, so the next page does not select it again.
                                mVideoListView.selectPosition(videoPosition);
                                videoPosition = 0;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Context context, String errorCode, String msg) {
                        super.onFailure(context, errorCode, msg);
                        // After the base callback's handling, the flag goes to the list view's
                        // onRefreshFinished.
                        mVideoListView.onRefreshFinished(refresh);
                    }

                    @Override
                    public void onError(Context context, String errorCode, String msg) {
                        super.onError(context, errorCode, msg);
                        mVideoListView.onRefreshFinished(refresh);
                    }
                });

    }


    /**
     * 结束刷新或者加载
     *
     * @param isRefresh
     */
    private void finishRefreshOrLoad(boolean isRefresh) {
        // true stops the pull-to-refresh spinner; false ends the list view's loading state
        // instead.
        if (isRefresh) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        } else {
            mVideoListView.finishLoading();
        }
    }

    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Must run before the fetch, because both fetch methods read getCurrentPage when they
            // build the request.
            mVideoListView.setCurrentPage(1);
            if (personalVideoLabel.equals(videoType)) {// 个人视频
                loadWorks(true);
            } else { // 学校视频
                fetchSchoolWorks(true);
            }
        }
    }

    /**
     * Follows the same flow as loadWorks but sends videoFrom instead of the user and lesson ids,
     * and reads getSchoolWorksList from the response.
     */
    private void fetchSchoolWorks(boolean refresh) {
        ApiClient.getSchoolMediaList(this, videoFrom, mVideoListView.getCurrentPage(), mVideoListView.getPageCount(), new ApiCallback<PageRequestEntity>() {
            @Override
            public void onSuccess(PageRequestEntity entity) {
                if (entity == null) {
                    finishRefreshOrLoad(refresh);
                } else {
                    for (int i = 0; i < entity.getSchoolWorksList().size(); i++) {
                        WorksEntity worksEntity = entity.getSchoolWorksList().get(i);
                        worksEntity.setHindIcon(true);
                        worksEntity.setHindDouble(true);
                    }
                    mVideoListView.onDataLoaded(refresh, entity.getSchoolWorksList(), entity.getPageTotal());
                    /** 传值定位到指定position */
                    if (videoPosition != 0) {
                        mVideoListView.selectPosition(videoPosition);
                        videoPosition = 0;
                    }
                }
            }

            @Override
            public void onFailure(Context context, String errorCode, String msg) {
                super.onFailure(context, errorCode, msg);
                mVideoListView.onRefreshFinished(refresh);
            }

            @Override
            public void onError(Context context, String errorCode, String msg) {
                super.onError(context, errorCode, msg);
                mVideoListView.onRefreshFinished(refresh);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left button confirms, and the dialog stays open until the delete succeeds.
            case R.id.tv_dialog_left_btn:
                // 确定
                deleteVideo();
                break;
            case R.id.tv_dialog_right_btn:
                // 取消
                deleteDialog.dismiss();
                break;
            case R.id.play_video_list_del_btn: // 点击删除按钮
                showDeleteConfirm();
                break;
        }
    }

    @Override
    public void onPause() {
        // Playback is paused before the base pause, and in onResume it is resumed before the base
        // resume.
        mVideoListView.pausePlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        /** 继续播放 */
        mVideoListView.resumeIfNeeded(false);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        /** 释放资源 */
        mVideoListView.release();
        // Dismissing the dialog here keeps it from outliving the activity window.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        super.onDestroy();
    }

    public void showDeleteConfirm() {
        CrashLogger.infoLog(logTag, "点击删除视频");
        // Stops without a dialog when safeNumber on the current item's id gives "0", which the log
        // treats as an empty or zero id.
        if ("0".equals(StringUtils.safeNumber(mVideoListView.getDate().getId()))) {
            CrashLogger.infoLog(logTag, "视频ID为空或者0");
            return;
        }

        // The two button ids are wired to this activity's onClick, so the dialog's taps land in
        // the switch above.
        if (deleteDialog == null) {
            deleteDialog = new AppDialog.DialogBuilder(mContext)
                    .setContentView(R.layout.layout_dialog_video_del_confirm)
                    .setOnClickListener(R.id.tv_dialog_left_btn, this)
                    .setOnClickListener(R.id.tv_dialog_right_btn, this)
                    .setFullWidth()
                    .create();
        }
        deleteDialog.show();
    }

    private void deleteVideo() {
        // Sends the current item's id as an int. The dialog is dismissed only on success; failure
        // and error fall to ApiCallback's own handling.
        ApiClient.deletePersonalMedia(mContext, Integer.parseInt(StringUtils.safeNumber(mVideoListView.getDate().getId())), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The id is carried in a DelVideoEvent handed to EventBus.getDefault().post before the dialog
                // closes and the screen finishes.
                DelVideoEvent delVideoEvent = new DelVideoEvent();
                delVideoEvent.setVideoId(mVideoListView.getDate().getId());
                EventBus.getDefault().post(delVideoEvent);
                deleteDialog.dismiss();
                ToastUtils.showToast(mContext, "视频删除成功");
                finish();
            }
        });
    }
}
