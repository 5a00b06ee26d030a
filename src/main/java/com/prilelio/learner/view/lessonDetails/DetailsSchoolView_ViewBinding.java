/*
 * Looks up the three child views of DetailsSchoolView by id, stores them in its fields, and clears
 * them again on unbind. ButterKnife.bind(this, view) in DetailsSchoolView reaches the two-argument
 * constructor. If an id is missing from the inflated layout, the lookup fails instead of leaving a
 * field null.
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

public class DetailsSchoolView_ViewBinding implements Unbinder {
  public DetailsSchoolView target;

  @UiThread
  public DetailsSchoolView_ViewBinding(DetailsSchoolView target) {
    // Uses the target view itself as the root in which to search for the ids.
    this(target, target);
  }

  @UiThread
  public DetailsSchoolView_ViewBinding(DetailsSchoolView target, View source) {
    this.target = target;

    target.mSchoolImageIv = Utils.findRequiredViewAsType(source, R.id.iv_details_school_image, "field 'mSchoolImageIv'", ImageView.class);
    target.mSchoolTitleTv = Utils.findRequiredViewAsType(source, R.id.iv_details_school_name, "field 'mSchoolTitleTv'", TextView.class);
    target.mSchoolIntroduceTv = Utils.findRequiredViewAsType(source, R.id.iv_details_school_introduce, "field 'mSchoolIntroduceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsSchoolView target = this.target;
    // A second call to unbind throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSchoolImageIv = null;
    target.mSchoolTitleTv = null;
    target.mSchoolIntroduceTv = null;
  }
}
