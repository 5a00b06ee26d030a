/*
 * Connects a MineItemView to its layout. It fills the target's view field and attaches debounced
 * click listeners that each call one of the target's click methods. unbind() reverses this and may
 * be called only once.
 */
package com.prilelio.learner.view.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

/**
 * Binding for MineItemView. Only mMsgFlagIv is a field on the target. The eight click views are
 * stored here so unbind() can detach their listeners.
 */
public class MineItemView_ViewBinding implements Unbinder {
  public MineItemView target;

  public View messageView;

  public View appointLiveLessonView;

  public View underLineReserveView;

  public View lessonOrderView;

  public View mySchoolView;

  public View myCouponView;

  public View collectionSchoolView;

  public View collectionVideoView;

  /**
   * Searches the target itself, so its layout must already be inflated into it, as the
   * MineItemView constructor does before binding.
   */
  @UiThread
  public MineItemView_ViewBinding(MineItemView target) {
    this(target, target);
  }

  @UiThread
  public MineItemView_ViewBinding(final MineItemView target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException if the marker id is missing or the view is not an ImageView;
    // the description string is used only in that message.
    target.mMsgFlagIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_msg_flag, "field 'mMsgFlagIv'", ImageView.class);
    // A missing id fails the whole binding here, before any later listener is attached.
    view = Utils.findRequiredView(source, R.id.rl_mine_message, "method 'clickMessage'");
    messageView = view;
    // The debouncing listener ignores any further click on a debounced view until its posted
    // re-enable has run on the main thread, so a quick double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMessage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_appoint_live_lesson, "method 'clickAppointLiveLesson'");
    appointLiveLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAppointLiveLesson(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_reserve_under_lesson, "method 'clickUnderLineReserve'");
    underLineReserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUnderLineReserve(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_lesson_order, "method 'clickLessonOrder'");
    lessonOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLessonOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_my_school, "method 'clickMySchool'");
    mySchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMySchool(p0);
      }
    });
    // The coupon view is bound before the two collection views; the order only affects which
    // missing id is reported first.
    view = Utils.findRequiredView(source, R.id.tv_mine_reserve_coupon, "method 'clickMyCoupon'");
    myCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyCoupon(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_collection_school, "method 'clickCollectionSchool'");
    collectionSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollectionSchool(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_collection_video, "method 'clickCollectionVideo'");
    collectionVideoView = view;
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
    MineItemView target = this.target;
    // target is cleared before anything else, so a second call throws here instead of touching
    // views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // updateMsgFlag reads this field, so it must not run after unbind.
    target.mMsgFlagIv = null;

    // Detaching each listener releases the anonymous class that holds the final target; after
    // that, the view reference itself is dropped.
    messageView.setOnClickListener(null);
    messageView = null;
    appointLiveLessonView.setOnClickListener(null);
    appointLiveLessonView = null;
    underLineReserveView.setOnClickListener(null);
    underLineReserveView = null;
    lessonOrderView.setOnClickListener(null);
    lessonOrderView = null;
    mySchoolView.setOnClickListener(null);
    mySchoolView = null;
    myCouponView.setOnClickListener(null);
    myCouponView = null;
    collectionSchoolView.setOnClickListener(null);
    collectionSchoolView = null;
    collectionVideoView.setOnClickListener(null);
    collectionVideoView = null;
  }
}
