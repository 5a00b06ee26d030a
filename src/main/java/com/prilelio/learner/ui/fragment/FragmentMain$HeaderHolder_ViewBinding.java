/*
 * Fills the top-view field of FragmentMain's header holder from its layout by id, and clears it in
 * unbind. Only mMainTopView is bound here. unbind throws on a second call because the first call
 * sets the target to null.
 */
package com.prilelio.learner.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.view.mianPage.MainTopView;

public class FragmentMain$HeaderHolder_ViewBinding implements Unbinder {
  public FragmentMain.HeaderHolder target;

  @UiThread
  public FragmentMain$HeaderHolder_ViewBinding(FragmentMain.HeaderHolder target, View source) {
    this.target = target;

    target.mMainTopView = Utils.findRequiredViewAsType(source, R.id.view_main_top_data, "field 'mMainTopView'", MainTopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMain.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainTopView = null;
  }
}
