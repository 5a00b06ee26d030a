/*
 * Binds the three view fields of PublishCoverVideo by id and wires the select and delete views to
 * clickCoverImage and clickDelete through debouncing listeners. Construction does all binding at
 * once and fails on a missing id. unbind nulls those fields, removes both listeners, and may run
 * only once.
 */
package com.prilelio.learner.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.view.video.CustomVideoView;

/**
 * Holds the two clickable views so unbind can detach their listeners after the target's fields are
 * nulled.
 */
public class PublishCoverVideo_ViewBinding implements Unbinder {
  public PublishCoverVideo target;

  public View viewSelectCoverVideo;

  public View viewVideoDelete;

  @UiThread
  public PublishCoverVideo_ViewBinding(PublishCoverVideo target) {
    // Searches the target itself, which works because PublishCoverVideo inflates its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public PublishCoverVideo_ViewBinding(final PublishCoverVideo target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView fails with this description, naming the field and
    // method that need the view.
    view = Utils.findRequiredView(source, R.id.publish_select_cover_video, "field 'selectCoverVideo' and method 'clickCoverImage'");
    target.selectCoverVideo = Utils.castView(view, R.id.publish_select_cover_video, "field 'selectCoverVideo'", TextView.class);
    viewSelectCoverVideo = view;
    // A debouncing listener ignores a click that arrives right after another, so a quick double
    // tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCoverImage();
      }
    });
    target.mDetailsVideoView = Utils.findRequiredViewAsType(source, R.id.view_publish_cover_video, "field 'mDetailsVideoView'", CustomVideoView.class);
    view = Utils.findRequiredView(source, R.id.publish_select_cover_video_delete, "field 'mVideoDelete' and method 'clickDelete'");
    target.mVideoDelete = Utils.castView(view, R.id.publish_select_cover_video_delete, "field 'mVideoDelete'", ImageView.class);
    viewVideoDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelete(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCoverVideo target = this.target;
    // A second unbind throws, because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectCoverVideo = null;
    target.mDetailsVideoView = null;
    target.mVideoDelete = null;

    viewSelectCoverVideo.setOnClickListener(null);
    viewSelectCoverVideo = null;
    viewVideoDelete.setOnClickListener(null);
    viewVideoDelete = null;
  }
}
