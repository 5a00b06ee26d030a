/*
 * Binds the views of the multi-host live screen to MultHostsLiveActivity's fields: the top bar,
 * the user info panel, the message list and input, the bottom mic, mute and share controls, the
 * seat layout and the applicant list. Only the title text and the back image get click listeners
 * here, routed with debouncing to clickClassRoomName and clickBack. Every other view is only
 * looked up and assigned. unbind() reverses this: it nulls every field it assigned, then detaches
 * the two listeners through the views saved in lessonNameView and backView.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.view.MultHostLiveApplyUsersView;
import com.prilelio.learner.view.MultHostLiveSeatLayout;
import com.prilelio.learner.view.MultHostLiveUsersView;
import com.prilelio.learner.view.live.MultHostLiveInputView;

public class MultHostsLiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses the null to detect a repeated call.
   */
  public MultHostsLiveActivity target;

  /**
   * The view behind mLessonNameTv, kept here so unbind() can take its listener off after it has
   * already nulled the activity's field.
   */
  public View lessonNameView;

  public View backView;

  @UiThread
  public MultHostsLiveActivity_ViewBinding(MultHostsLiveActivity target) {
    // Takes the window's decor view as the root, so the activity's layout must be inflated before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultHostsLiveActivity_ViewBinding(final MultHostsLiveActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no type check, like topLayout at the end. The lookup still
    // throws, naming mTopView, if the id is absent from the layout.
    target.mTopView = Utils.findRequiredView(source, R.id.view_live_multhost_app_top, "field 'mTopView'");
    view = Utils.findRequiredView(source, R.id.tv_live_multhost_app_title, "field 'mLessonNameTv' and method 'clickClassRoomName'");
    target.mLessonNameTv = Utils.castView(view, R.id.tv_live_multhost_app_title, "field 'mLessonNameTv'", TextView.class);
    lessonNameView = view;
    // DebouncingOnClickListener lets one click through and drops further taps until the main
    // thread re-enables it, so a fast double tap calls clickClassRoomName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClassRoomName(v);
      }
    });
    // From here on, each lookup combines find and cast in one call. A view whose class differs
    // from the given type, such as a different custom view in the layout, throws with the quoted
    // field name.
    target.mRoomUsersView = Utils.findRequiredViewAsType(source, R.id.multi_host_room_users_view, "field 'mRoomUsersView'", MultHostLiveUsersView.class);
    target.mUsersInfoView = Utils.findRequiredViewAsType(source, R.id.multi_host_user_layout, "field 'mUsersInfoView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_live_multhost_app_back, "field 'mBackView' and method 'clickBack'");
    target.mBackView = Utils.castView(view, R.id.iv_live_multhost_app_back, "field 'mBackView'", ImageView.class);
    backView = view;
    // Same debounced routing as the title, here to clickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.multi_host_user_icon, "field 'mUserIcon'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.multi_host_user_name, "field 'mUserName'", TextView.class);
    target.mUserType = Utils.findRequiredViewAsType(source, R.id.multi_host_user_type, "field 'mUserType'", TextView.class);
    target.mUserStudyTime = Utils.findRequiredViewAsType(source, R.id.multi_host_user_study_time, "field 'mUserStudyTime'", TextView.class);
    target.mUserStudyBtn = Utils.findRequiredViewAsType(source, R.id.multi_host_user_study_btn, "field 'mUserStudyBtn'", TextView.class);
    target.mUserBtnMulti = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_user_btn, "field 'mUserBtnMulti'", TextView.class);
    target.mUserBtnMulti2 = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_user_btn2, "field 'mUserBtnMulti2'", TextView.class);
    target.mOwnerBtnMulti = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_owner_btn, "field 'mOwnerBtnMulti'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_live_multhost_message_app, "field 'mRecyclerView'", RecyclerView.class);
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.view_live_multhost_message_input_app, "field 'mInputView'", MultHostLiveInputView.class);
    // mShareIcon and the bottom mic, mute and share views below get no listener in this class, so
    // any click handling for them is not wired here.
    target.mShareIcon = Utils.findRequiredViewAsType(source, R.id.multi_host_live_share_icon, "field 'mShareIcon'", ImageView.class);
    target.mMicLayout = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_mic_layout, "field 'mMicLayout'", LinearLayout.class);
    target.mMicBtn = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_mic, "field 'mMicBtn'", ImageView.class);
    target.mMicText = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_mic_text, "field 'mMicText'", TextView.class);
    target.mMuteLayout = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_mute_layout, "field 'mMuteLayout'", LinearLayout.class);
    target.mMuteBtn = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_mute, "field 'mMuteBtn'", ImageView.class);
    target.mMuteText = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_mute_text, "field 'mMuteText'", TextView.class);
    target.mLikesLayout = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_like, "field 'mLikesLayout'", LinearLayout.class);
    target.multHostLiveApplyUsersView = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_applyusers, "field 'multHostLiveApplyUsersView'", MultHostLiveApplyUsersView.class);
    target.mMultHostLiveSeatLayout = Utils.findRequiredViewAsType(source, R.id.multi_host_seat_layout, "field 'mMultHostLiveSeatLayout'", MultHostLiveSeatLayout.class);
    target.mMultiHostLiveInputLayout = Utils.findRequiredViewAsType(source, R.id.live_multhost_message_input_layout, "field 'mMultiHostLiveInputLayout'", RelativeLayout.class);
    target.mMultiHostLiveBottomLayout = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_layout, "field 'mMultiHostLiveBottomLayout'", LinearLayout.class);
    target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'questionList'", LinearLayout.class);
    target.mMuteLayoutBtn = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_close, "field 'mMuteLayoutBtn'", ImageView.class);
    target.mMuteShareScreenBtn = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_share, "field 'mMuteShareScreenBtn'", LinearLayout.class);
    target.mMuteShareScreenText = Utils.findRequiredViewAsType(source, R.id.multi_host_live_bottom_share_text, "field 'mMuteShareScreenText'", TextView.class);
    target.mMuteCreamChangeBtn = Utils.findRequiredViewAsType(source, R.id.multi_host_live_cream_change, "field 'mMuteCreamChangeBtn'", LinearLayout.class);
    // topLayout is, like mTopView, a plain View. Changing its type in the activity needs a cast
    // added here.
    target.topLayout = Utils.findRequiredView(source, R.id.layout_live_multhost_app_top, "field 'topLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MultHostsLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so a second unbind() throws at the check above rather than
    // touching the views again.
    this.target = null;

    target.mTopView = null;
    target.mLessonNameTv = null;
    target.mRoomUsersView = null;
    target.mUsersInfoView = null;
    target.mBackView = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mUserType = null;
    target.mUserStudyTime = null;
    target.mUserStudyBtn = null;
    target.mUserBtnMulti = null;
    target.mUserBtnMulti2 = null;
    target.mOwnerBtnMulti = null;
    target.mRecyclerView = null;
    target.mInputView = null;
    target.mShareIcon = null;
    target.mMicLayout = null;
    target.mMicBtn = null;
    target.mMicText = null;
    target.mMuteLayout = null;
    target.mMuteBtn = null;
    target.mMuteText = null;
    target.mLikesLayout = null;
    target.multHostLiveApplyUsersView = null;
    target.mMultHostLiveSeatLayout = null;
    target.mMultiHostLiveInputLayout = null;
    target.mMultiHostLiveBottomLayout = null;
    target.questionList = null;
    target.mMuteLayoutBtn = null;
    target.mMuteShareScreenBtn = null;
    target.mMuteShareScreenText = null;
    target.mMuteCreamChangeBtn = null;
    target.topLayout = null;

    // Listeners are removed last, through the saved views, because the activity's fields for these
    // views were nulled above.
    lessonNameView.setOnClickListener(null);
    lessonNameView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
