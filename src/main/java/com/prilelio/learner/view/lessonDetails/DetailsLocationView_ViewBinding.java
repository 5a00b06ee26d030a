/*
 * Looks up the ShowLocationView by id under the source and stores it in the target's
 * mShowLocationView. unbind sets it to null and throws IllegalStateException on a second call. The
 * one-argument form searches the target itself, so the target's layout must be inflated first.
 */
package com.prilelio.learner.view.lessonDetails;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.view.ShowLocationView;

public class DetailsLocationView_ViewBinding implements Unbinder {
  public DetailsLocationView target;

  @UiThread
  public DetailsLocationView_ViewBinding(DetailsLocationView target) {
    this(target, target);
  }

  @UiThread
  public DetailsLocationView_ViewBinding(DetailsLocationView target, View source) {
    this.target = target;

    target.mShowLocationView = Utils.findRequiredViewAsType(source,
        R.id.view_show_location, "field 'mShowLocationView'", ShowLocationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsLocationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowLocationView = null;
  }
}
