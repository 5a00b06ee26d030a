/*
 * Shows the details of one lesson whose id comes in the launching intent, and lets the user share
 * it, close the page, or see purchase and reservation state. loadDetails is the single request
 * path. Pull-to-refresh, a successful reservation in the bottom bar, a PayEvent and a
 * LoginStateEvent all call it. Its typed result fills the title, top media, info, teacher and
 * introduce views. A map form of the result is re-parsed with Gson as a LessonEntity and drives
 * the bottom bar, school, location, teacher list and countdown through showLessonInfo. onResume,
 * onPause and onDestroy forward lifecycle calls to the video, web and map views, and onDestroy
 * also releases the cached dialogs.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.google.gson.Gson;
import com.prilelio.learner.entity.LessonDetailsEntity;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.framelibrary.entity.event.LoginStateEvent;
import com.prilelio.learner.thirdsupport.pay.aliPay.entity.PayEvent;
import com.prilelio.learner.view.ChangeAlphaScrollView;
import com.prilelio.learner.view.lessonDetails.DetailsBottomView;
import com.prilelio.learner.view.lessonDetails.DetailsCountdownView;
import com.prilelio.learner.view.lessonDetails.DetailsImageView;
import com.prilelio.learner.view.lessonDetails.DetailsInfoView;
import com.prilelio.learner.view.lessonDetails.DetailsIntroduceView;
import com.prilelio.learner.view.lessonDetails.DetailsLocationView;
import com.prilelio.learner.view.lessonDetails.DetailsSchoolView;
import com.prilelio.learner.view.lessonDetails.DetailsTeacherInfoView;
import com.prilelio.learner.view.lessonDetails.DetailsTeacherView;
import com.prilelio.learner.view.lessonDetails.DetailsTitleView;
import com.prilelio.learner.view.lessonDetails.DetailsVideoController;

import app.dialog.AppDialog;
import app.activity2.DensityUtil;
import app.net.json.GsonFactory;
import app.activity2.ToastUtils;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.learner.common.thirdsupport.umeng.share.provider.ShareType;
import app.classroom.create.ShareDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情
 */
public class LessonDetailsActivity extends AppBaseActivity {
    // 日志 TAG
    public static final String TAG = LessonDetailsActivity.class.getSimpleName();
    /**
     * Intent extra key under which the caller passes the lesson id. initParams reads it with
     * getStringExtra, so a missing extra leaves lessonId null, and that null is what loadDetails
     * sends to getLessonDetail.
     */
    public static final String LESSON_ID_KEY = "lessonIdKey";
    // 传入的课程 ID
    public String lessonId;
    // 课程详情
    public LessonDetailsEntity lessonDetails;
    // 分享对话框
    public ShareDialog shareDialog;
    // 是否是未删除状态（打开状态，默认为打开状态，可以查看）如果原来是开启状态，后来切换成了关闭状态，则直接关闭当前页
    public boolean courseOpen = true;
    // 权限提示框
    public AppDialog permissionGuideDialog;
    // 购买成功对话框
    public AppDialog purchaseSuccessDialog;
    @BindView(R.id.view_lesson_details_top)
    public View mTopView;// 顶部
    @BindView(R.id.view_lesson_details_title_name)
    public TextView mTitleName;// 标题
    @BindView(R.id.refresh_lesson_details)
    public AutoSwipeRefreshLayout mRefreshLayout;// 下拉刷新
    @BindView(R.id.scroll_view_lesson_details)
    public ChangeAlphaScrollView mScrollView;// 滚动布局
    /**
     * Hosts the top image or video. It is resumed in onResume, paused in onPause and released in
     * onDestroy.
     */
    @BindView(R.id.view_lessons_top_image)
    public DetailsImageView mDetailsImageView;// 顶部图片（视频）
    @BindView(R.id.view_details_info)
    public DetailsInfoView mDetailsInfoView;// 详情基本信息
    /**
     * Bound to the view_lesson_details_score id but typed DetailsTeacherView. It is filled from
     * the typed LessonDetailsEntity, while mTeacherListView is filled from the LessonEntity.
     */
    @BindView(R.id.view_lesson_details_score)
    public DetailsTeacherView mTeacherInfoView;// 老师信息
    @BindView(R.id.view_details_introduce)
    public DetailsIntroduceView mIntroduceView;// 详情介绍
    // 视频控制
    public DetailsVideoController videoController;
    // 标题栏（随滚动渐显）、底部购买栏、开播倒计时、上课地点、所属学校、师资：按课程实体（LessonEntity）显示
    public DetailsTitleView mDetailsTitleView;
    /**
     * These views are not bound by annotation; initData looks each one up with findView, so they
     * stay null until initData has run. onDestroy takes a non-null mBottomView to mean the other
     * four were set as well.
     */
    public DetailsBottomView mBottomView;
    public DetailsCountdownView mCountdownView;
    public DetailsLocationView mLocationView;
    public DetailsSchoolView mSchoolView;
    public DetailsTeacherInfoView mTeacherListView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_details;
    }

    @Override
    public View getTopView() {
        // Hands the bound top bar to the base activity. It is null before binding and after
        // unbind.
        return mTopView;
    }

    @Override
    public void initParams(Bundle savedInstance) {
        // 获取传入的课程 ID
        lessonId = getIntent().getStringExtra(LESSON_ID_KEY);
        // Reset on every initParams, so the first null detail response is treated as the course
        // having been closed.
        courseOpen = true;
    }

    /**
     * Registering here pairs with the unregister at the start of onDestroy. Both onEvent methods
     * receive events only between the two calls.
     */
    @Override
    public void initEvent() {
        // 注册 eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // 初始化下拉刷新
        mRefreshLayout.setColorSchemeResources(R.color.color_theme);
        // Every loadDetails fail, error or success turns the indicator off again with
        // setRefreshing(false), unless mUnbinder is already null. onMapSuccess does not touch it.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new LessonRefreshListener());

        mDetailsTitleView = findView(R.id.view_details_title);
        mBottomView = findView(R.id.view_details_bottom);
        mCountdownView = findView(R.id.view_details_countdown);
        mLocationView = findView(R.id.view_details_location);
        mSchoolView = findView(R.id.view_details_school);
        mTeacherListView = findView(R.id.view_details_teacher_info);
        // The countdown starts hidden. Only showLessonInfo makes it visible, and only for a live
        // lesson whose end time is still ahead.
        mCountdownView.setVisibility(View.GONE);
        // 预约成功后刷新课程状态
        mBottomView.setCallback(new DetailsBottomView.DetailsActionListener() {
            @Override
            public void onReserveSuccess() {
                // Reloads both the typed details and the LessonEntity views, so the bottom bar
                // reflects the new reservation.
                loadDetails();
            }
        });
        // 标题栏背景随滚动渐显
        mScrollView.setMaxScrollDistance(DensityUtil.dp2px(mContext, 160));
        mScrollView.setListener(new ChangeAlphaScrollView.ScrollListenerAdapter() {
            @Override
            public void onAlphaChanged(int alpha) {
                mDetailsTitleView.applyScrollAlpha(alpha);
            }
        });
    }

    /**
     * 按课程实体显示底部购买栏、倒计时（直播课开播前）、地点（线下课）、学校与师资
     */
    private void showLessonInfo(LessonEntity lesson) {
        mBottomView.setViewShow(lesson);
        mSchoolView.setViewShow(lesson);
        mLocationView.setViewShow(lesson);
        mTeacherListView.setViewShow(lesson);
        // The countdown shows only if the lesson is live and getEndTime is greater than
        // getSysTime, and both times come from the entity. For example, sysTime 1000 with endTime
        // 5000 shows it and passes both values, while equal values or a non-live lesson hide it.
        if (lesson.isLiveLesson() && lesson.getEndTime() > lesson.getSysTime()) {
            mCountdownView.setVisibility(View.VISIBLE);
            mCountdownView.setCountdown(lesson.getSysTime(), lesson.getEndTime());
        } else {
            mCountdownView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // super runs first, then the video, web content and map view resume. onPause follows the
        // same order, pausing those three after super.
        super.onResume();
        // 恢复视频播放
        mDetailsImageView.resumeVideo();
        // 恢复详情介绍
        mIntroduceView.resumeWeb();
        mLocationView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停视频播放
        mDetailsImageView.pauseVideo();
        // 暂停详情介绍
        mIntroduceView.pauseWeb();
        mLocationView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates, so key handling is left to the base activity.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Events are unregistered first so no onEvent can start a reload during teardown. Then each
     * view and dialog is released and its reference nulled, and super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        // 释放 EventBus
        EventBus.getDefault().unregister(this);
        // 释放播放器资源
        if (mDetailsImageView != null) {
            mDetailsImageView.releaseVideo();
            mDetailsImageView = null;
        }
        // 释放 WebView 资源
        if (mIntroduceView != null) {
            mIntroduceView.release();
            mIntroduceView = null;
        }
        // 释放老师信息
        if (mTeacherInfoView != null) {
            mTeacherInfoView.clear();
            mTeacherInfoView = null;
        }
        // 释放基本信息
        if (mDetailsInfoView != null) {
            mDetailsInfoView.release();
            mDetailsInfoView = null;
        }
        // 释放底部购买栏、倒计时、地图与师资对话框
        if (mBottomView != null) {
            // The countdown, location and teacher-list views are used under this one check because
            // initData assigns them in the same block as mBottomView.
            mBottomView.release();
            mCountdownView.release();
            // Ends the map view's lifecycle, matching the onResume and onPause forwarding above.
            mLocationView.onDestroy();
            mTeacherListView.dismissDialog();
        }
        // 置空购买成功对话框
        if (purchaseSuccessDialog != null) {
            purchaseSuccessDialog.dismiss();
            purchaseSuccessDialog = null;
        }
        // 置空权限指引
        if (permissionGuideDialog != null) {
            permissionGuideDialog.dismiss();
            permissionGuideDialog = null;
        }
        // 置空分享对话框
        if (shareDialog != null) {
            shareDialog.cancelShare();
            shareDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 加载课程详情
     */
    private void loadDetails() {
        // Every caller (refresh, reservation, payment and login events) goes through this one
        // request. Calls are not serialized, so each response is applied as it arrives.
        ApiClient.getLessonDetail(mContext, lessonId, new ApiCallback<LessonDetailsEntity>() {
            @Override
            public void onFail(Context context, String errorCode, String msg) {
                super.onFail(context, errorCode, msg);
                // When mUnbinder is null the bound views are not touched. This guard is repeated
                // in each callback.
                if (mUnbinder == null) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Context context, String errorCode, String msg) {
                super.onError(context, errorCode, msg);
                if (mUnbinder == null) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(LessonDetailsEntity content) {
                // 赋值
                lessonDetails = content;
                // lessonDetails is stored before the mUnbinder check, so it updates even when the
                // views are gone. A null content also sets it to null, which makes
                // clickShareLesson return early.
                if (mUnbinder == null) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                // On a null result the first occurrence flips courseOpen to false, shows a toast
                // and finishes the page. A later null, such as a second reload landing before the
                // finish completes, only returns, so the toast appears once.
                if (content == null) {
                    // 只有原来是打开状态，后来修改为关闭状态，才提示课程已关闭，同时关闭该页面
                    if (courseOpen) {
                        courseOpen = false;
                        ToastUtils.showToast(mContext, "\u8be5\u8bfe\u7a0b\u5df2\u5173\u95ed");
                        finish();
                    }
                    return;
                }
                // 课程标题的设置
                mTitleName.setText(content.getTitle());
                // 设置顶部
                mDetailsImageView.setViewShow(content);
                // 设置基本信息
                mDetailsInfoView.setViewShow(lessonDetails);
                // 设置老师信息
                mTeacherInfoView.setViewShow(lessonDetails);
                // 设置详情介绍
                mIntroduceView.setViewShow(lessonDetails);
            }

            // This callback, not onSuccess, feeds showLessonInfo. A null map or unbound views end
            // it without any change.
            @Override
            public void onMapSuccess(Map<String, Object> result) {
                // 同一份详情再按课程实体读取（购买状态、类型、学校、师资、时间）
                if (mUnbinder == null || result == null) {
                    return;
                }
                // The map is written back to JSON and parsed as a LessonEntity with the
                // GsonFactory instance, so the map's keys must match LessonEntity's Gson field
                // names.
                Gson gson = GsonFactory.create();
                showLessonInfo(gson.fromJson(gson.toJson(result), LessonEntity.class));
            }
        });
    }

    /**
     * 分享课程资料
     *
     * @param view View
     */
    @OnClick(R.id.view_lesson_details_title_share)
    public void clickShareLesson(View view) {
        // Sharing needs loaded details. Before the first successful load, or after a null
        // response, a tap does nothing.
        if (lessonDetails == null) {
            return;
        }
        // The share link is fetched on every tap. The response's title, lessonUrl and
        // coverImageUrl entries fill the dialog, while the description comes from the loaded
        // details.
        ApiClient.getLessonShareUrl(mContext, lessonDetails.getLessonId(), new ApiCallback<Object>() {
            @Override
            public void onMapSuccess(Map<String, Object> content) {
                // The page may have been left before the link arrived.
                if (null == content || isFinishing()) {
                    return;
                }
                // The dialog is created on the first share and reused afterwards. All setters run
                // again on each tap, so a reused dialog carries the latest link.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(mContext);
                }
                shareDialog.setDialogTitle("");
                shareDialog.setTitle(StringUtils.nullToEmpty(String.valueOf(content.get("title"))));
                shareDialog.setDescription(lessonDetails.getTitle());
                shareDialog.setShareUrl(StringUtils.nullToEmpty(String.valueOf(content.get("lessonUrl"))));
                shareDialog.setShareType(ShareType.LINK);
                shareDialog.setThumb(StringUtils.nullToEmpty(String.valueOf(content.get("coverImageUrl"))));
                // A new ShareActionListener is attached on each share, and all its callbacks are
                // empty.
                shareDialog.setListener(new ShareActionListener());
                shareDialog.show();
            }
        });
    }

    /**
     * 关闭页面
     *
     * @param view 返回键
     */
    @OnClick(R.id.view_lesson_details_title_back)
    public void clickBack(View view) {
        // Ending the page leads to onDestroy, which releases the players, views and dialogs.
        finish();
    }

    /**
     * 支付成功，需要重新获取一下课程详情
     *
     * @param event PayEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event) {
        // The success dialog appears only for a non-null event that reports a successful payment.
        // The details reload for every PayEvent, so a failed payment still refreshes the purchase
        // state.
        if (event != null && event.isSuccessPay()) {
            showPurchaseSuccessDialog();
        }
        // 更改课程状态
        loadDetails();
    }

    /**
     * 登录状态切换，刷新当前状态
     *
     * @param loginEvent LoginStateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateEvent loginEvent) {
        // Any login state change reloads the details, whatever the event contains.
        loadDetails();
    }

    /**
     * 显示购买成功对话框
     */
    private void showPurchaseSuccessDialog() {
        // Built once and cached. Later calls only show the same dialog again with the same text.
        if (purchaseSuccessDialog == null) {
            purchaseSuccessDialog = new AppDialog.DialogBuilder(mContext).setContentView(R.layout.layout_dialog_main)
                    .setText(R.id.tv_dialog_content, "\u60a8\u5df2\u6210\u529f\u8d2d\u4e70\u8bfe\u7a0b\uff0c\u53ef\u5728\u53f3\u4e0b\u89d2\u4e2a\u4eba\u4e2d\u5fc3---\u8bfe\u7a0b\u8ba2\u5355\u91cc\u67e5\u770b\u8be5\u8bfe\u7a0b\u8be6\u60c5")
                    .setOnClickListener(R.id.tv_dialog_right_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissing hides the dialog but keeps the field, so the next
                            // purchase reuses it.
                            purchaseSuccessDialog.dismiss();
                        }
                    })
                    .setFullWidth()
                    .create();
            // 去掉取消按钮
            purchaseSuccessDialog.findView(R.id.tv_dialog_left_btn).setVisibility(View.GONE);
            // 去掉取消按钮之间的分割线
            purchaseSuccessDialog.findView(R.id.view_main_dialog_btn_middle_line).setVisibility(View.GONE);
            purchaseSuccessDialog.show();
        } else {
            purchaseSuccessDialog.show();
        }

    }

    // 显示权限指引对话框
    private void showPermissionGuide(String permissionDesc) {
        // Built once with its confirm button wired to dismiss it. On each call only the
        // description text changes.
        if (permissionGuideDialog == null) {
            permissionGuideDialog = new AppDialog.DialogBuilder(mContext).setContentView(R.layout.layout_dialog_permission_guide)
                    .setCanceledOnTouchOutside(true)
                    .create();
            permissionGuideDialog.setOnClickListener(R.id.tv_dialog_permission_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionGuideDialog.dismiss();
                }
            });
        }
        permissionGuideDialog.setText(R.id.tv_dialog_permission_desc, permissionDesc);
        // Skips show when the dialog is already visible, so a second request while it is open just
        // swaps the text.
        if (!permissionGuideDialog.isShowing()) {
            permissionGuideDialog.show();
        }
    }

    /**
     * 课程详情下拉刷新监听
     */
    public class LessonRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // A pull gesture runs the same loadDetails as every other refresh path, and the
            // indicator is turned off in its callbacks.
            loadDetails();
        }
    }

    // 课程分享回调
    public class ShareActionListener implements ShareDialog.ShareListener {
        /**
         * All four share callbacks have empty bodies, so results, errors and cancels leave the
         * page unchanged.
         */
        @Override
        public void onResult() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onError(Throwable throwable) {
        }

        @Override
        public void onCancel() {
        }
    }
}
