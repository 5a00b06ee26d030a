/*
 * Binds the PC live lesson activity's top bar, top show view, message list and input view by id,
 * and routes taps on the back icon to clickBack through a debouncing listener; unbind reverses
 * both.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.view.live.LivePCInputView;
import com.prilelio.learner.view.live.LivePCTopView;

public class LiveLessonPCActivity_ViewBinding implements Unbinder {
  public LiveLessonPCActivity target;

  /**
   * Kept only so unbind can detach the back listener, which captures the activity.
   */
  public View backView;

  @UiThread
  public LiveLessonPCActivity_ViewBinding(LiveLessonPCActivity target) {
    // Without a root view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveLessonPCActivity_ViewBinding(final LiveLessonPCActivity target, View source) {
    this.target = target;

    View view;
    target.mTopView = Utils.findRequiredView(source, R.id.view_live_lesson_pc_top, "field 'mTopView'");
    target.mLivePCTopView = Utils.findRequiredViewAsType(source, R.id.view_live_pc_top_show, "field 'mLivePCTopView'", LivePCTopView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_live_message, "field 'mRecyclerView'", RecyclerView.class);
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.view_live_message_input, "field 'mInputView'", LivePCInputView.class);
    // The back icon has no field, so it is looked up as a plain View only to attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_live_pc_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLessonPCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind throws at the check above rather than running
    // twice.
    this.target = null;

    target.mTopView = null;
    target.mLivePCTopView = null;
    target.mRecyclerView = null;
    target.mInputView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
