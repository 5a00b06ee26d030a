/*
 * Binds the back icon and the title text of DetailsTitleView by id, and clears both on unbind.
 * DetailsTitleView uses the title field right after binding, when it hides the title, so the
 * lookup has to succeed during construction.
 */
package com.prilelio.learner.view.lessonDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class DetailsTitleView_ViewBinding implements Unbinder {
  public DetailsTitleView target;

  @UiThread
  public DetailsTitleView_ViewBinding(DetailsTitleView target) {
    this(target, target);
  }

  @UiThread
  public DetailsTitleView_ViewBinding(DetailsTitleView target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_lesson_details_back, "field 'mBackIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsTitleView target = this.target;
    // A second unbind throws, because the target is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mTitleTv = null;
  }
}
