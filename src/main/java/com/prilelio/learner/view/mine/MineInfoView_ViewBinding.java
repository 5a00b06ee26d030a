/*
 * Connects a MineInfoView to the views of its layout through ButterKnife. The constructor looks up
 * each required view by id, stores typed references in the target's fields, and attaches debounced
 * click listeners that call the target's click methods. Each clickable view is also kept in a
 * field of this binding, so unbind() can detach every listener and clear every reference it set.
 * The layout must be in place before the constructor runs, and unbind() may run only once.
 */
package com.prilelio.learner.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.view.UserHeaderView;

/**
 * Holds the bound target plus one reference per clickable view; the black-list, collection and
 * bookmark views have no field on the target, so these fields are their only handle.
 */
public class MineInfoView_ViewBinding implements Unbinder {
  public MineInfoView target;

  public View loginBtnView;

  public View selfInfoBtnView;

  public View sendMsgBtnView;

  public View postCourseView;

  public View applyAdvancedView;

  public View blackListBtnView;

  public View collectionLessonView;

  public View bookmarkCourseView;

  /**
   * Uses the target itself as the root to search, so the layout must already be inflated into the
   * target.
   */
  @UiThread
  public MineInfoView_ViewBinding(MineInfoView target) {
    this(target, target);
  }

  @UiThread
  public MineInfoView_ViewBinding(final MineInfoView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException when the id is absent or the view has
    // another type; the quoted description is used only in that error message.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_head_image, "field 'mHeadIv'", UserHeaderView.class);
    // One lookup serves both the field and the click binding: castView types it for mLoginTv,
    // while the untyped view keeps the listener.
    view = Utils.findRequiredView(source, R.id.tv_user_info_login, "field 'mLoginTv' and method 'clickLogin'");
    target.mLoginTv = Utils.castView(view, R.id.tv_user_info_login, "field 'mLoginTv'", TextView.class);
    loginBtnView = view;
    // DebouncingOnClickListener drops any further click on a debounced view until the re-enable it
    // posts to the main thread has run, so a quick double tap calls clickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_name, "field 'mUserNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_phone, "field 'mPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_user_info_btn, "field 'mInfoBtnTv' and method 'clickSelfInfoBtn'");
    target.mInfoBtnTv = Utils.castView(view, R.id.tv_mine_user_info_btn, "field 'mInfoBtnTv'", TextView.class);
    selfInfoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelfInfoBtn(p0);
      }
    });
    target.mOtherUserBtnLayout = Utils.findRequiredViewAsType(source, R.id.ll_other_user_btn_layout, "field 'mOtherUserBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_info_message, "field 'mSendMsgBtnTv' and method 'clickSendMessage'");
    target.mSendMsgBtnTv = Utils.castView(view, R.id.tv_user_info_message, "field 'mSendMsgBtnTv'", TextView.class);
    sendMsgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSendMessage(p0);
      }
    });
    target.mCollectionTeacherNumTv = Utils.findRequiredViewAsType(source, R.id.tv_collection_teacher_num, "field 'mCollectionTeacherNumTv'", TextView.class);
    // The post-course layout calls clickCollectionSchool; the method called here, not the view id,
    // decides what a tap does.
    view = Utils.findRequiredView(source, R.id.ll_mine_post_course, "field 'mPostCourseNumLl' and method 'clickCollectionSchool'");
    target.mPostCourseNumLl = Utils.castView(view, R.id.ll_mine_post_course, "field 'mPostCourseNumLl'", LinearLayout.class);
    postCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollectionSchool(p0);
      }
    });
    target.mPostCourseNumTv = Utils.findRequiredViewAsType(source, R.id.tv_post_course_num, "field 'mPostCourseNumTv'", TextView.class);
    target.mCollectionBookmarkNumTv = Utils.findRequiredViewAsType(source, R.id.tv_collection_bookmark_num, "field 'mCollectionBookmarkNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_user_apply_advanced, "field 'mApplyAdvancedTv' and method 'clickApplyAdvanced'");
    target.mApplyAdvancedTv = Utils.castView(view, R.id.tv_mine_user_apply_advanced, "field 'mApplyAdvancedTv'", TextView.class);
    applyAdvancedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickApplyAdvanced(p0);
      }
    });
    target.mUserLeave = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_leave, "field 'mUserLeave'", TextView.class);
    // From here on, views are bound only for clicks: the target gets no field for them, so the
    // view stored in this binding is the only reference used to detach the listener.
    view = Utils.findRequiredView(source, R.id.rl_mine_info_black_list_btn, "method 'addToBlackList'");
    blackListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToBlackList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_collection, "method 'clickCollectionLesson'");
    collectionLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollectionLesson(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_bookmark_course, "method 'clickCollectionVideo'");
    bookmarkCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollectionVideo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoView target = this.target;
    // A second unbind() fails here because the first call set target to null before doing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the target's view fields, so the target no longer holds the inflated views after
    // unbinding.
    target.mHeadIv = null;
    target.mLoginTv = null;
    target.mUserNameTv = null;
    target.mPhoneTv = null;
    target.mInfoBtnTv = null;
    target.mOtherUserBtnLayout = null;
    target.mSendMsgBtnTv = null;
    target.mCollectionTeacherNumTv = null;
    target.mPostCourseNumLl = null;
    target.mPostCourseNumTv = null;
    target.mCollectionBookmarkNumTv = null;
    target.mApplyAdvancedTv = null;
    target.mUserLeave = null;

    // Removing each listener drops the anonymous class that captures the target, so the views no
    // longer keep the target reachable.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    selfInfoBtnView.setOnClickListener(null);
    selfInfoBtnView = null;
    sendMsgBtnView.setOnClickListener(null);
    sendMsgBtnView = null;
    postCourseView.setOnClickListener(null);
    postCourseView = null;
    applyAdvancedView.setOnClickListener(null);
    applyAdvancedView = null;
    blackListBtnView.setOnClickListener(null);
    blackListBtnView = null;
    collectionLessonView.setOnClickListener(null);
    collectionLessonView = null;
    bookmarkCourseView.setOnClickListener(null);
    bookmarkCourseView = null;
  }
}
