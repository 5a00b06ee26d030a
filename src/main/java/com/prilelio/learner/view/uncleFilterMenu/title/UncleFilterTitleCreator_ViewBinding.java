/*
 * Wires an UncleFilterTitleCreator to its inflated title layout. The constructor finds each
 * required view under source, casts it and stores it into the target's public fields, then
 * attaches a debounced click listener on the root that calls clickTitle. unbind reverses this by
 * nulling the fields and removing the listener, and may run only once per binding.
 */
package com.prilelio.learner.view.uncleFilterMenu.title;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class UncleFilterTitleCreator_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  public UncleFilterTitleCreator target;

  /**
   * Kept so unbind can still detach the click listener after the target's root field has been
   * nulled.
   */
  public View rootLayoutView;

  @UiThread
  public UncleFilterTitleCreator_ViewBinding(final UncleFilterTitleCreator target, View source) {
    this.target = target;

    View view;
    // The root view serves both the mRootLayout field and the clickTitle listener, so it is looked
    // up once and reused; findRequiredView throws if the id is absent, with the quoted text naming
    // what needed it.
    view = Utils.findRequiredView(source, R.id.view_uncle_filter_menu_title, "field 'mRootLayout' and method 'clickTitle'");
    target.mRootLayout = Utils.castView(view, R.id.view_uncle_filter_menu_title, "field 'mRootLayout'", LinearLayout.class);
    rootLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until a posted task re-enables it, so a
    // rapid double tap reaches clickTitle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTitle(v);
      }
    });
    // Each lookup both checks presence and casts to the expected type, so a missing or mistyped
    // view fails at bind time rather than on first use.
    target.mLessonLayout = Utils.findRequiredViewAsType(source, R.id.ll_uncle_filter_title_filter, "field 'mLessonLayout'", LinearLayout.class);
    target.mLessonTv = Utils.findRequiredViewAsType(source, R.id.tv_uncle_filter_title_filter, "field 'mLessonTv'", TextView.class);
    target.mLessonIv = Utils.findRequiredViewAsType(source, R.id.iv_uncle_filter_title_filter_icon, "field 'mLessonIv'", ImageView.class);
    target.mAuthorLayout = Utils.findRequiredViewAsType(source, R.id.ll_uncle_filter_title_sort, "field 'mAuthorLayout'", LinearLayout.class);
    target.mAuthorTv = Utils.findRequiredViewAsType(source, R.id.tv_uncle_filter_title_sort, "field 'mAuthorTv'", TextView.class);
    target.mAuthorIv = Utils.findRequiredViewAsType(source, R.id.iv_uncle_filter_title_sort_icon, "field 'mAuthorIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UncleFilterTitleCreator target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mLessonLayout = null;
    target.mLessonTv = null;
    target.mLessonIv = null;
    target.mAuthorLayout = null;
    target.mAuthorTv = null;
    target.mAuthorIv = null;

    // The listener is removed through the saved reference because target.mRootLayout was nulled
    // just above.
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
