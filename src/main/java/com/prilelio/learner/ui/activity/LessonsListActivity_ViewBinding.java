/*
 * Binds three views of the lessons list screen into the activity's fields, looking each up by id
 * under a root view and failing if any is missing or of the wrong type; unbind clears them again.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;

public class LessonsListActivity_ViewBinding implements Unbinder {
  public LessonsListActivity target;

  @UiThread
  public LessonsListActivity_ViewBinding(LessonsListActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonsListActivity_ViewBinding(LessonsListActivity target, View source) {
    this.target = target;

    target.mFilterMenuText = Utils.findRequiredViewAsType(source, R.id.tv_lessons_list_filter_menu, "field 'mFilterMenuText'", TextView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.tv_lesson_list_search, "field 'mSearchEt'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_lessons_list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the check above and throws.
    this.target = null;

    target.mFilterMenuText = null;
    target.mSearchEt = null;
    target.mRecyclerView = null;
  }
}
