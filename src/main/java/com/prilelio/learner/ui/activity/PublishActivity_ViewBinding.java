/*
 * Connects a PublishActivity to its inflated layout with Butter Knife. The constructor looks up
 * each required view by id, stores it in the activity's fields, and attaches click listeners that
 * call the activity's handler methods. Each clickable view is also kept in a field here, so unbind
 * can remove its listener. unbind then clears every view field in the activity. One instance
 * serves one inflated layout, and unbind may run only once.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.view.PublishCoverImage;
import com.prilelio.learner.view.PublishCoverVideo;
import com.prilelio.learner.view.RichEditor;
import com.prilelio.learner.view.publish.PublishTextAlignView;
import com.prilelio.learner.view.publish.PublishTextColorView;
import com.prilelio.learner.view.publish.PublishTextSizeView;
import com.prilelio.learner.view.publish.PublishTextStyleView;

public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. unbind sets it to null to mark the bindings as
   * cleared.
   */
  public PublishActivity targetActivity;

  /**
   * These fields keep each view that got a click listener, so unbind can remove it. For the back,
   * image, rich-do and rich-undo buttons they are the only references, because the activity has no
   * field for those views.
   */
  public View publishBtnView;

  public View sizeBtnView;

  public View styleBtnView;

  public View alignBtnView;

  public View colorBtnView;

  public View backBtnView;

  public View imageBtnView;

  public View richDoBtnView;

  public View richUndoBtnView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.targetActivity = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted description in its
    // message, when the id is absent from the layout or the view has a different type. A layout
    // change therefore fails here at bind time, not later with a null field.
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.rich_Editor, "field 'richEditor'", RichEditor.class);
    // The view is looked up once and then cast, so the same instance serves as both the activity's
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.publish_btn, "field 'tvPublish' and method 'onClickPublish'");
    target.tvPublish = Utils.castView(view, R.id.publish_btn, "field 'tvPublish'", TextView.class);
    publishBtnView = view;
    // Butter Knife's debouncing listener uses one enabled flag shared by all such listeners. After
    // a click, further clicks on any debounced view are ignored until a posted re-enable runs on
    // the main thread, so a quick double tap calls onClickPublish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPublish(p0);
      }
    });
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_size, "field 'buttonSize' and method 'onClickBold'");
    target.buttonSize = Utils.castView(view, R.id.button_size, "field 'buttonSize'", ImageView.class);
    sizeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBold(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_style, "field 'buttonStyle' and method 'onClickUnderline'");
    target.buttonStyle = Utils.castView(view, R.id.button_style, "field 'buttonStyle'", ImageView.class);
    styleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnderline(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_align, "field 'buttonAlign' and method 'onClickListUl'");
    target.buttonAlign = Utils.castView(view, R.id.button_align, "field 'buttonAlign'", ImageView.class);
    alignBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListUl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_color, "field 'buttonColor' and method 'onClickColor'");
    target.buttonColor = Utils.castView(view, R.id.button_color, "field 'buttonColor'", CircleImageView.class);
    colorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColor(p0);
      }
    });
    // Root and bottom containers are bound as plain View, so no type cast or type check is
    // applied.
    target.mRootView = Utils.findRequiredView(source, R.id.activity_publish_layout, "field 'mRootView'");
    target.mBottomView = Utils.findRequiredView(source, R.id.publish_bottom_view, "field 'mBottomView'");
    target.mPublishTextSizeView = Utils.findRequiredViewAsType(source, R.id.publish_textsize_select_view, "field 'mPublishTextSizeView'", PublishTextSizeView.class);
    target.mPublishTextStyleView = Utils.findRequiredViewAsType(source, R.id.publish_textstyle_select_view, "field 'mPublishTextStyleView'", PublishTextStyleView.class);
    target.mPublishTextAlignView = Utils.findRequiredViewAsType(source, R.id.publish_textalign_select_view, "field 'mPublishTextAlignView'", PublishTextAlignView.class);
    target.mPublishTextColorView = Utils.findRequiredViewAsType(source, R.id.publish_textacolor_select_view, "field 'mPublishTextColorView'", PublishTextColorView.class);
    target.mPublishCoverImage = Utils.findRequiredViewAsType(source, R.id.view_publish_cover_image, "field 'mPublishCoverImage'", PublishCoverImage.class);
    target.mPublishCoverVideo = Utils.findRequiredViewAsType(source, R.id.publish_cover_video, "field 'mPublishCoverVideo'", PublishCoverVideo.class);
    // Only a handler is bound here and no activity field is set, so backBtnView holds the sole
    // reference that unbind needs.
    view = Utils.findRequiredView(source, R.id.publish_back, "method 'onClickPublishBack'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPublishBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_image, "method 'onClickImage'");
    imageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_rich_do, "method 'onClickRichDo'");
    richDoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRichDo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_rich_undo, "method 'onClickRichUndo'");
    richUndoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRichUndo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = targetActivity;
    // A second call throws. The target reference is cleared before the fields are nulled, so even
    // a call that fails partway still counts as unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    targetActivity = null;

    // Clearing these fields stops the activity from holding views after unbind. Code in the
    // activity that runs later will see null for them.
    target.richEditor = null;
    target.tvPublish = null;
    target.editTitle = null;
    target.buttonSize = null;
    target.buttonStyle = null;
    target.buttonAlign = null;
    target.buttonColor = null;
    target.mRootView = null;
    target.mBottomView = null;
    target.mPublishTextSizeView = null;
    target.mPublishTextStyleView = null;
    target.mPublishTextAlignView = null;
    target.mPublishTextColorView = null;
    target.mPublishCoverImage = null;
    target.mPublishCoverVideo = null;

    // Every button field is non-null at this point, because the constructor either assigned all of
    // them or threw. Removing each listener breaks the view-to-listener-to-activity link held by
    // the anonymous classes.
    publishBtnView.setOnClickListener(null);
    publishBtnView = null;
    sizeBtnView.setOnClickListener(null);
    sizeBtnView = null;
    styleBtnView.setOnClickListener(null);
    styleBtnView = null;
    alignBtnView.setOnClickListener(null);
    alignBtnView = null;
    colorBtnView.setOnClickListener(null);
    colorBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    imageBtnView.setOnClickListener(null);
    imageBtnView = null;
    richDoBtnView.setOnClickListener(null);
    richDoBtnView = null;
    richUndoBtnView.setOnClickListener(null);
    richUndoBtnView = null;
  }
}
