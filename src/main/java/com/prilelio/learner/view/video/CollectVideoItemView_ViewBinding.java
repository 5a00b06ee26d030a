/*
 * Binds CollectVideoItemView's five view fields to children of a source view and clears them again
 * on unbind. The one-argument constructor uses the target itself as the source.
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

public class CollectVideoItemView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public CollectVideoItemView target;

  @UiThread
  public CollectVideoItemView_ViewBinding(CollectVideoItemView target) {
    // Searching inside the target works because the row layout was inflated with the item view as
    // its parent.
    this(target, target);
  }

  @UiThread
  public CollectVideoItemView_ViewBinding(CollectVideoItemView target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class, so a layout that drops one of these ids fails at bind time.
    target.mWorksImageIv = Utils.findRequiredViewAsType(source, R.id.iv_works_image, "field 'mWorksImageIv'", ImageView.class);
    target.mAuthorHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_collect_video_author_head, "field 'mAuthorHeadIv'", ImageView.class);
    target.mAuthorNameTv = Utils.findRequiredViewAsType(source, R.id.iv_collect_video_author_name, "field 'mAuthorNameTv'", TextView.class);
    target.mPlayCountTv = Utils.findRequiredViewAsType(source, R.id.tv_works_play_count, "field 'mPlayCountTv'", TextView.class);
    target.mWorksTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_works_title, "field 'mWorksTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectVideoItemView target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWorksImageIv = null;
    target.mAuthorHeadIv = null;
    target.mAuthorNameTv = null;
    target.mPlayCountTv = null;
    target.mWorksTitleTv = null;
  }
}
