/*
 * Binds the icon, content text and arrow views of a SelectInputView by id and nulls them on
 * unbind.
 */
package com.prilelio.learner.view.inputView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class SelectInputView_ViewBinding implements Unbinder {
  public SelectInputView target;

  @UiThread
  public SelectInputView_ViewBinding(SelectInputView target) {
    // With no separate source, the view itself is searched, since SelectInputView inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public SelectInputView_ViewBinding(SelectInputView target, View source) {
    this.target = target;

    // Any absent id, or a view of a different type, throws an exception naming the field.
    target.mIconImageIv = Utils.findRequiredViewAsType(source, R.id.iv_select_input_icon, "field 'mIconImageIv'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.iv_select_input_content, "field 'mContentTv'", TextView.class);
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_select_input_down_arrow, "field 'mArrowIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectInputView target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconImageIv = null;
    target.mContentTv = null;
    target.mArrowIv = null;
  }
}
