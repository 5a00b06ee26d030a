/*
 * Shows the top section of a profile page in one of two modes, chosen by the clickable XML
 * attribute. In own-profile mode the edit button is shown, and the collection and application
 * entries check login before opening their screens. In other-user mode the message and blacklist
 * buttons are shown instead, and the collection entries ignore clicks. setViewShow fills the
 * labels from a UserInfoEntity and keeps it for the click handlers. updateLoginState switches
 * between a login prompt and the profile fields. A chat helper and a confirmation dialog are
 * created lazily on first use; onChatLogin forwards events to the helper, and release frees both.
 */
package com.prilelio.learner.view.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.UserInfoEntity;
import com.prilelio.learner.im.entity.event.ChatLoginEvent;
import com.prilelio.learner.ui.activity.ApplyAdvancedActivity;
import com.prilelio.learner.ui.activity.CollectionLessonActivity;
import com.prilelio.learner.ui.activity.CollectionTeacherActivity;
import com.prilelio.learner.ui.activity.EditAdvancedUserInfoActivity;
import com.prilelio.learner.ui.activity.EditUserInfoActivity;
import com.prilelio.learner.ui.activity.MineLessonActivity;
import com.prilelio.learner.view.UserHeaderView;

import app.activity2.CrashLogger;
import app.dialog.AppDialog;
import app.framework.login.LoginNavigator;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.evdarix.ChatLoginHelper;
import app.evdarix.UploadPresenter;

/**
 * "我的"页面，顶部视图
 */

public class MineInfoView extends LinearLayout {

    public static final String TAG = MineInfoView.class.getSimpleName();

    @BindView(R.id.iv_mine_head_image)
    public UserHeaderView mHeadIv;

    @BindView(R.id.tv_user_info_login)
    public TextView mLoginTv;

    @BindView(R.id.tv_mine_user_name)
    public TextView mUserNameTv;

    @BindView(R.id.tv_mine_user_leave)
    public TextView mUserLeave;

    @BindView(R.id.tv_mine_user_phone)
    public TextView mPhoneTv;

    @BindView(R.id.tv_mine_user_apply_advanced)
    public TextView mApplyAdvancedTv;

    @BindView(R.id.tv_mine_user_info_btn)
    public TextView mInfoBtnTv;

    @BindView(R.id.ll_other_user_btn_layout)
    public LinearLayout mOtherUserBtnLayout;

    @BindView(R.id.tv_user_info_message)
    public TextView mSendMsgBtnTv;

    @BindView(R.id.tv_collection_teacher_num)
    public TextView mCollectionTeacherNumTv;

    @BindView(R.id.tv_post_course_num)
    public TextView mPostCourseNumTv;

    @BindView(R.id.tv_collection_bookmark_num)
    public TextView mCollectionBookmarkNumTv;

    @BindView(R.id.ll_mine_post_course)
    public LinearLayout mPostCourseNumLl;

    public Context context;
    /**
     * Last profile passed to setViewShow. Handlers read it at click time, and most of them return
     * early while it is null.
     */
    public UserInfoEntity userInfo;
    public UploadPresenter uploadPresenter;
    public ChatLoginHelper chatHelper;
    /**
     * Built on the first blacklist click and reused for later ones. release dismisses it and drops
     * it.
     */
    public AppDialog blackListDialog;

    /**
     * 标记类型
     */
    public boolean clickable = true;

    public MineInfoView(Context context) {
        this(context, null);
    }

    public MineInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Attributes are read before inflating, so clickable is settled before the button rows
        // below are shown or hidden.
        loadAttributes(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.view_mine_info, this, true);
        ButterKnife.bind(this, view);

        if (clickable) {
            // 登录用户页面
            mInfoBtnTv.setVisibility(VISIBLE);
            mOtherUserBtnLayout.setVisibility(GONE);
        } else {
            // 他人用户页面
            mOtherUserBtnLayout.setVisibility(VISIBLE);
            mInfoBtnTv.setVisibility(GONE);
        }
    }

    private void loadAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineInfoView);
        // Reads the first attribute of the MineInfoView styleable, defaulting to true when the XML
        // omits it or attrs is null.
        clickable = typedArray.getBoolean(0, true);
        // The TypedArray must be recycled after use, so the value is copied into clickable first.
        typedArray.recycle();
    }

    @OnClick(R.id.tv_user_info_login)
    public void clickLogin(View view) {
        LoginNavigator.startLogin();
    }

    @OnClick(R.id.ll_mine_teacher_collection)
    public void clickCollectionLesson(View view) {

        // All three entry handlers follow the same order. They ignore clicks in other-user mode,
        // send a logged-out user to login, and otherwise open their screen.
        if (!clickable) return; // 他人页面下不可点击
        // 1.判断登录状态
        if (!User.getInstance().isLogin(context)) {
            // 跳转登录页
            LoginNavigator.startLogin();
            return;
        }

        // 2.判断跳转
        Intent intent = new Intent(context, CollectionTeacherActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.ll_mine_lesson_collection)
    public void clickCollectionVideo(View view) {

        if (!clickable) return; // 他人页面下不可点击
        // 1.判断登录状态
        if (!User.getInstance().isLogin(context)) {
            // 跳转登录页
            LoginNavigator.startLogin();
            return;
        }

        // 2.判断跳转
        Intent intent = new Intent(context, CollectionLessonActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.ll_mine_bookmark_collection)
    public void clickCollectionSchool(View view) {

        if (!clickable) return; // 他人页面下不可点击
        // 1.判断登录状态
        if (!User.getInstance().isLogin(context)) {
            // 跳转登录页
            LoginNavigator.startLogin();
            return;
        }

        // 2.判断跳转
        Intent intent = new Intent(context, MineLessonActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_mine_user_apply_advanced)
    public void clickApplyAdvanced(View view) {

        if (!clickable) return; // 他人页面下不可点击
        // 1.判断登录状态
        if (!User.getInstance().isLogin(context)) {
            // 跳转登录页
            LoginNavigator.startLogin();
            return;
        }
        // 2.判断用户状态
        if (userInfo == null || userInfo.getState() == 1) return; // 已经申请，已提交审核不可再申请
        // 3.跳转申请权限页面
        Intent intent = new Intent(context, ApplyAdvancedActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_mine_user_info_btn)
    public void clickSelfInfoBtn(View view) {
        // 完善用户信息
        CrashLogger.infoLog(TAG, "点击完善个人信息");
        // The editor needs the loaded profile.
        if (userInfo == null) return;
        Intent intent = null;
        // getUserType() true opens the basic editor and false opens the advanced one. Unlike
        // setViewShow, this check does not consult state.
        if (userInfo.getUserType()) { // 普通用户
            intent = new Intent(context, EditUserInfoActivity.class);
        } else {
            intent = new Intent(context, EditAdvancedUserInfoActivity.class);
        }
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_user_info_message)
    public void clickSendMessage(View view) {

        if (userInfo == null) return;

        // 私信
        String userId = userInfo.getIMAccount();
        // Returns when the IM account is null or empty, so no chat flow starts without an account
        // id.
        if (StringUtils.isEmpty(userId)) {
            CrashLogger.infoLog(TAG, "用户环信ID为空");
            return;
        }
        CrashLogger.infoLog(TAG, "点击私信，用户ID：" + userId);
        // The helper is created lazily and kept, so onChatLogin can forward later events to it and
        // release can free it.
        if (chatHelper == null) chatHelper = new ChatLoginHelper();
        Bundle args = new Bundle();
        // The keys userId, nickNameKey and headKey are what the chat flow receives for the peer's
        // id, name and avatar.
        args.putString("userId", userInfo.getIMAccount());
        args.putString("nickNameKey", userInfo.getRealName());
        args.putString("headKey", userInfo.getHeaderUrl());
        chatHelper.startChatFlow(context, args);
    }

    /**
     * The dialog is built once. Its left button only dismisses it, and its right button calls the
     * blacklist API. On success it dismisses the dialog and finishes the hosting activity.
     */
    @OnClick(2131297432)
    public void addToBlackList(View view) {
        if (blackListDialog == null) {
            blackListDialog = new AppDialog.DialogBuilder(context)
                    .setOnClickListener(R.id.tv_dialog_left_btn, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            blackListDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_dialog_right_btn, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // userInfo is read when the confirm button is pressed, not when the
                            // dialog was built. A later setViewShow therefore changes which user
                            // gets blacklisted.
                            if (userInfo != null) {
                                ApiClient.addToBlacklist(context, userInfo.getUserId(),
                                        new ApiCallback<Object>() {

                                    @Override
                                    public void onSuccess(Object object) {
                                        blackListDialog.dismiss();
                                        // 关闭当前页面
                                        ((Activity)context).finish();
                                    }
                                });
                            }
                        }
                    })
                    .setContentView(R.layout.layout_dialog_main)
                    .setFullWidth()
                    .create();
        }
        // The prompt text is set before every show, on the same reused dialog instance.
        TextView content = (TextView) blackListDialog.findView(R.id.tv_dialog_content);
        content.setText("是否确认将该用户加入黑名单?");
        blackListDialog.show();
    }

    /**
     * The field is assigned before the null check, so passing null clears the stored profile while
     * leaving the labels as they were.
     */
    public void setViewShow(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
        if (userInfo == null) return;
        // The header gets the avatar URL and, as its second argument, the user id passed through
        // safeNumber and parsed with Integer.parseInt.
        mHeadIv.setUserImage(userInfo.getHeaderUrl(),
                Integer.parseInt(StringUtils.safeNumber(userInfo.getUserId())));
        mUserNameTv.setText(StringUtils.nullToEmpty(userInfo.getRealName()));
        mPhoneTv.setText(userInfo.getPhone());
        // The advanced display needs both getUserType() false and state 2. For example, false with
        // state 1 falls to the else branch and shows the in-review label.
        if (!userInfo.getUserType() && userInfo.getState() == 2) { // 高级用户
            mUserLeave.setSelected(true);
            mUserLeave.setText("高级用户");

            // 显示发布课程数量
            mPostCourseNumLl.setVisibility(VISIBLE);
            mPostCourseNumTv.setText(userInfo.getPublishLessonNum());
            mApplyAdvancedTv.setVisibility(GONE);
        } else {
            // 普通用户
            mUserLeave.setSelected(false);
            mUserLeave.setText("普通用户");

            // 隐藏发布课程数量
            mPostCourseNumLl.setVisibility(GONE);
            mApplyAdvancedTv.setVisibility(VISIBLE);
            // Only state 1 and state 3 get special labels. Every other state shows the default
            // application prompt.
            if (userInfo.getState() == 1) { // 审核中，审核失败可进入重新申请页面
                mApplyAdvancedTv.setText("审核中");
            } else if (userInfo.getState() == 3) {
                mApplyAdvancedTv.setText("重新提交审核");
            } else {
                mApplyAdvancedTv.setText("申请高级用户");
            }
        }
        // Counts are converted with String.valueOf before setText, so they are shown as text
        // rather than treated as resource ids.
        mCollectionTeacherNumTv.setText(String.valueOf(userInfo.getFollowTeacherNum()));
        mCollectionBookmarkNumTv.setText(String.valueOf(userInfo.getCollectLessonNum()));
    }

    /**
     * 更新登录状态
     */
    public void updateLoginState() {
        // This method only changes visibility, plus, when logged out, resets the counts and the
        // avatar. The logged-in branch leaves the labels as the last setViewShow left them.
        if (User.getInstance().isLogin(context)) {
            mLoginTv.setVisibility(GONE);
            mUserNameTv.setVisibility(VISIBLE);
            mPhoneTv.setVisibility(VISIBLE);

            mInfoBtnTv.setVisibility(VISIBLE);
            mUserLeave.setVisibility(VISIBLE);
        } else {
            mLoginTv.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the space for the name and phone, so the header
            // layout does not shift when logging out.
            mUserNameTv.setVisibility(INVISIBLE);
            mPhoneTv.setVisibility(INVISIBLE);

            mInfoBtnTv.setVisibility(GONE);
            mUserLeave.setVisibility(GONE);

            mCollectionTeacherNumTv.setText("0");
            mPostCourseNumTv.setText("0");
            mCollectionBookmarkNumTv.setText("0");

            mHeadIv.setUserImage(R.mipmap.icon_header_default, 0);
            mApplyAdvancedTv.setVisibility(GONE);
        }
    }

    public void onChatLogin(ChatLoginEvent loginEvent) {
        // Events are forwarded only if a message click has already created the helper; otherwise
        // they are dropped.
        if (chatHelper != null) chatHelper.onChatLogin(context, loginEvent);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Both objects are set to null after cleanup, so a later message or blacklist click
        // creates fresh ones.
        if (chatHelper != null) {
            chatHelper.releaseLoading();
            chatHelper = null;
        }

        if (blackListDialog != null) {
            blackListDialog.dismiss();
            blackListDialog = null;
        }
    }
}
