/*
 * Binds the fields of a LessonOrderItemView and attaches its three button handlers, then undoes
 * both in unbind. Each view is looked up as required, so a missing id throws when binding. Each
 * button gets a DebouncingOnClickListener that calls the matching method on the target. The
 * refund, confirm and comment views are kept here so unbind can remove their listeners after
 * nulling the target's fields.
 */
package com.prilelio.learner.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class LessonOrderItemView_ViewBinding implements Unbinder {
  public LessonOrderItemView target;

  public View refundView;

  public View confirmView;

  public View commentView;

  @UiThread
  public LessonOrderItemView_ViewBinding(LessonOrderItemView target) {
    // With no separate source, the item view itself is searched for its children.
    this(target, target);
  }

  @UiThread
  public LessonOrderItemView_ViewBinding(final LessonOrderItemView target, View source) {
    this.target = target;

    View view;
    target.mOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_lesson_order_code, "field 'mOrderCodeTv'", TextView.class);
    target.mOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_lesson_order_time, "field 'mOrderTimeTv'", TextView.class);
    target.mOrderStateTv = Utils.findRequiredViewAsType(source, R.id.tv_lesson_order_state, "field 'mOrderStateTv'", TextView.class);
    target.mOrderLessonIv = Utils.findRequiredViewAsType(source, R.id.iv_lesson_order_image, "field 'mOrderLessonIv'", ImageView.class);
    target.mOrderLessonTv = Utils.findRequiredViewAsType(source, R.id.tv_lesson_order_title, "field 'mOrderLessonTv'", TextView.class);
    target.mOrderSchoolIv = Utils.findRequiredViewAsType(source, R.id.iv_lesson_order_school_image, "field 'mOrderSchoolIv'", ImageView.class);
    target.mOrderSchoolTv = Utils.findRequiredViewAsType(source, R.id.tv_lesson_order_school_title, "field 'mOrderSchoolTv'", TextView.class);
    target.mOrderPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_lesson_order_price, "field 'mOrderPriceTv'", TextView.class);
    target.mOrderBtnLayout = Utils.findRequiredViewAsType(source, R.id.ll_lesson_order_btn_group, "field 'mOrderBtnLayout'", LinearLayout.class);
    // The comment button is both a field and a click target, so it is looked up once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.tv_lesson_order_btn_comment, "field 'mCommentBtnTv' and method 'clickCommentOrder'");
    target.mCommentBtnTv = Utils.castView(view, R.id.tv_lesson_order_btn_comment, "field 'mCommentBtnTv'", TextView.class);
    this.commentView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls clickCommentOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCommentOrder(v);
      }
    });
    // Refund and confirm have no field on the target, only a handler; the reference is stored here
    // solely so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.tv_lesson_order_btn_refund, "method 'clickRefund'");
    this.refundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRefund(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lesson_order_btn_confirm, "method 'clickConfirm'");
    this.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonOrderItemView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderCodeTv = null;
    target.mOrderTimeTv = null;
    target.mOrderStateTv = null;
    target.mOrderLessonIv = null;
    target.mOrderLessonTv = null;
    target.mOrderSchoolIv = null;
    target.mOrderSchoolTv = null;
    target.mOrderPriceTv = null;
    target.mOrderBtnLayout = null;
    target.mCommentBtnTv = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // handlers after unbinding.
    commentView.setOnClickListener(null);
    commentView = null;
    refundView.setOnClickListener(null);
    refundView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
