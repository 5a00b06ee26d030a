/*
 * Connects an ItemVideoViewController to the views in a source hierarchy and undoes that in
 * unbind. Each required lookup fails with an exception naming the field or method if the id is
 * absent or the view has the wrong type. Four clickable views (play button, school image,
 * collection and comment) are looked up once, cast into the controller's field, kept in a field
 * here and given a debouncing listener that forwards to the controller's handler. unbind nulls
 * every controller field, removes those four listeners and makes the binding unusable: a second
 * call throws.
 */
package com.prilelio.learner.view.video.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.view.LoveView;
import com.prilelio.learner.view.UserHeaderView;
import com.prilelio.learner.view.VideoCollectionView;
import com.prilelio.learner.view.VideoZanView;
import com.prilelio.learner.view.video.VideoLoadingView;

public class ItemVideoViewController_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  public ItemVideoViewController target;

  /**
   * Kept, like the other view fields, so that unbind can detach the listener.
   */
  public View viewPlayBtn;

  public View viewSchoolImage;

  public View viewCollection;

  public View viewComment;

  @UiThread
  public ItemVideoViewController_ViewBinding(ItemVideoViewController target) {
    // The controller itself is the source, since its constructor inflates the layout into itself.
    this(target, target);
  }

  @UiThread
  public ItemVideoViewController_ViewBinding(final ItemVideoViewController target, View source) {
    this.target = target;

    View view;
    // The quoted description only appears in the exception text when the lookup fails.
    target.mCoverImageIv = Utils.findRequiredViewAsType(source, R.id.iv_item_video_cover_image, "field 'mCoverImageIv'", ImageView.class);
    // A single lookup serves both the field and the click binding, so the listener lands on the
    // same view that the field holds.
    view = Utils.findRequiredView(source, R.id.iv_item_video_play_btn, "field 'mPlayBtnIv' and method 'clickPlayBtn'");
    target.mPlayBtnIv = Utils.castView(view, R.id.iv_item_video_play_btn, "field 'mPlayBtnIv'", ImageView.class);
    viewPlayBtn = view;
    // ButterKnife's debouncing listener drops further clicks until it re-enables on the next
    // main-thread post, which stops rapid double clicks from toggling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.clickPlayBtn(clicked);
      }
    });
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.iv_item_play_video_loading, "field 'mLoadingIv'", VideoLoadingView.class);
    target.mSchoolInfoLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_video_school_info, "field 'mSchoolInfoLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_item_video_school_image, "field 'mSchoolImageIv' and method 'clickSchoolHead'");
    target.mSchoolImageIv = Utils.castView(view, R.id.iv_item_video_school_image, "field 'mSchoolImageIv'", ImageView.class);
    viewSchoolImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.clickSchoolHead(clicked);
      }
    });
    target.mSchoolNameTv = Utils.findRequiredViewAsType(source, R.id.iv_item_video_school_name, "field 'mSchoolNameTv'", TextView.class);
    target.mSchoolPublisherTv = Utils.findRequiredViewAsType(source, R.id.iv_item_video_school_publisher, "field 'mSchoolPublisherTv'", TextView.class);
    target.mIntroduceTv = Utils.findRequiredViewAsType(source, R.id.iv_item_video_introduce, "field 'mIntroduceTv'", TextView.class);
    target.mAuthorHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_item_video_author_image, "field 'mAuthorHeadIv'", UserHeaderView.class);
    target.mVideoZanView = Utils.findRequiredViewAsType(source, R.id.tv_item_video_zan, "field 'mVideoZanView'", VideoZanView.class);
    view = Utils.findRequiredView(source, R.id.tv_item_video_collection, "field 'mVideoCollectionView' and method 'clickShareBtn'");
    target.mVideoCollectionView = Utils.castView(view, R.id.tv_item_video_collection, "field 'mVideoCollectionView'", VideoCollectionView.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.clickShareBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_video_comment, "field 'mCommentTv' and method 'clickCommentBtn'");
    target.mCommentTv = Utils.castView(view, R.id.tv_item_video_comment, "field 'mCommentTv'", TextView.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // clickCommentBtn takes no view argument, so the clicked view is not forwarded.
        target.clickCommentBtn();
      }
    });
    target.mDoubleClickView = Utils.findRequiredViewAsType(source, R.id.view_item_double_click, "field 'mDoubleClickView'", LoveView.class);
    target.mIcons = Utils.findRequiredViewAsType(source, R.id.item_video_icons, "field 'mIcons'", LinearLayout.class);
    target.mLayouts = Utils.findRequiredViewAsType(source, R.id.rl_item_video_info, "field 'mLayouts'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemVideoViewController target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the controller's hooks see null, as onLoading and onFirstFrame check
    // for mLoadingIv.
    target.mCoverImageIv = null;
    target.mPlayBtnIv = null;
    target.mLoadingIv = null;
    target.mSchoolInfoLayout = null;
    target.mSchoolImageIv = null;
    target.mSchoolNameTv = null;
    target.mSchoolPublisherTv = null;
    target.mIntroduceTv = null;
    target.mAuthorHeadIv = null;
    target.mVideoZanView = null;
    target.mVideoCollectionView = null;
    target.mCommentTv = null;
    target.mDoubleClickView = null;
    target.mIcons = null;
    target.mLayouts = null;

    // Removing the listeners stops the views from calling back into the controller after unbind.
    viewPlayBtn.setOnClickListener(null);
    viewPlayBtn = null;
    viewSchoolImage.setOnClickListener(null);
    viewSchoolImage = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
  }
}
