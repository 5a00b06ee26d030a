/*
 * Field-only binding for SchoolItemView: the constructor looks up six child views by id and checks
 * each one's type, and unbind nulls those fields again. No click handlers are wired here; the
 * row's own click listener is set by SchoolItemView itself.
 */
package com.prilelio.learner.view.school;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CustomRatingBar;
import com.prilelio.learner.baselibrary.view.LabelLayout.CustomLabelLayout;

public class SchoolItemView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  public SchoolItemView target;

  @UiThread
  public SchoolItemView_ViewBinding(SchoolItemView target) {
    // Searches within the target itself, the root SchoolItemView inflates into.
    this(target, target);
  }

  @UiThread
  public SchoolItemView_ViewBinding(SchoolItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step, throwing if an id is missing or the view
    // has a different type.
    target.mSchoolImageIv = Utils.findRequiredViewAsType(source, R.id.iv_item_school_image, "field 'mSchoolImageIv'", ImageView.class);
    target.mSchoolNameTv = Utils.findRequiredViewAsType(source, R.id.tv_item_school_name, "field 'mSchoolNameTv'", TextView.class);
    target.mSchoolLabelLayout = Utils.findRequiredViewAsType(source, R.id.view_item_school_label, "field 'mSchoolLabelLayout'", CustomLabelLayout.class);
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_item_school_score, "field 'mScoreTv'", TextView.class);
    target.mScoreView = Utils.findRequiredViewAsType(source, R.id.view_item_school_score, "field 'mScoreView'", CustomRatingBar.class);
    target.mIntroduceTv = Utils.findRequiredViewAsType(source, R.id.tv_item_school_introduce, "field 'mIntroduceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolItemView target = this.target;
    // A repeat unbind throws here rather than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSchoolImageIv = null;
    target.mSchoolNameTv = null;
    target.mSchoolLabelLayout = null;
    target.mScoreTv = null;
    target.mScoreView = null;
    target.mIntroduceTv = null;
  }
}
