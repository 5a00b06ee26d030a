/*
 * Connects the views inside an inflated circle filter title layout to the fields of a
 * CircleFilterTitleCreator, and undoes that link later. The constructor finds each required view
 * by id and stores it in the target. For the root layout, it also attaches a click listener that
 * forwards to clickTitle and ignores rapid repeat taps. unbind clears the same fields and removes
 * that listener.
 */
package com.prilelio.learner.view.circleFilterMenu.title;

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

public class CircleFilterTitleCreator_ViewBinding implements Unbinder {
  /**
   * Holds the creator being bound, and is set to null once unbind has run.
   */
  public CircleFilterTitleCreator target;

  /**
   * Keeps the root view so unbind can detach its click listener after the target's field has been
   * cleared.
   */
  public View rootLayoutView;

  @UiThread
  public CircleFilterTitleCreator_ViewBinding(final CircleFilterTitleCreator target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.view_circle_filter_menu_title, "field 'mRootLayout' and method 'clickTitle'");
    target.mRootLayout = Utils.castView(view, R.id.view_circle_filter_menu_title, "field 'mRootLayout'", LinearLayout.class);
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTitle(clickedView);
      }
    });
    target.mTopView = Utils.findRequiredView(source, R.id.view_circle_page_top, "field 'mTopView'");
    target.mLessonLayout = Utils.findRequiredViewAsType(source, R.id.ll_circle_filter_title_lesson, "field 'mLessonLayout'", LinearLayout.class);
    target.mLessonTv = Utils.findRequiredViewAsType(source, R.id.tv_circle_filter_title_lesson, "field 'mLessonTv'", TextView.class);
    target.mLessonIv = Utils.findRequiredViewAsType(source, R.id.iv_circle_filter_title_lesson_icon, "field 'mLessonIv'", ImageView.class);
    target.mAuthorLayout = Utils.findRequiredViewAsType(source, R.id.ll_circle_filter_title_author, "field 'mAuthorLayout'", LinearLayout.class);
    target.mAuthorTv = Utils.findRequiredViewAsType(source, R.id.tv_circle_filter_title_author, "field 'mAuthorTv'", TextView.class);
    target.mAuthorIv = Utils.findRequiredViewAsType(source, R.id.iv_circle_filter_title_author_icon, "field 'mAuthorIv'", ImageView.class);
    target.mLocationLayout = Utils.findRequiredViewAsType(source, R.id.ll_circle_filter_title_location, "field 'mLocationLayout'", LinearLayout.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.tv_circle_filter_title_location, "field 'mLocationTv'", TextView.class);
    target.mLocationIv = Utils.findRequiredViewAsType(source, R.id.iv_circle_filter_title_location_icon, "field 'mLocationIv'", ImageView.class);
    target.mRefreshIv = Utils.findRequiredViewAsType(source, R.id.iv_circle_list_refresh, "field 'mRefreshIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFilterTitleCreator target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mTopView = null;
    target.mLessonLayout = null;
    target.mLessonTv = null;
    target.mLessonIv = null;
    target.mAuthorLayout = null;
    target.mAuthorTv = null;
    target.mAuthorIv = null;
    target.mLocationLayout = null;
    target.mLocationTv = null;
    target.mLocationIv = null;
    target.mRefreshIv = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
