/*
 * Binds the five views of a MineFilterTitleCreator.ViewHolder from an inflated title layout and
 * releases them again. The constructor looks up each view by id as a required view of the expected
 * type, so a missing id or wrong view class fails at bind time. unbind nulls the same fields and
 * may run only once.
 */
package com.prilelio.learner.view.mine.mineFilterMenu.title;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class MineFilterTitleCreator$ViewHolder_ViewBinding implements Unbinder {
  public MineFilterTitleCreator.ViewHolder target;

  @UiThread
  public MineFilterTitleCreator$ViewHolder_ViewBinding(MineFilterTitleCreator.ViewHolder target,
      View source) {
    this.target = target;

    // The description string only labels the error thrown when this id is absent or not a
    // LinearLayout; the other lookups follow the same pattern.
    target.mLessonLayout = Utils.findRequiredViewAsType(source, R.id.ll_mine_filter_title_lesson, "field 'mLessonLayout'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'mTitleTv'", TextView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_list_count, "field 'mCountTv'", TextView.class);
    target.mLessonTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_filter_title_lesson, "field 'mLessonTv'", TextView.class);
    target.mLessonIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_filter_title_lesson_icon, "field 'mLessonIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFilterTitleCreator.ViewHolder target = this.target;
    // Clearing target first means a second unbind finds null and throws instead of nulling fields
    // that may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLessonLayout = null;
    target.mTitleTv = null;
    target.mCountTv = null;
    target.mLessonTv = null;
    target.mLessonIv = null;
  }
}
