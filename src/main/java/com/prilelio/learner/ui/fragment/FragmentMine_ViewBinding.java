/*
 * Connects FragmentMine to its layout. The constructor finds each required view by id and stores
 * it in the fragment's fields. It also attaches click listeners that forward to clickPublish,
 * clickSettings and clickMessage. unbind nulls those fields and detaches the three listeners, and
 * it throws if the bindings were already cleared.
 */
package com.prilelio.learner.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.view.mianPage.MainBannerView;
import com.prilelio.learner.view.mine.MineInfoView;
import com.prilelio.learner.view.mine.MineWorksListView;

public class FragmentMine_ViewBinding implements Unbinder {
  public FragmentMine target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners. Settings and
   * message have no field on the fragment.
   */
  public View publishLessonView;

  public View settingsView;

  public View messageView;

  @UiThread
  public FragmentMine_ViewBinding(final FragmentMine target, View source) {
    this.target = target;

    View view;
    target.mTopView = Utils.findRequiredView(source, R.id.view_mine_top, "field 'mTopView'");
    target.mLeftTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_title_left, "field 'mLeftTitleTv'", TextView.class);
    target.mCenterTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_title_center, "field 'mCenterTitleTv'", TextView.class);
    // The publish view is both a field and a click target. So it is found once as a plain View,
    // then cast to TextView, which throws if the layout holds another type.
    view = Utils.findRequiredView(source, R.id.tv_publish_lesson, "field 'mPublishLessonTv' and method 'clickPublish'");
    target.mPublishLessonTv = Utils.castView(view, R.id.tv_publish_lesson, "field 'mPublishLessonTv'", TextView.class);
    publishLessonView = view;
    // DebouncingOnClickListener ignores a second click that comes right after the first, so a
    // quick double tap calls clickPublish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPublish(v);
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.apl_mine, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_mine_refresh, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mMineInfoView = Utils.findRequiredViewAsType(source, R.id.view_mine_info, "field 'mMineInfoView'", MineInfoView.class);
    target.mWorksListView = Utils.findRequiredViewAsType(source, R.id.view_mine_works_list, "field 'mWorksListView'", MineWorksListView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.view_mine_top_banner, "field 'mBannerView'", MainBannerView.class);
    target.messageIcon = Utils.findRequiredViewAsType(source, R.id.tv_mine_message_icon, "field 'messageIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_settings, "method 'clickSettings'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettings(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_message, "method 'clickMessage'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMessage(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMine target = this.target;
    // this.target is cleared before the fields, so calling unbind twice fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mLeftTitleTv = null;
    target.mCenterTitleTv = null;
    target.mPublishLessonTv = null;
    target.mAppBarLayout = null;
    target.mRefreshLayout = null;
    target.mMineInfoView = null;
    target.mWorksListView = null;
    target.mBannerView = null;
    target.messageIcon = null;

    // The listeners capture the fragment, so they are removed from the saved views. Otherwise
    // those views would keep referring to the fragment after unbind.
    publishLessonView.setOnClickListener(null);
    publishLessonView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
