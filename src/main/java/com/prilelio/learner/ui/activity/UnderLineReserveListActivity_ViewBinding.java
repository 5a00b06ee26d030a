/*
 * Connects UnderLineReserveListActivity to its layout by finding the menu title bar and the menu
 * text view by id and assigning them to mMenuTitleLayout and mMenuTv. unbind nulls both fields and
 * the target, so calling it twice throws IllegalStateException.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class UnderLineReserveListActivity_ViewBinding implements Unbinder {
  public UnderLineReserveListActivity target;

  @UiThread
  public UnderLineReserveListActivity_ViewBinding(UnderLineReserveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnderLineReserveListActivity_ViewBinding(UnderLineReserveListActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type.
    target.mMenuTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_menu_title, "field 'mMenuTitleLayout'", RelativeLayout.class);
    target.mMenuTv = Utils.findRequiredViewAsType(source, R.id.tv_under_line_reserve_menu, "field 'mMenuTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnderLineReserveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuTitleLayout = null;
    target.mMenuTv = null;
  }
}
