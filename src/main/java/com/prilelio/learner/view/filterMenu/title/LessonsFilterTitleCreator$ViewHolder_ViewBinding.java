/*
 * Wires the five views of a LessonsFilterTitleCreator.ViewHolder to the views found by id under a
 * given root, and clears them again on unbind. ButterKnife.bind in the holder's constructor finds
 * this class by the holder's class name plus the _ViewBinding suffix and calls the (target, View)
 * constructor, so that name and that signature must stay as they are.
 */
package com.prilelio.learner.view.filterMenu.title;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class LessonsFilterTitleCreator$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it also serves as the already-unbound flag.
   */
  public LessonsFilterTitleCreator.ViewHolder target;

  @UiThread
  public LessonsFilterTitleCreator$ViewHolder_ViewBinding(LessonsFilterTitleCreator.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // found has another type.
    target.mSortLayout = Utils.findRequiredViewAsType(source, R.id.ll_lessons_filter_title_sort, "field 'mSortLayout'", LinearLayout.class);
    target.mSortTv = Utils.findRequiredViewAsType(source, R.id.tv_lessons_filter_title_sort, "field 'mSortTv'", TextView.class);
    target.mSortIv = Utils.findRequiredViewAsType(source, R.id.iv_lessons_filter_title_sort, "field 'mSortIv'", ImageView.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.ll_lessons_filter_title_filter, "field 'mFilterLayout'", LinearLayout.class);
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.tv_lessons_filter_title_filter, "field 'mFilterTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonsFilterTitleCreator.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSortLayout = null;
    target.mSortTv = null;
    target.mSortIv = null;
    target.mFilterLayout = null;
    target.mFilterTv = null;
  }
}
