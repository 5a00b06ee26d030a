/*
 * Connects UncleListActivity to its layout by finding the filter menu view by id and storing it in
 * mFilterMenuView. The one-argument constructor searches the window's decor view, and unbind
 * clears the field and the target, so a second unbind throws IllegalStateException.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.view.uncleFilterMenu.UncleFilterMenu;

public class UncleListActivity_ViewBinding implements Unbinder {
  public UncleListActivity target;

  @UiThread
  public UncleListActivity_ViewBinding(UncleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UncleListActivity_ViewBinding(UncleListActivity target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not an UncleFilterMenu.
    target.mFilterMenuView = Utils.findRequiredViewAsType(source, R.id.view_uncle_filter_menu, "field 'mFilterMenuView'", UncleFilterMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UncleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterMenuView = null;
  }
}
