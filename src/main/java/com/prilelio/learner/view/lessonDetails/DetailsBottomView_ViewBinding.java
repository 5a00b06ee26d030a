/*
 * Connects a DetailsBottomView to its inflated layout. The constructor looks up each required view
 * in source, casts it and stores it in the target's fields. It also attaches debouncing click
 * listeners that forward each click to the target's matching click method. Each clickable view is
 * kept in a field here so that unbind can later remove its listener. Unbind works once: it clears
 * the target's view fields and these references, and a second call throws IllegalStateException.
 */
package com.prilelio.learner.view.lessonDetails;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class DetailsBottomView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which marks the bindings as cleared.
   */
  public DetailsBottomView target;

  public View leftBtnView;

  public View rightBtnView;

  public View underLinePayView;

  public View underLineReserveView;

  public View shareView;

  @UiThread
  public DetailsBottomView_ViewBinding(DetailsBottomView target) {
    // This form searches for views inside the target itself.
    this(target, target);
  }

  @UiThread
  public DetailsBottomView_ViewBinding(final DetailsBottomView target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, the lookup fails. The description
    // string names the field in that error.
    target.mLessonCollectionView = Utils.findRequiredViewAsType(source, R.id.view_lesson_details_collection, "field 'mLessonCollectionView'", LessonCollectionView.class);
    target.mUnderLineBtnLayout = Utils.findRequiredViewAsType(source, R.id.ll_details_bottom_under_line, "field 'mUnderLineBtnLayout'", LinearLayout.class);
    target.mSimpleBtnLayout = Utils.findRequiredViewAsType(source, R.id.ll_details_bottom_simple, "field 'mSimpleBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_lesson_details_left, "field 'mLeftBtn' and method 'clickStudyBtn'");
    target.mLeftBtn = Utils.castView(view, R.id.btn_lesson_details_left, "field 'mLeftBtn'", Button.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStudyBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lesson_details_right, "field 'mRightBtn' and method 'clickPayBtn'");
    target.mRightBtn = Utils.castView(view, R.id.btn_lesson_details_right, "field 'mRightBtn'", Button.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPayBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details_under_line_pay, "field 'mRightBtn2' and method 'clickUnderLineLessonPay'");
    target.mRightBtn2 = Utils.castView(view, R.id.tv_details_under_line_pay, "field 'mRightBtn2'", TextView.class);
    underLinePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUnderLineLessonPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details_under_line_reserve, "field 'mLeftBtn2' and method 'clickUnderLineLessonReserve'");
    target.mLeftBtn2 = Utils.castView(view, R.id.tv_details_under_line_reserve, "field 'mLeftBtn2'", TextView.class);
    underLineReserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUnderLineLessonReserve(p0);
      }
    });
    // The share view has no field in the target. Only its click is wired, so the reference is kept
    // only here.
    view = Utils.findRequiredView(source, R.id.tv_lesson_details_share, "method 'clickShareLesson'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShareLesson(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLessonCollectionView = null;
    target.mUnderLineBtnLayout = null;
    target.mSimpleBtnLayout = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mRightBtn2 = null;
    target.mLeftBtn2 = null;

    // Clearing the listeners stops these views from holding a reference back to the released
    // target.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    underLinePayView.setOnClickListener(null);
    underLinePayView = null;
    underLineReserveView.setOnClickListener(null);
    underLineReserveView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
