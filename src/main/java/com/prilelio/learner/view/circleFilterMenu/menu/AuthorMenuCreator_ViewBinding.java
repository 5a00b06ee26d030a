/*
 * Wires an AuthorMenuCreator to its inflated view. The constructor looks up the view with id
 * recycler_lessons_filter_sort, requires it to be a RecyclerView and stores it in the target's
 * mRecyclerView. unbind clears that field and the target reference.
 */
package com.prilelio.learner.view.circleFilterMenu.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

/**
 * @des Binding的View
 */
public class AuthorMenuCreator_ViewBinding implements Unbinder {
  public AuthorMenuCreator target;

  @UiThread
  public AuthorMenuCreator_ViewBinding(AuthorMenuCreator target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_lessons_filter_sort, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorMenuCreator target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
