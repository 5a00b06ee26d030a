/*
 * Connects a MainTopView to its inflated layout. The constructor looks up five required views by
 * id under the source view and assigns them to the target's fields. It also wires the apply button
 * to clickApply through a click listener that swallows rapid repeats. unbind reverses all of this:
 * it clears the fields, detaches the listener and forgets the target, so it can run only once.
 */
package com.prilelio.learner.view.mianPage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class MainTopView_ViewBinding implements Unbinder {
  public MainTopView target;

  /**
   * Kept so that unbind can remove the listener it set on this button.
   */
  public View clickApplyView;

  @UiThread
  public MainTopView_ViewBinding(MainTopView target) {
    // The target view itself serves as the root for every id lookup.
    this(target, target);
  }

  @UiThread
  public MainTopView_ViewBinding(final MainTopView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so MainTopView's
    // layout must contain all five ids.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.view_main_banner, "field 'mBannerView'", MainBannerView.class);
    target.mLessonItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_top_lesson_item, "field 'mLessonItemLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_main_top_item, "field 'mRecyclerView'", RecyclerView.class);
    target.mUncleList = Utils.findRequiredViewAsType(source, R.id.main_top_item_uncle_list, "field 'mUncleList'", TextView.class);
    target.advancedAdLayout = Utils.findRequiredViewAsType(source, R.id.apply_advanced_ad_layout, "field 'advancedAdLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.apply_advanced_ad_btn, "method 'clickApply'");
    clickApplyView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap starts the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickApply(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTopView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
    target.mLessonItemLayout = null;
    target.mRecyclerView = null;
    target.mUncleList = null;
    target.advancedAdLayout = null;

    // Removing the listener drops the anonymous class's hold on the target view.
    clickApplyView.setOnClickListener(null);
    clickApplyView = null;
  }
}
