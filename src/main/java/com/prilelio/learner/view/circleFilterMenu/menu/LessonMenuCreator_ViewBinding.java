/*
 * Wires a LessonMenuCreator to its inflated view. The constructor stores the left and right
 * RecyclerViews into the target's fields and attaches click listeners that forward cancel and
 * confirm taps to clickCancelBtn and clickConfirmBtn. The two button views are kept here so that
 * unbind can detach their listeners before it clears the target's list fields and its own
 * references.
 */
package com.prilelio.learner.view.circleFilterMenu.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

/**
 * @des Binding的View
 */
public class LessonMenuCreator_ViewBinding implements Unbinder {
  public LessonMenuCreator target;

  public View cancelButton;

  public View confirmButton;

  @UiThread
  public LessonMenuCreator_ViewBinding(final LessonMenuCreator target, View source) {
    this.target = target;

    // Reused for both button lookups; each view is saved in its own field before the next lookup
    // overwrites this local.
    View view;
    target.mLeftRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_lessons_filter_filter_left, "field 'mLeftRecyclerView'", RecyclerView.class);
    target.mRightRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_lessons_filter_filter_right, "field 'mRightRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_lessons_filter_filter_cancel_btn, "method 'clickCancelBtn'");
    cancelButton = view;
    // The debouncing listener hands taps to doClick, which forwards them to the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancelBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lessons_filter_filter_confirm_btn, "method 'clickConfirmBtn'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirmBtn(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonMenuCreator target = this.target;
    // Calling unbind a second time fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftRecyclerView = null;
    target.mRightRecyclerView = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
