/*
 * Wires FragmentMain's views from an inflated layout and later releases them. The constructor
 * looks up the refresh layout, top view and recycler view by id, stores them on the fragment, and
 * sends the title row's clicks to clickSearch. unbind clears those references and that listener,
 * and it may run only once per binding.
 */
package com.prilelio.learner.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;

public class FragmentMain_ViewBinding implements Unbinder {
  public FragmentMain target;

  /**
   * Kept so that unbind can detach the click listener from the title row, because the fragment has
   * no field for that view.
   */
  public View titleView;

  @UiThread
  public FragmentMain_ViewBinding(final FragmentMain target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, and the quoted text only names the
    // member in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_main_refresh, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mTopView = Utils.findRequiredView(source, R.id.view_main_top, "field 'mTopView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_main_page, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_main_title, "method 'clickSearch'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMain target = this.target;
    // this.target is cleared before the fields, so a second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mTopView = null;
    target.mRecyclerView = null;

    titleView.setOnClickListener(null);
    titleView = null;
  }
}
