/*
 * Binds the eight view fields of ClassroomItemView by resource id, covering the type, name, label
 * layout, four avatar slots and count text, and clears all of them on unbind.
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
import com.prilelio.learner.baselibrary.view.LabelLayout.CustomLabelLayout;

public class ClassroomItemView_ViewBinding implements Unbinder {
  private ClassroomItemView target;

  @UiThread
  public ClassroomItemView_ViewBinding(ClassroomItemView target) {
    // The single-argument form searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public ClassroomItemView_ViewBinding(ClassroomItemView target, View source) {
    this.target = target;

    // Each lookup is required; a missing id or a view of another type raises an exception that
    // names the field from its description string.
    target.mClassroomType = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_type, "field 'mClassroomType'", TextView.class);
    target.mClassroomName = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_name, "field 'mClassroomName'", TextView.class);
    target.mLabelLayout = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_type_list, "field 'mLabelLayout'", CustomLabelLayout.class);
    // The four avatar slots map one to one onto icon1 to icon4, matching the order setViewShow
    // fills them.
    target.mUser1 = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_icon1, "field 'mUser1'", CircleImageView.class);
    target.mUser2 = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_icon2, "field 'mUser2'", CircleImageView.class);
    target.mUser3 = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_icon3, "field 'mUser3'", CircleImageView.class);
    target.mUser4 = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_icon4, "field 'mUser4'", CircleImageView.class);
    target.mUserNumber = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_number, "field 'mUserNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassroomItemView target = this.target;
    // Bindings can be cleared once; the target is nulled before the fields, so a repeated call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassroomType = null;
    target.mClassroomName = null;
    target.mLabelLayout = null;
    target.mUser1 = null;
    target.mUser2 = null;
    target.mUser3 = null;
    target.mUser4 = null;
    target.mUserNumber = null;
  }
}
