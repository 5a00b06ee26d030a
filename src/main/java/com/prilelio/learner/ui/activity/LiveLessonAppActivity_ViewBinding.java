/*
 * Connects the app live lesson activity to its layout: it looks up ten views by id under a root
 * view, assigns them to the activity's fields and wires the report icon and the back icon to the
 * activity's click handlers through debouncing listeners. The two clickable views are kept in
 * fields so unbind can detach their listeners along with clearing the activity's references. Any
 * missing view, or one of the wrong type, makes the constructor fail.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.view.CollectionSchoolView;
import com.prilelio.learner.view.live.LiveAppInputView;

public class LiveLessonAppActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  public LiveLessonAppActivity target;

  public View reportView;

  public View backView;

  @UiThread
  public LiveLessonAppActivity_ViewBinding(LiveLessonAppActivity target) {
    // Searches from the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveLessonAppActivity_ViewBinding(final LiveLessonAppActivity target, View source) {
    this.target = target;

    View view;
    target.mTopView = Utils.findRequiredView(source, R.id.view_live_lesson_app_top, "field 'mTopView'");
    target.mLessonNameTv = Utils.findRequiredViewAsType(source, R.id.tv_live_lesson_app_title, "field 'mLessonNameTv'", TextView.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.fl_live_container_app, "field 'mContainerLayout'", RelativeLayout.class);
    target.mSchoolHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_live_lesson_app_school_head, "field 'mSchoolHeadIv'", ImageView.class);
    target.mSchoolNameTv = Utils.findRequiredViewAsType(source, R.id.iv_live_lesson_app_school_name, "field 'mSchoolNameTv'", TextView.class);
    target.mMemberCountTv = Utils.findRequiredViewAsType(source, R.id.iv_live_lesson_app_member_count, "field 'mMemberCountTv'", TextView.class);
    target.mFollowBtnTv = Utils.findRequiredViewAsType(source, R.id.iv_live_lesson_app_school_follow, "field 'mFollowBtnTv'", CollectionSchoolView.class);
    // The report icon is both a field and a click target, so it is found once as a plain View,
    // cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_live_lesson_app_report, "field 'mReportIv' and method 'clickReportLive'");
    target.mReportIv = Utils.castView(view, R.id.iv_live_lesson_app_report, "field 'mReportIv'", ImageView.class);
    reportView = view;
    // The debouncing listener collapses rapid repeated taps into one call to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReportLive(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_live_message_app, "field 'mRecyclerView'", RecyclerView.class);
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.view_live_message_input_app, "field 'mInputView'", LiveAppInputView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_app_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLessonAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mLessonNameTv = null;
    target.mContainerLayout = null;
    target.mSchoolHeadIv = null;
    target.mSchoolNameTv = null;
    target.mMemberCountTv = null;
    target.mFollowBtnTv = null;
    target.mReportIv = null;
    target.mRecyclerView = null;
    target.mInputView = null;

    // The listeners hold the activity as their captured target, so they are detached to stop the
    // views from referencing it after unbind.
    reportView.setOnClickListener(null);
    reportView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
