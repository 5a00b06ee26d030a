/*
 * Binds a DetailsIntroduceView's title TextView and FrameLayout container by id into the target's
 * fields, and unbind clears both. The container has to be bound before the view adds its WebView
 * to it.
 */
package com.prilelio.learner.view.lessonDetails;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class DetailsIntroduceView_ViewBinding implements Unbinder {
  public DetailsIntroduceView target;

  @UiThread
  public DetailsIntroduceView_ViewBinding(DetailsIntroduceView target) {
    this(target, target);
  }

  @UiThread
  public DetailsIntroduceView_ViewBinding(DetailsIntroduceView target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source,
        R.id.tv_lesson_introduce_title, "field 'mTitleTv'", TextView.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source,
        R.id.fl_lesson_details_introduce_container, "field 'mContainerLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsIntroduceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.mTitleTv = null;
    target.mContainerLayout = null;
  }
}
