/*
 * Connects a DetailsInfoView to its layout. It finds five child views by id, stores them in the
 * target's fields, and routes clicks on the distance text to clickAddress. unbind sets those
 * fields to null, detaches the click listener and may be called only once.
 */
package com.prilelio.learner.view.lessonDetails;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class DetailsInfoView_ViewBinding implements Unbinder {
  public DetailsInfoView target;

  public View distanceView;

  @UiThread
  public DetailsInfoView_ViewBinding(DetailsInfoView target) {
    this(target, target);
  }

  @UiThread
  public DetailsInfoView_ViewBinding(final DetailsInfoView target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source,
        R.id.tv_details_title, "field 'mTitleView'", TextView.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source,
        R.id.ll_details_address, "field 'mAddressLayout'", LinearLayout.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source,
        R.id.tv_details_address, "field 'mAddressTv'", TextView.class);
    // The distance view is looked up once and serves both as the mDistance field and as the click
    // source. castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_details_distance, "field 'mDistance' and method 'clickAddress'");
    target.mDistance = Utils.castView(view, R.id.tv_details_distance, "field 'mDistance'", TextView.class);
    // Kept so that unbind can remove the listener, which holds a reference to the target.
    distanceView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap runs
    // clickAddress only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAddress(clicked);
      }
    });
    target.mLessonCollectionView = Utils.findRequiredViewAsType(source,
        R.id.view_details_collect, "field 'mLessonCollectionView'", LessonCollectionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mAddressLayout = null;
    target.mAddressTv = null;
    target.mDistance = null;
    target.mLessonCollectionView = null;

    distanceView.setOnClickListener(null);
    distanceView = null;
  }
}
