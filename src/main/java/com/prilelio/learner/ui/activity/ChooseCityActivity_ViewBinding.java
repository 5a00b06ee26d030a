/*
 * Fills the three view fields of ChooseCityActivity by finding each required view by id under a
 * root view, and clears them again in unbind.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.SideIndexBar;

public class ChooseCityActivity_ViewBinding implements Unbinder {
  public ChooseCityActivity target;

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_choose_city, "field 'mRecyclerView'", RecyclerView.class);
    target.mSideIndexBar = Utils.findRequiredViewAsType(source, R.id.view_city_list_side, "field 'mSideIndexBar'", SideIndexBar.class);
    target.mCenterTv = Utils.findRequiredViewAsType(source, R.id.tv_city_list_center, "field 'mCenterTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCityActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSideIndexBar = null;
    target.mCenterTv = null;
  }
}
