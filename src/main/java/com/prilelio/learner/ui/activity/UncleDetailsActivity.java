/*
 * Shows a teacher's profile, follow state, lessons and detail text for the id passed in the launch
 * arguments. readArguments stores the id, initData subscribes to the event bus and makes the first
 * load, and loadTeacherInfo fills every view from the server response. loadTeacherInfo runs again
 * after a follow change, a payment event and a login-state event, so it has to be safe to repeat.
 * A failed load closes the screen after one second. onDestroy unsubscribes and dismisses any
 * dialog that was built.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AppDialog;
import app.activity2.ToastUtils;
import app.network.callback.ApiCallback;
import app.framework.login.LoginNavigator;
import app.network.api.ApiClient;
import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.ugckit.utils.BackgroundTasks;
import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.entity.TeacherInfoEntity;
import com.prilelio.learner.entity.find.LessonItemEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.event.LoginStateEvent;
import com.prilelio.learner.thirdsupport.pay.aliPay.entity.PayEvent;
import com.prilelio.learner.view.LessonItemView;

import image.ImageLoader;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UncleDetailsActivity extends AppBaseActivity {

    public static final String TAG = UncleDetailsActivity.class.getSimpleName();
    public static final String UNCLE_ID_KEY = "uncleIdKey";
    /**
     * This is set only from the launch arguments and sent with the detail, follow and lesson-list
     * requests; it is null if the argument is absent.
     */
    public String uncleId;
    public boolean needsReload = true;

    @BindView(R.id.view_teacher_details_top)
    public View mTopView;
    @BindView(R.id.iv_item_uncle_head_img)
    public CircleImageView mHeadImg;
    @BindView(R.id.tv_item_uncle_name)
    public TextView mUncleName;
    @BindView(R.id.tv_item_uncle_school)
    public TextView mUncleSchool;
    @BindView(R.id.tv_item_uncle_job)
    public TextView mUncleJob;
    @BindView(R.id.tv_item_uncle_flow)
    public TextView mUncleFlow;
    @BindView(R.id.tv_item_uncle_fans)
    public TextView mUncleFans;
    @BindView(R.id.tv_item_uncle_work_year)
    public TextView mWorkYear;
    @BindView(R.id.tv_item_uncle_work_job)
    public TextView mWorkJob;
    @BindView(R.id.tv_item_uncle_introduction)
    public TextView mIntroduction;
    @BindView(R.id.tv_item_uncle_lesson_num)
    public TextView mLessonNum;
    @BindView(R.id.tv_item_uncle_details_lesson_more)
    public TextView mLessonMore;
    @BindView(R.id.ll_uncle_lesson_list)
    public LinearLayout mLessonList;
    @BindView(R.id.tv_uncle_details_desc)
    public TextView mDetailsDesc;

    /**
     * Holds the last detail response and is overwritten on each load, even when that response is
     * null.
     */
    public TeacherInfoEntity teacherInfo;
    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    public AppDialog purchaseDialog,permissionDialog;

    @Override
    public View getTopView() {
        return mTopView;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Pairs with the unregister in onDestroy; without it the PayEvent and LoginStateEvent
        // handlers never run.
        EventBus.getDefault().register(this);
        loadTeacherInfo();
    }

    @Override
    public void readArguments(Bundle arguments) {
        uncleId = arguments.getString(UNCLE_ID_KEY);
        needsReload = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_uncle_details;
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps late events from starting a reload into a screen being torn
        // down.
        EventBus.getDefault().unregister(this);
        if(purchaseDialog != null){
            purchaseDialog.dismiss();
            purchaseDialog = null;
        }
        if(permissionDialog != null){
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_teacher_details_back)
    public void clickBack(View view){
        finish();
    }

    @OnClick({R.id.tv_item_uncle_flow})
    public void clickFlow(View view){
        // Following needs a signed-in user, so a guest is sent to login and no request is made.
        if(!User.getInstance().isLogin(context)){
            LoginNavigator.startLogin();
            return;
        }
        // The button's selected state mirrors the follow flag. When it is selected the request
        // asks to unfollow with action 2; otherwise it asks to follow with action 1.
        String action = mUncleFlow.isSelected() ? "2" : "1";
        ApiClient.followTeacher(context, uncleId, action, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                // The toast is chosen from the state before the toggle, so a selected button
                // reports an unfollow.
                if (mUncleFlow.isSelected()) {
                    ToastUtils.showToast(context, "取消关注成功");
                } else {
                    ToastUtils.showToast(context, "关注成功");
                }
                mUncleFlow.setSelected(!mUncleFlow.isSelected());
                mUncleFlow.setText(mUncleFlow.isSelected() ? "已关注" : "关注");

                // Reloading refreshes the fan count and resets the button from the server's follow
                // flag, which overrides the local toggle if the two differ.
                loadTeacherInfo();
            }
        });
    }

    @OnClick({R.id.tv_item_uncle_details_lesson_more})
    public void clickMore(View view){
        Intent intent = new Intent(context, LessonsListActivity.class);
        intent.putExtra("lessons_list_teacher_id", uncleId);
        startActivity(intent);
    }


    private void loadTeacherInfo() {
        ApiClient.getTeacherDetail(context, uncleId, new ApiCallback<TeacherInfoEntity>() {
            @Override
            public void onSuccess(TeacherInfoEntity teacherInfoEntity) {
                // This is stored before the null check, so a null response clears the previous
                // entity while the views keep their old content.
                teacherInfo = teacherInfoEntity;


                if(teacherInfoEntity == null){
                    return;
                }

                ImageLoader.load(context, teacherInfoEntity.getTeacherImg(), mHeadImg);
                mUncleName.setText(teacherInfoEntity.getTeacherName());
                mUncleSchool.setText(teacherInfoEntity.getCompany());
                mUncleJob.setText(teacherInfoEntity.getTechnical());



                // When the server hides the follow control, it is removed from the layout.
                // Otherwise its selected state and label come from the follow flag, which
                // clickFlow reads next time.
                if (teacherInfoEntity.isFollowShow()) {
                    mUncleFlow.setVisibility(View.VISIBLE);
                    mUncleFlow.setSelected(teacherInfoEntity.isFollowFlag());
                    mUncleFlow.setText(teacherInfoEntity.isFollowFlag() ? "已关注" : "关注");
                } else {
                    mUncleFlow.setVisibility(View.GONE);
                }

                // The count is placed directly before the suffix, so a count of 12 shows as 12
                // followed by the suffix with no space between them.
                mUncleFans.setText(teacherInfoEntity.getFollowCount() + "粉丝");
                mWorkYear.setText("从业年限：" + teacherInfoEntity.getJobYears() + "年");
                mWorkJob.setText(teacherInfoEntity.getTechnical());
                mIntroduction.setText(teacherInfoEntity.getIntroduce());
                // Clearing first is needed because this method runs repeatedly; without it, each
                // reload would append a second copy of every lesson row.
                mLessonList.removeAllViews();
                // %s accepts the count whatever its type, and a null count prints as null.
                mLessonNum.setText(String.format("课程（%s）", teacherInfoEntity.getLessonCount()));

                ArrayList<LessonItemEntity> lessonInfos = teacherInfoEntity.getLessonInfos();
                // A null or empty lesson list leaves the cleared container empty.
                if (lessonInfos != null && lessonInfos.size() > 0) {
                    for (LessonItemEntity lessonItem : lessonInfos) {
                        LessonItemView lessonItemView = new LessonItemView(context);
                        lessonItemView.setViewShow(lessonItem);
                        mLessonList.addView(lessonItemView);
                    }
                }
                mDetailsDesc.setText(teacherInfoEntity.getDetailDesc());
            }

            @Override
            public void onFailed(Context context, String responseCode, String errorMsg) {
                super.onFailed(context, responseCode, errorMsg);
                // The inherited handler runs first, then the screen closes one second later.
                BackgroundTasks.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
            }

            @Override
            public void onError(Context context, String responseCode, String errorMsg) {
                super.onError(context, responseCode, errorMsg);
                // Same delayed close as for a failed response.
                BackgroundTasks.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event) {
        // Only a successful payment shows the purchase dialog, but any payment event, even a null
        // one, triggers a reload.
        if (event != null && event.isSuccessPay()) {
            showPurchaseDialog();
        }
        loadTeacherInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateEvent event) {
        // Any login-state change reloads the profile, so the views show the response fetched after
        // that change.
        loadTeacherInfo();
    }

    private void showPurchaseDialog(){
        // Built once with a single confirm button: the left button and the divider are hidden, and
        // later calls only show the existing dialog.
        if(purchaseDialog == null){
            purchaseDialog = new AppDialog.DialogBuilder(context).setContentView(R.layout.layout_dialog_main)
                    .setText(R.id.tv_dialog_content,"您已成功购买课程，可在右下角个人中心---课程订单里查看该课程详情")
                    .setOnClickListener(R.id.tv_dialog_right_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            purchaseDialog.dismiss();
                        }
                    }).setFullWidth().create();
            purchaseDialog.findView(R.id.tv_dialog_left_btn).setVisibility(View.GONE);
            purchaseDialog.findView(R.id.view_main_dialog_btn_middle_line).setVisibility(View.GONE);
        }
        purchaseDialog.show();
    }

    private void showPermissionDialog(String message){
        // Built once. The message text is replaced on every call, and show is skipped while the
        // dialog is already visible, so repeated calls only update the text.
        if(permissionDialog == null){
            permissionDialog = new AppDialog.DialogBuilder(context).setContentView(R.layout.layout_dialog_permission_guide)
                    .setCanceledOnTouchOutside(true).create();
            permissionDialog.setOnClickListener(R.id.tv_dialog_permission_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    permissionDialog.dismiss();
                }
            });

        }
        permissionDialog.setText(R.id.tv_dialog_permission_desc, message);

        if(!permissionDialog.isShowing()){
            permissionDialog.show();
        }
    }
}
