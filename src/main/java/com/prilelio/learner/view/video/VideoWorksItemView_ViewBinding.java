/*
 * Binds VideoWorksItemView's three view fields to children of a source view and nulls them on
 * unbind; the one-argument form searches the item view itself.
 */
package com.prilelio.learner.view.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class VideoWorksItemView_ViewBinding implements Unbinder {
  public VideoWorksItemView target;

  @UiThread
  public VideoWorksItemView_ViewBinding(VideoWorksItemView target) {
    // The item view is its own source because it inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public VideoWorksItemView_ViewBinding(VideoWorksItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or holds another view type, so problems surface at
    // bind time.
    target.mWorksImageIv = Utils.findRequiredViewAsType(source, R.id.iv_works_image, "field 'mWorksImageIv'", ImageView.class);
    target.mPlayCountTv = Utils.findRequiredViewAsType(source, R.id.tv_works_play_count, "field 'mPlayCountTv'", TextView.class);
    target.mWorksTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_works_title, "field 'mWorksTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoWorksItemView target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWorksImageIv = null;
    target.mPlayCountTv = null;
    target.mWorksTitleTv = null;
  }
}
