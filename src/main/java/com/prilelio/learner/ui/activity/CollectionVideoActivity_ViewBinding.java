/*
 * Binds CollectionVideoActivity's two annotated view fields to views in its layout and clears them
 * again on unbind. The one-argument constructor looks them up under the activity window's decor
 * view. Each lookup needs a view with that id and type to be present. unbind works once only: it
 * nulls target, so a second call throws IllegalStateException.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.view.mine.mineFilterMenu.MineFilterMenu;

public class CollectionVideoActivity_ViewBinding implements Unbinder {
  public CollectionVideoActivity target;

  @UiThread
  public CollectionVideoActivity_ViewBinding(CollectionVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionVideoActivity_ViewBinding(CollectionVideoActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if the view is missing or has the wrong
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_collection_video_list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    target.mMenuView = Utils.findRequiredViewAsType(source, R.id.view_collection_video_filter, "field 'mMenuView'", MineFilterMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mMenuView = null;
  }
}
