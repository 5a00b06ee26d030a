/*
 * Binding class that ButterKnife.bind in PublishTextStyleView locates by its class name and builds
 * with the (target, source) constructor. It finds the four style ImageViews by id, assigns them to
 * the view's fields and attaches debounced listeners that call clickStyleBold, clickStyleItalic,
 * clickStyleUnderline and clickStyleStrike with the clicked ImageView. unbind reverses this once:
 * it nulls the fields and detaches every listener, and a repeat call throws.
 */
package com.prilelio.learner.view.publish;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class PublishTextStyleView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  public PublishTextStyleView target;

  /**
   * boldView, italicView, underlineView and strikeThroughView hold the raw views so unbind can
   * still reach them after the target's fields are nulled.
   */
  public View boldView;

  public View italicView;

  public View underlineView;

  public View strikeThroughView;

  @UiThread
  public PublishTextStyleView_ViewBinding(PublishTextStyleView target) {
    // One-argument form searches the target's own hierarchy, which matches how
    // PublishTextStyleView binds to its inflated root.
    this(target, target);
  }

  @UiThread
  public PublishTextStyleView_ViewBinding(final PublishTextStyleView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the string is used only in that error message.
    view = Utils.findRequiredView(source, R.id.tv_publish_text_style_bold, "field 'publishTextStyleBold' and method 'clickStyleBold'");
    // Checks the found view is an ImageView before assigning it to the public field.
    target.publishTextStyleBold = Utils.castView(view, R.id.tv_publish_text_style_bold, "field 'publishTextStyleBold'", ImageView.class);
    boldView = view;
    // Debouncing drops quick repeat taps, so one burst of clicks flips the bold flag only once
    // instead of switching it back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler gets the same view that was clicked, cast to ImageView, which it then marks
        // selected or unselected.
        target.clickStyleBold(Utils.castParam(p0, "doClick", 0, "clickStyleBold", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_text_style_italic, "field 'publishTextSizeItalic' and method 'clickStyleItalic'");
    target.publishTextSizeItalic = Utils.castView(view, R.id.tv_publish_text_style_italic, "field 'publishTextSizeItalic'", ImageView.class);
    italicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStyleItalic(Utils.castParam(p0, "doClick", 0, "clickStyleItalic", 0, ImageView.class));
      }
    });
    // The underline and strike-through blocks below follow the same find, cast, store and listen
    // order as bold and italic.
    view = Utils.findRequiredView(source, R.id.tv_publish_text_style_underline, "field 'publishTextSizeUnderline' and method 'clickStyleUnderline'");
    target.publishTextSizeUnderline = Utils.castView(view, R.id.tv_publish_text_style_underline, "field 'publishTextSizeUnderline'", ImageView.class);
    underlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStyleUnderline(Utils.castParam(p0, "doClick", 0, "clickStyleUnderline", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_text_style_strike_through, "field 'publishTextSizeStrikeThrough' and method 'clickStyleStrike'");
    target.publishTextSizeStrikeThrough = Utils.castView(view, R.id.tv_publish_text_style_strike_through, "field 'publishTextSizeStrikeThrough'", ImageView.class);
    strikeThroughView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStyleStrike(Utils.castParam(p0, "doClick", 0, "clickStyleStrike", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTextStyleView target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishTextStyleBold = null;
    target.publishTextSizeItalic = null;
    target.publishTextSizeUnderline = null;
    target.publishTextSizeStrikeThrough = null;

    // Detaching each listener breaks the link from the view back to the captured target.
    boldView.setOnClickListener(null);
    boldView = null;
    italicView.setOnClickListener(null);
    italicView = null;
    underlineView.setOnClickListener(null);
    underlineView = null;
    strikeThroughView.setOnClickListener(null);
    strikeThroughView = null;
  }
}
