/*
 * Drives the bottom action bar of a lesson detail screen. setViewShow stores a LessonEntity and
 * chooses which button row, labels and backgrounds to show, and each click handler then reads that
 * same stored entity to ask for login, buy, enroll, reserve, share or enter a live room. Each
 * action sends an ApiClient request and finishes in its callback by showing a dialog, posting an
 * EventBus event or starting a live activity. The pay, share and permission dialogs are created
 * when first needed and kept in fields until release dismisses and drops them.
 */
package com.prilelio.learner.view.lessonDetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.entity.LessonReserveEntity;
import com.prilelio.learner.entity.LessonsSharePrice;
import com.prilelio.learner.entity.LiveInfoEntity;
import com.prilelio.learner.entity.SchoolEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.event.ShareInfo;
import com.prilelio.learner.thirdsupport.pay.aliPay.entity.PayEvent;
import com.prilelio.learner.ui.activity.LiveLessonAppActivity;
import com.prilelio.learner.ui.activity.LiveLessonPCActivity;

import app.dialog.AppDialog;
import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.framework.login.LoginNavigator;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.learner.common.thirdsupport.umeng.share.provider.ShareType;
import app.classroom.create.PayDialog;
import app.classroom.create.ReserveDialog;
import app.classroom.create.ShareDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Describe: 课程详情底部view
 */

public class DetailsBottomView extends LinearLayout {

    public static final String TAG = DetailsBottomView.class.getSimpleName();
    /**
     * Fifteen minutes in milliseconds (15 * 60 * 1000 = 900000). isBeforeStartWindow compares the
     * time left until the lesson starts against it.
     */
    public static final int START_WINDOW_MS = 15 * 60 * 1000;// 15分钟

    /**
     * Used for login checks, drawables, dialogs and starting activities. enterLiveRoom and
     * enrollFreeLesson cast it to Activity, so this view must be built with an Activity context.
     */
    public Context context;

    @BindView(R.id.view_lesson_details_collection)
    public LessonCollectionView mLessonCollectionView;

    @BindView(R.id.ll_details_bottom_under_line)
    public LinearLayout mUnderLineBtnLayout;

    @BindView(R.id.ll_details_bottom_simple)
    public LinearLayout mSimpleBtnLayout;

    @BindView(R.id.btn_lesson_details_left)
    public Button mLeftBtn;

    @BindView(R.id.btn_lesson_details_right)
    public Button mRightBtn;

    @BindView(R.id.tv_details_under_line_pay)
    public TextView mRightBtn2;

    @BindView(R.id.tv_details_under_line_reserve)
    public TextView mLeftBtn2;

    /**
     * Created on the first paid purchase click and reused after that. Its product id is set only
     * when it is created, and release sets it back to null so the next click builds a new one.
     */
    public PayDialog payDialog;

    public ShareDialog shareDialog;

    public AppDialog permissionDialog;

    /**
     * Set by setViewShow and may be null. Each click handler checks it before use.
     */
    public LessonEntity lessonEntity;

    /**
     * Called after a reservation succeeds. It is set through setCallback.
     */
    public DetailsActionListener actionListener;

    /**
     * Created in the constructor, unlike the other dialogs, and release does not touch it.
     */
    public ReserveDialog reserveDialog;

    public interface DetailsActionListener {
        void onReserveSuccess();
    }

    public DetailsBottomView(Context context) {
        this(context, null);
    }

    public DetailsBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating with attachToRoot true adds the layout as children of this LinearLayout.
        // Binding the returned root fills the @BindView fields and wires the @OnClick methods.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_lesson_details_bottom, this, true));
        reserveDialog = new ReserveDialog(context);
    }

    public void setCallback(DetailsActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * A null entity is stored and the method returns without touching the views. The buttons keep
     * their old look, but the click handlers then do nothing.
     */
    public void setViewShow(LessonEntity lessonEntity) {
        this.lessonEntity = lessonEntity;
        if (lessonEntity == null) {
            return;
        }
        mLessonCollectionView.setLessonId(lessonEntity.getLessonsId());
        mLessonCollectionView.setLessonType(lessonEntity.getLessonsType());
        mLessonCollectionView.setSelected(lessonEntity.isCollection());
        // The label follows the selection state that was just set: "已收藏" when collected, "收藏"
        // otherwise.
        mLessonCollectionView.setText(mLessonCollectionView.isSelected() ? "已收藏" : "收藏");

        // 设置按钮是否显示
        setBtnViewShow(lessonEntity);
    }


    /**
     * 设置按钮状态
     *
     * @param lessonEntity
     */
    private void setBtnViewShow(LessonEntity lessonEntity) {
        // Exactly one of the two rows is visible, chosen by isUnderLineLesson.
        mSimpleBtnLayout.setVisibility(lessonEntity.isUnderLineLesson() ? GONE : VISIBLE);
        mUnderLineBtnLayout.setVisibility(lessonEntity.isUnderLineLesson() ? VISIBLE : GONE);

        //设置购买按钮
        mRightBtn.setEnabled(!lessonEntity.isPayment());
        // A paid lesson disables this button. A free lesson labels it as a reservation instead of
        // a purchase.
        mRightBtn.setText(lessonEntity.isFreeLesson() ? "预约学习" : "立即购买");

        mRightBtn2.setEnabled(!lessonEntity.isPayment());
        mRightBtn2.setText(lessonEntity.isFreeLesson() ? "加入学习" : "立即购买");

        // 设置预约按钮
        mLeftBtn2.setEnabled(lessonEntity.showSubscribleBtn());

        // There are two live cases. A paid live lesson shows only the left "进入直播" button with the
        // single selector background. An unpaid charged live lesson shows the left "试看" button and
        // the right buy button with paired left and right backgrounds. Any other lesson hides the
        // left button; for example, a free unpaid live lesson takes the else branch.
        if (lessonEntity.isLiveLesson() && (lessonEntity.isPayment() || !lessonEntity.isFreeLesson())) {// 直播课(非免费或已购买)
            mLeftBtn.setText(lessonEntity.isPayment() ? "进入直播" : "试看");
            mLeftBtn.setVisibility(VISIBLE);
            if (lessonEntity.isPayment()) {
                mLeftBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_lesson_details_btn));
                mRightBtn.setVisibility(GONE);
            } else {
                mLeftBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_lesson_details_bottom_btn_left));
                mRightBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_lesson_details_bottom_btn_right));
                mRightBtn.setVisibility(VISIBLE);
            }
        } else {
            mLeftBtn.setVisibility(GONE);
            mRightBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_lesson_details_btn));
        }
    }

    /**
     * 学习控制：进入直播间
     *
     * @param view
     */
    @OnClick(R.id.btn_lesson_details_left)
    public void clickStudyBtn(View view) {
        // Login is checked before the entity, so a logged-out user is sent to login even before
        // data has loaded.
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }
        if (lessonEntity == null) {
            return;
        }
        // For a lesson that is not live, this button does nothing.
        if (lessonEntity.isLiveLesson()) {
            enterLiveRoom(lessonEntity.getLessonsId());
        }
    }

    /**
     * 购买控制：弹出购买弹窗/报名免费课
     *
     * @param view
     */
    @OnClick(R.id.btn_lesson_details_right)
    public void clickPayBtn(View view) {
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }
        // Clicks with no entity, or on an already paid lesson, are logged and ignored.
        if (lessonEntity == null || lessonEntity.isPayment()) {
            CrashLogger.infoLog(TAG, "数据实体为空或者已经购买");
            return;
        }
        //1、首先是记录一下
        CrashLogger.infoLog(TAG, "点击购买按钮");

        //2、如果是免费课程，直接报名，然后触发购买成功刷新
        if (lessonEntity.isFreeLesson()) {
            // A free lesson skips the pay dialog and is enrolled directly.
            enrollFreeLesson(lessonEntity.getLessonsId());
            return;
        }

        //3、收费课程的话首先初始化一些数据
        if (payDialog == null) {
            payDialog = new PayDialog(context);
            // The id string is run through StringUtils.safeNumber and then parsed to an int
            // product id.
            payDialog.setProductId(Integer.parseInt(StringUtils.safeNumber(lessonEntity.getLessonsId())));
        }
        // Activity pricing is fetched on every click. The dialog is shown on success, on error and
        // on failure, but a price is bound only when the success data is non-null. A failed
        // request still opens the dialog without that price.
        ApiClient.getLessonActivityInfo(context, lessonEntity.getLessonsId(), new ApiCallback<LessonsSharePrice>() {

            @Override
            public void onSuccess(LessonsSharePrice data) {
                if (data != null) {
                    payDialog.bindLessonPrice(data);
                }
                payDialog.show();
            }

            @Override
            public void onError(Context context, String code, String msg) {
                super.onError(context, code, msg);
                payDialog.show();
            }

            @Override
            public void onFailure(Context context, String code, String msg) {
                super.onFailure(context, code, msg);
                payDialog.show();
            }
        });
    }

    /**
     * 分享课程
     *
     * @param view
     */
    @OnClick(R.id.tv_lesson_details_share)
    public void clickShareLesson(View view) {
        if (lessonEntity == null) {
            return;
        }

        //特价课需要登陆后才能分享
        if (lessonEntity.isActivityType() && !User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }
        //从服务器拿到分享的内容
        ApiClient.getLessonShareUrl(context, lessonEntity.getLessonsId(), new ApiCallback<Object>() {
            @Override
            public void onSuccessMap(Map<String, Object> map) {
                if (map != null) {
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(context);
                    }
                    // The dialog is reused between shares, and every share field is set again from
                    // the new response.
                    shareDialog.setDialogTitle("分享课程到:");
                    shareDialog.setTitle(StringUtils.nullToEmpty(String.valueOf(map.get("title"))));
                    shareDialog.setDescription(StringUtils.nullToEmpty(String.valueOf(map.get("content"))));
                    shareDialog.setShareUrl(StringUtils.nullToEmpty(String.valueOf(map.get("lessonUrl"))));
                    shareDialog.setShareType(ShareType.LINK);
                    shareDialog.setThumb(StringUtils.nullToEmpty(String.valueOf(map.get("coverImageUrl"))));
                    shareDialog.setListener(new ShareResultListener());
                    shareDialog.show();
                }
            }
        });
    }


    /**
     * clickUnderLineLessonPay
     *
     * @param view
     */
    @OnClick(R.id.tv_details_under_line_pay)
    public void clickUnderLineLessonPay(View view) {
        // The pay text in the mUnderLineBtnLayout row runs the same login, free-enrollment and
        // pay-dialog flow as the main buy button.
        clickPayBtn(view);
    }

    /**
     * clickUnderLineLessonReserve
     *
     * @param view
     */
    @OnClick(R.id.tv_details_under_line_reserve)
    public void clickUnderLineLessonReserve(View view) {
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }

        // These conditions match the enabled state that setBtnViewShow gives mLeftBtn2: an unpaid
        // lesson with showSubscribleBtn true.
        if (lessonEntity != null && !lessonEntity.isPayment() && lessonEntity.showSubscribleBtn()) {//当前课程可预约
            ApiClient.subscribeDownLesson(context, Integer.parseInt(StringUtils.safeNumber(lessonEntity.getLessonsId())), lessonEntity.getSchoolId(), new ApiCallback<LessonReserveEntity>() {

                @Override
                public void onSuccess(LessonReserveEntity data) {
                    // The school details in the dialog come from the lesson's own fields. Only the
                    // subscribe id comes from the response.
                    SchoolEntity schoolEntity = new SchoolEntity();
                    schoolEntity.setName(lessonEntity.getSchoolName());
                    schoolEntity.setLogoUrl(String.valueOf(lessonEntity.getSchoolImage()));
                    schoolEntity.setSchoolAddress(lessonEntity.getAddress());
                    schoolEntity.setSchoolPhone(lessonEntity.getSchoolPhone());
                    schoolEntity.setIMAccount(lessonEntity.getIMAccount());
                    reserveDialog.showReserveDialog(schoolEntity, "", data.getSubscribleId(), Integer.parseInt(StringUtils.safeNumber(lessonEntity.getLessonsId())));
                    // There is no null check on actionListener, so setCallback must be called
                    // before a reservation can succeed.
                    actionListener.onReserveSuccess();
                }

                @Override
                public void onError(Context context, String code, String msg) {
                    // For error code 1084, the reserve dialog opens with a null school and zero
                    // ids. Every other code goes to the default error handling.
                    if ("1084".equalsIgnoreCase(code)) {
                        reserveDialog.showReserveDialog(null, "", 0, 0);
                    } else {
                        super.onError(context, code, msg);
                    }
                }
            });
        }
    }

    /**
     * 报名免费课
     *
     * @param lessonsId
     */
    private void enrollFreeLesson(String lessonsId) {
        // On success it posts a PayEvent marked successful with a free-payment message. Any
        // EventBus subscriber to PayEvent then receives it.
        ApiClient.joinStudy(context, Long.parseLong(StringUtils.safeNumber(lessonsId)), new ApiCallback<Object>((Activity) context, true) {

            @Override
            public void onSuccess(Object obj) {
                PayEvent event = new PayEvent();
                event.setTipMsg("免费支付成功");
                event.setSuccessPay(true);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 进入直播间
     *
     * @param lessonsId
     */
    private void enterLiveRoom(String lessonsId) {
        // There are three outcomes. With no live info, a toast says "not started" or "ended",
        // chosen by isBeforeStartWindow. With no broadcaster, a toast says the teacher is not
        // ready. Otherwise it starts the App or PC live activity, chosen by isAppLive.
        ApiClient.getAgoraInfo(context, Integer.parseInt(StringUtils.safeNumber(lessonsId)), new ApiCallback<LiveInfoEntity>((Activity) context, true) {
            @Override
            public void onSuccess(LiveInfoEntity liveInfo) {
                if (liveInfo == null) {
                    if (isBeforeStartWindow()) {
                        ToastUtils.showToast(context, "直播尚未开始");
                    } else {
                        ToastUtils.showToast(context, "直播已经结束");
                    }
                } else if (!liveInfo.hasBroadcaster()) {// 没有主播则不进入直播间
                    ToastUtils.showToast(context, "老师还未准备好，直播尚未开始");
                } else {
                    // The lesson id is copied from the stored entity into liveInfo, which is then
                    // passed as the "lessonIdKey" extra.
                    liveInfo.setLessonId(Integer.parseInt(StringUtils.safeNumber(lessonEntity.getLessonsId())));
                    Intent intent = new Intent();
                    intent.putExtra("lessonIdKey", liveInfo);
                    if (liveInfo.isAppLive()) {
                        CrashLogger.infoLog(TAG, "App端直播");
                        intent.setClass(context, LiveLessonAppActivity.class);
                        context.startActivity(intent);
                    } else {
                        CrashLogger.infoLog(TAG, "PC端直播");
                        intent.setClass(context, LiveLessonPCActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 距离开课时间是否还超过15分钟
     */
    private boolean isBeforeStartWindow() {
        // The start time is in seconds and is multiplied to milliseconds. If the lesson starts in
        // 20 minutes, the gap is 1200000, which is more than 900000, so the result is true. A
        // lesson starting in 10 minutes or already past gives false.
        return lessonEntity.getStartTime() * 1000L - (System.currentTimeMillis()) > START_WINDOW_MS;
    }


    /**
     * 显示展示弹窗
     *
     * @param desc 弹窗的描述文字
     */
    private void showPermissionDialog(String desc) {
        // Each call builds a new dialog and replaces the one in the field. The confirm view only
        // dismisses it.
        permissionDialog = new AppDialog.DialogBuilder(getContext())
                .setContentView(R.layout.layout_dialog_permission_guide)
                .setCanceledOnTouchOutside(true)
                .setText(R.id.tv_dialog_permission_desc, desc)
                .create();
        permissionDialog.setOnClickListener(R.id.tv_dialog_permission_confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
        permissionDialog.show();
    }

    /**
     * Only onResult acts. The start, error and cancel callbacks are left empty.
     */
    public class ShareResultListener implements ShareDialog.ShareListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onError(Throwable error) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onResult() {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setShareCode(1);
            // The ShareInfo with code 1 is posted whatever the login state, before the checks
            // below.
            EventBus.getDefault().post(shareInfo);

            // 分享成功
            if (lessonEntity == null || !User.getInstance().isLogin(context)) {
                return;
            }
            // The share-and-give request ignores both errors and failures, and the success
            // callback is not overridden.
            ApiClient.shareAndGiveLesson(context, lessonEntity.getLessonsId(), new ApiCallback<Object>() {
                @Override
                public void onError(Context context, String errCode, String msg) {

                }

                @Override
                public void onFailure(Context context, String errCode, String msg) {

                }
            });

        }
    }

    /**
     * Call this when the host goes away. It dismisses the pay and permission dialogs, cancels the
     * share dialog, and nulls all three so the next action rebuilds them.
     */
    public void release() {
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }

        if (shareDialog != null) {
            shareDialog.cancelShare();
            shareDialog = null;
        }
    }


}
