/*
 * Connects AdvancedAdActivity to its layout. The constructor looks up each required view by id in
 * source, which is the window's decor view when only the activity is given. It fills the
 * activity's three view fields and attaches debouncing click listeners that forward to the
 * matching handler methods. It keeps each clickable view in a field so unbind can detach its
 * listener. unbind clears the target's fields and every listener, and calling it a second time
 * throws.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CircleImageView;

public class AdvancedAdActivity_ViewBinding implements Unbinder {

  public AdvancedAdActivity target;

  public View btn;

  public View ad1;

  public View ad2;

  public View ad3;

  public View ad4;

  public View ad5;

  public View ad6;

  public View backView;

  @UiThread
  public AdvancedAdActivity_ViewBinding(AdvancedAdActivity target) {
    // Starting from the decor view lets the lookup reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancedAdActivity_ViewBinding(final AdvancedAdActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, and the description names the field or method in that
    // error.
    target.mTopView = Utils.findRequiredView(source, R.id.advanced_ad_top_view, "field 'mTopView'");
    // The typed lookup also fails when the view found is not a CircleImageView.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.advanced_ad_user_headimg, "field 'headImg'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.advanced_ad_user_name, "field 'userName'", TextView.class);
    // The local view is reused for every clickable, and each one is stored in its own field
    // because unbind needs it again.
    view = Utils.findRequiredView(source, R.id.advanced_ad_btn, "method 'clickBtn'");
    btn = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not call clickBtn twice and start two loads or two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener uses the final constructor parameter, not this.target, so it keeps calling
        // the same activity even after unbind nulls the field.
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_ad_1, "method 'clickAd1'");
    ad1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAd1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_ad_2, "method 'clickAd2'");
    ad2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAd2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_ad_3, "method 'clickAd3'");
    ad3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAd3(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_ad_4, "method 'clickAd4'");
    ad4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAd4(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_ad_5, "method 'clickAd5'");
    ad5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAd5(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_ad_6, "method 'clickAd6'");
    ad6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAd6(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_ad_back_view, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancedAdActivity target = this.target;
    // A null target marks bindings that are already cleared, and that is why a repeated unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.headImg = null;
    target.userName = null;

    // Removing each listener drops the anonymous instances that still hold the activity, and
    // nulling the field releases the view.
    btn.setOnClickListener(null);
    btn = null;
    ad1.setOnClickListener(null);
    ad1 = null;
    ad2.setOnClickListener(null);
    ad2 = null;
    ad3.setOnClickListener(null);
    ad3 = null;
    ad4.setOnClickListener(null);
    ad4 = null;
    ad5.setOnClickListener(null);
    ad5 = null;
    ad6.setOnClickListener(null);
    ad6 = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
