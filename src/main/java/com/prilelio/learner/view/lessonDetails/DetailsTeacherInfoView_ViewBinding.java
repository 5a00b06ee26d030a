/*
 * Binds the single RecyclerView of DetailsTeacherInfoView by id and clears it on unbind.
 * DetailsTeacherInfoView calls ButterKnife.bind before it sets up the list, so mRecyclerView is
 * already set when the adapter is attached.
 */
package com.prilelio.learner.view.lessonDetails;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class DetailsTeacherInfoView_ViewBinding implements Unbinder {
  public DetailsTeacherInfoView target;

  @UiThread
  public DetailsTeacherInfoView_ViewBinding(DetailsTeacherInfoView target) {
    this(target, target);
  }

  @UiThread
  public DetailsTeacherInfoView_ViewBinding(DetailsTeacherInfoView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_details_teacher_info, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsTeacherInfoView target = this.target;
    // Unbinding twice throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
