/*
 * Connects PublishWorksActivity's view fields and click handlers to views found under a root view,
 * and later undoes that wiring. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the activity. Views that also have a handler are kept in this
 * object's fields and given a debouncing listener that calls the matching activity method. unbind
 * then clears the activity's fields and detaches those listeners; a second unbind throws because
 * target is already null.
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

public class PublishWorksActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a repeated call.
   */
  public PublishWorksActivity target;

  /**
   * This and the other View fields below keep each clickable view only so that unbind can remove
   * its listener.
   */
  public View videoView;

  public View locationView;

  public View privacyItemView;

  public View relationSchoolItemView;

  public View worksLessonItemView;

  public View publishBtnView;

  @UiThread
  public PublishWorksActivity_ViewBinding(PublishWorksActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishWorksActivity_ViewBinding(final PublishWorksActivity target, View source) {
    this.target = target;

    View view;
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.et_publish_works_content, "field 'mContentEt'", EditText.class);
    target.mContentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'mContentCountTv'", TextView.class);
    // ButterKnife's findRequiredView fails when the id is missing from the source, and the quoted
    // text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_publish_works_video, "field 'mVideoIv' and method 'clickVideo'");
    // The same view serves both as the mVideoIv field and as the clickVideo target, so it is
    // looked up once and then cast to ImageView.
    target.mVideoIv = Utils.castView(view, R.id.iv_publish_works_video, "field 'mVideoIv'", ImageView.class);
    videoView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVideo(p0);
      }
    });
    target.mPrivacyTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_works_privacy, "field 'mPrivacyTv'", TextView.class);
    target.mRelationSchoolTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_works_relation_school, "field 'mRelationSchoolTv'", TextView.class);
    target.mRelationSchoolFlagTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_works_relation_school_flag, "field 'mRelationSchoolFlagTv'", TextView.class);
    target.mWorksLessonTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_works_lesson, "field 'mWorksLessonTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish_works_location, "field 'mLocationTv' and method 'clickLocation'");
    target.mLocationTv = Utils.castView(view, R.id.tv_publish_works_location, "field 'mLocationTv'", TextView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocation(p0);
      }
    });
    // This row only has a click handler; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.rl_publish_works_privacy, "method 'clickPrivacyItem'");
    privacyItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivacyItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_publish_works_relation_school, "method 'clickRelationSchoolItem'");
    relationSchoolItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRelationSchoolItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_publish_works_lesson, "method 'clickWorksLesson'");
    worksLessonItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWorksLesson(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish_works_publish, "method 'clickPublishBtn'");
    publishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPublishBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishWorksActivity target = this.target;
    // Guards against a second unbind; everything after this point assumes the fields are still
    // set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step fails, a repeat call still reports that the bindings
    // were cleared.
    this.target = null;

    target.mContentEt = null;
    target.mContentCountTv = null;
    target.mVideoIv = null;
    target.mPrivacyTv = null;
    target.mRelationSchoolTv = null;
    target.mRelationSchoolFlagTv = null;
    target.mWorksLessonTv = null;
    target.mLocationTv = null;

    // Removing the listener drops the view's path back to the activity through the anonymous
    // listener before the reference is discarded.
    videoView.setOnClickListener(null);
    videoView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    privacyItemView.setOnClickListener(null);
    privacyItemView = null;
    relationSchoolItemView.setOnClickListener(null);
    relationSchoolItemView = null;
    worksLessonItemView.setOnClickListener(null);
    worksLessonItemView = null;
    publishBtnView.setOnClickListener(null);
    publishBtnView = null;
  }
}
