/*
 * Looks up LessonItemView's five child views by id, stores them in its fields, and clears them
 * again in unbind. It wires no click handlers, because LessonItemView sets its own click listener
 * in its constructor.
 */
package com.prilelio.learner.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.baselibrary.view.CornerImageView;

public class LessonItemView_ViewBinding implements Unbinder {
  public LessonItemView target;

  @UiThread
  public LessonItemView_ViewBinding(LessonItemView target) {
    // The view itself is the root that is searched for the ids.
    this(target, target);
  }

  @UiThread
  public LessonItemView_ViewBinding(LessonItemView target, View source) {
    // The target is stored so unbind can clear its fields later.
    this.target = target;

    // The cover must be a CornerImageView; a different view type under this id fails here instead
    // of later.
    target.lessonIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_uncle_lesson_icon, "field 'lessonIcon'", CornerImageView.class);
    target.lessonName = Utils.findRequiredViewAsType(source, R.id.iv_item_lesson_name, "field 'lessonName'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.iv_item_uncle_lesson_head_img, "field 'headImage'", CircleImageView.class);
    target.uncleName = Utils.findRequiredViewAsType(source, R.id.iv_item_lesson_uncle_name, "field 'uncleName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.iv_item_lesson_address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonItemView target = this.target;
    // A second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setViewShow on the same view would find its fields null.
    target.lessonIcon = null;
    target.lessonName = null;
    target.headImage = null;
    target.uncleName = null;
    target.address = null;
  }
}
