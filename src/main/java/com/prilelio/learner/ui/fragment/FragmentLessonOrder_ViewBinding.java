/*
 * Binds FragmentLessonOrder's recycler view and filter menu from a root view and clears them
 * again. The constructor looks up each required view by id and type. unbind sets the target to
 * null before clearing both fields, so a second call throws IllegalStateException.
 */
package com.prilelio.learner.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.view.filterMenu.menu.OrderLessonsFilterMenu;

public class FragmentLessonOrder_ViewBinding implements Unbinder {
  public FragmentLessonOrder target;

  @UiThread
  public FragmentLessonOrder_ViewBinding(FragmentLessonOrder target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_lesson_order, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    target.mMenuView = Utils.findRequiredViewAsType(source, R.id.view_lesson_order_filter_menu, "field 'mMenuView'", OrderLessonsFilterMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLessonOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMenuView = null;
  }
}
