/*
 * Binds ConversationListActivity's refresh layout and recycler view fields to views in its layout,
 * and clears them again on unbind. The one-argument constructor looks them up under the activity
 * window's decor view. Each lookup needs a view with that id and type to be present. unbind works
 * once only: it nulls target, so a second call throws IllegalStateException.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.baselibrary.view.recyclerView.wrap.WrapRecyclerView;

public class ConversationListActivity_ViewBinding implements Unbinder {
  public ConversationListActivity target;

  @UiThread
  public ConversationListActivity_ViewBinding(ConversationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationListActivity_ViewBinding(ConversationListActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if the view is missing or has the wrong
    // type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.view_refresh_layout_conversation, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_conversation_list, "field 'mRecyclerView'", WrapRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
