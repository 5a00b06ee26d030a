/*
 * Connects a MineFilterMenuCreator to views in an inflated layout: the constructor fills its two
 * RecyclerView fields and routes the cancel and confirm buttons to clickCancelBtn and
 * clickConfirmBtn, and unbind undoes all of it.
 */
package com.prilelio.learner.view.mine.mineFilterMenu.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class MineFilterMenuCreator_ViewBinding implements Unbinder {
  private MineFilterMenuCreator target;

  private View cancelBtnView;

  private View confirmBtnView;

  @UiThread
  public MineFilterMenuCreator_ViewBinding(final MineFilterMenuCreator target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not a RecyclerView, so a layout without these ids fails at bind time.
    target.mLeftRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_lessons_filter_filter_left, "field 'mLeftRecyclerView'", RecyclerView.class);
    target.mRightRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_lessons_filter_filter_right, "field 'mRightRecyclerView'", RecyclerView.class);
    cancelBtnView = Utils.findRequiredView(source, R.id.tv_lessons_filter_filter_cancel_btn, "method 'clickCancelBtn'");
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap does
    // not cancel or commit twice.
    cancelBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickCancelBtn(clickedView);
      }
    });
    confirmBtnView = Utils.findRequiredView(source, R.id.tv_lessons_filter_filter_confirm_btn, "method 'clickConfirmBtn'");
    confirmBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickConfirmBtn(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFilterMenuCreator target = this.target;
    // Nulling target makes a second unbind throw; the button views are kept until here so that
    // their listeners can be removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftRecyclerView = null;
    target.mRightRecyclerView = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
