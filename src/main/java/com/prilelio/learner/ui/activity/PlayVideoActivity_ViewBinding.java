/*
 * Binds PlayVideoActivity's view fields and click handlers to layout views by ID, and later clears
 * them. The constructor looks up each required view, casts it to the field's type, and attaches
 * debouncing listeners that forward to clickVideo, clickPlayBtn and clickDelBtn. The three
 * clickable views are kept so unbind can detach their listeners after the activity's fields are
 * nulled; unbind may run only once.
 */
package com.prilelio.learner.ui.activity;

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
import com.prilelio.learner.view.video.CustomVideoView;
import com.prilelio.learner.view.video.VideoLoadingView;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  public PlayVideoActivity target;

  /**
   * Held separately because unbind nulls the activity's fields before removing these listeners.
   */
  public View videoViewRef;
  public View playBtnRef;
  public View delBtnRef;

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    // Searching from the decor view covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
    this.target = target;

    View view;
    // A missing ID fails here with a message naming the field instead of leaving the field null.
    target.mTopView = Utils.findRequiredView(source, R.id.view_play_video_top, "field 'mTopView'");
    view = Utils.findRequiredView(source, R.id.view_play_video, "field 'mVideoView' and method 'clickVideo'");
    target.mVideoView = Utils.castView(view, R.id.view_play_video, "field 'mVideoView'", CustomVideoView.class);
    videoViewRef = view;
    // The debouncing listener ignores repeated clicks arriving in quick succession, so one tap
    // calls clickVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVideo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_play_play_btn, "field 'mPlayBtnIv' and method 'clickPlayBtn'");
    target.mPlayBtnIv = Utils.castView(view, R.id.iv_video_play_play_btn, "field 'mPlayBtnIv'", ImageView.class);
    playBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlayBtn(v);
      }
    });
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.iv_play_video_loading, "field 'mLoadingIv'", VideoLoadingView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_play_video_progress, "field 'mSeekBar'", SeekBar.class);
    target.mVideoTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_play_video_time, "field 'mVideoTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_video_del_btn, "field 'mDelBtnIv' and method 'clickDelBtn'");
    target.mDelBtnIv = Utils.castView(view, R.id.iv_play_video_del_btn, "field 'mDelBtnIv'", ImageView.class);
    delBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelBtn(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoActivity target = this.target;
    // A second unbind throws rather than silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mVideoView = null;
    target.mPlayBtnIv = null;
    target.mLoadingIv = null;
    target.mSeekBar = null;
    target.mVideoTimeTv = null;
    target.mDelBtnIv = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // click handlers.
    videoViewRef.setOnClickListener(null);
    videoViewRef = null;
    playBtnRef.setOnClickListener(null);
    playBtnRef = null;
    delBtnRef.setOnClickListener(null);
    delBtnRef = null;
  }
}
