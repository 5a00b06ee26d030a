/*
 * Binding that ButterKnife.bind instantiates for the controller: the constructor finds each
 * required view by id, casts it, writes it into the controller's public fields, and wires the play
 * button to clickPlayBtn. unbind reverses this and may be called only once.
 */
package com.prilelio.learner.view.video.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.view.video.VideoLoadingView;

public class VideoPlayViewController_ViewBinding implements Unbinder {
  public VideoPlayViewController target;

  public View playBtnView;

  @UiThread
  public VideoPlayViewController_ViewBinding(VideoPlayViewController target) {
    this(target, target);
  }

  @UiThread
  public VideoPlayViewController_ViewBinding(final VideoPlayViewController target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from source, so a layout
    // without the button fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_video_verify_play_btn, "field 'mPlayBtnIv' and method 'clickPlayBtn'");
    target.mPlayBtnIv = Utils.castView(view, R.id.iv_video_verify_play_btn, "field 'mPlayBtnIv'", ImageView.class);
    // Kept so unbind can remove the click listener.
    playBtnView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap toggles playback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickPlayBtn(clicked);
      }
    });
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.iv_verify_video_loading, "field 'mLoadingIv'", VideoLoadingView.class);
    target.mDelVideoTv = Utils.findRequiredViewAsType(source, R.id.tv_item_video_review_btn_del, "field 'mDelVideoTv'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_verify_video_progress, "field 'mSeekBar'", SeekBar.class);
    target.mVideoTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_verify_video_time, "field 'mVideoTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayViewController target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayBtnIv = null;
    target.mLoadingIv = null;
    target.mDelVideoTv = null;
    target.mSeekBar = null;
    target.mVideoTimeTv = null;

    playBtnView.setOnClickListener(null);
    playBtnView = null;
  }
}
