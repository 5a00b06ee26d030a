/*
 * Connects a PublishTextSizeView to its inflated layout by looking up five TextViews by id,
 * storing them in the view's fields and sending debounced clicks on each to the matching
 * clickSizeNN method. The constructor stores the target and each raw view, and unbind later uses
 * those references to undo the work. Binding and unbinding are meant for the UI thread. Unbinding
 * works once per instance; a second call throws.
 */
package com.prilelio.learner.view.publish;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class PublishTextSizeView_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind sets it to null, and that null is its
   * check against clearing twice.
   */
  public PublishTextSizeView target;

  /**
   * Each sizeNNView keeps the raw view so unbind can remove its click listener after the target's
   * TextView field has been nulled.
   */
  public View size18View;

  public View size16View;

  public View size14View;

  public View size12View;

  public View size10View;

  @UiThread
  public PublishTextSizeView_ViewBinding(PublishTextSizeView target) {
    // Uses the target as its own search root, so every id must exist inside the target's view
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public PublishTextSizeView_ViewBinding(final PublishTextSizeView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source; the description text only serves
    // to name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_publish_text_size_18, "field 'publishTextSize18' and method 'clickSize18'");
    // castView throws if the found view is not a TextView, so a layout change to another widget
    // type fails here rather than at first use.
    target.publishTextSize18 = Utils.castView(view, R.id.tv_publish_text_size_18, "field 'publishTextSize18'", TextView.class);
    size18View = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls
    // clickSize18 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView; the method name and argument indexes it is
        // given only feed its error message if the cast fails.
        target.clickSize18(Utils.castParam(p0, "doClick", 0, "clickSize18", 0, TextView.class));
      }
    });
    // The 16, 14, 12 and 10 blocks repeat the same lookup, cast, store and listener steps, reusing
    // the local view variable after each result is saved.
    view = Utils.findRequiredView(source, R.id.tv_publish_text_size_16, "field 'publishTextSize16' and method 'clickSize16'");
    target.publishTextSize16 = Utils.castView(view, R.id.tv_publish_text_size_16, "field 'publishTextSize16'", TextView.class);
    size16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSize16(Utils.castParam(p0, "doClick", 0, "clickSize16", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_text_size_14, "field 'publishTextSize14' and method 'clickSize14'");
    target.publishTextSize14 = Utils.castView(view, R.id.tv_publish_text_size_14, "field 'publishTextSize14'", TextView.class);
    size14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSize14(Utils.castParam(p0, "doClick", 0, "clickSize14", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_text_size_12, "field 'publishTextSize12' and method 'clickSize12'");
    target.publishTextSize12 = Utils.castView(view, R.id.tv_publish_text_size_12, "field 'publishTextSize12'", TextView.class);
    size12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSize12(Utils.castParam(p0, "doClick", 0, "clickSize12", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_text_size_10, "field 'publishTextSize10' and method 'clickSize10'");
    target.publishTextSize10 = Utils.castView(view, R.id.tv_publish_text_size_10, "field 'publishTextSize10'", TextView.class);
    size10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSize10(Utils.castParam(p0, "doClick", 0, "clickSize10", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTextSizeView target = this.target;
    // Reading into a local and checking first means a second unbind throws instead of
    // null-dereferencing the cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishTextSize18 = null;
    target.publishTextSize16 = null;
    target.publishTextSize14 = null;
    target.publishTextSize12 = null;
    target.publishTextSize10 = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // the target.
    size18View.setOnClickListener(null);
    size18View = null;
    size16View.setOnClickListener(null);
    size16View = null;
    size14View.setOnClickListener(null);
    size14View = null;
    size12View.setOnClickListener(null);
    size12View = null;
    size10View.setOnClickListener(null);
    size10View = null;
  }
}
