/*
 * Looks up the required VideoListView under the given root, which is the activity's decor view by
 * default, and stores it in mVideoListView; unbind sets that field back to null.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.view.video.circle.VideoListView;

public class FullScreenVideoPlayActivity_ViewBinding implements Unbinder {
  public FullScreenVideoPlayActivity target;

  @UiThread
  public FullScreenVideoPlayActivity_ViewBinding(FullScreenVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullScreenVideoPlayActivity_ViewBinding(FullScreenVideoPlayActivity target, View source) {
    this.target = target;

    target.mVideoListView = Utils.findRequiredViewAsType(source, R.id.view_video_list, "field 'mVideoListView'", VideoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenVideoPlayActivity target = this.target;
    // target is set to null first, so a second unbind fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoListView = null;
  }
}
