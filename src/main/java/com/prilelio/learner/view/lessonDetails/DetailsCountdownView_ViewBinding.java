/*
 * Wires a DetailsCountdownView to its layout: the two-argument constructor looks up seven
 * TextViews by resource id under a source view and stores them in the target's fields, and unbind
 * clears them again. The one-argument constructor uses the target itself as the source, so the
 * countdown's children must already be inflated into it. The binding holds the target until
 * unbind, which may run only once.
 */
package com.prilelio.learner.view.lessonDetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class DetailsCountdownView_ViewBinding implements Unbinder {
  public DetailsCountdownView target;

  @UiThread
  public DetailsCountdownView_ViewBinding(DetailsCountdownView target) {
    this(target, target);
  }

  @UiThread
  public DetailsCountdownView_ViewBinding(DetailsCountdownView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not a TextView, and the
    // quoted field name goes into that error message.
    target.mTitleTv = Utils.findRequiredViewAsType(source,
        R.id.tv_details_countdown_title, "field 'mTitleTv'", TextView.class);
    target.mTime1Tv = Utils.findRequiredViewAsType(source,
        R.id.tv_details_countdown_time1, "field 'mTime1Tv'", TextView.class);
    target.mTime1UnitTv = Utils.findRequiredViewAsType(source,
        R.id.tv_details_countdown_time1_unit, "field 'mTime1UnitTv'", TextView.class);
    target.mTime2Tv = Utils.findRequiredViewAsType(source,
        R.id.tv_details_countdown_time2, "field 'mTime2Tv'", TextView.class);
    target.mTime2UnitTv = Utils.findRequiredViewAsType(source,
        R.id.tv_details_countdown_time2_unit, "field 'mTime2UnitTv'", TextView.class);
    target.mTime3Tv = Utils.findRequiredViewAsType(source,
        R.id.tv_details_countdown_time3, "field 'mTime3Tv'", TextView.class);
    target.mTime3UnitTv = Utils.findRequiredViewAsType(source,
        R.id.tv_details_countdown_time3_unit, "field 'mTime3UnitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsCountdownView target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTime1Tv = null;
    target.mTime1UnitTv = null;
    target.mTime2Tv = null;
    target.mTime2UnitTv = null;
    target.mTime3Tv = null;
    target.mTime3UnitTv = null;
  }
}
