/*
 * Finds the five views of the basic profile screen under a source view, stores them on an
 * EditUserInfoActivity, and routes taps on the head row to clickHeadItem through a debounced
 * listener. unbind clears those fields and the listener, and throws if called a second time.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.view.UserInfoItemView;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  public EditUserInfoActivity target;

  /**
   * Kept only so unbind can remove the head row's click listener.
   */
  public View viewHeadItem;

  /**
   * Searches from the window's decor view, so it must run after the activity's content has been
   * set.
   */
  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is not found under source or the view is not of the given
    // type.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_edit_user_info_head, "field 'mHeadIv'", ImageView.class);
    target.mNameItemView = Utils.findRequiredViewAsType(source, R.id.view_item_user_info_name, "field 'mNameItemView'", UserInfoItemView.class);
    target.mGenderItemView = Utils.findRequiredViewAsType(source, R.id.view_item_user_info_gender, "field 'mGenderItemView'", UserInfoItemView.class);
    target.mBirthdayItemView = Utils.findRequiredViewAsType(source, R.id.view_item_user_info_birthday, "field 'mBirthdayItemView'", UserInfoItemView.class);
    target.mPhoneItemView = Utils.findRequiredViewAsType(source, R.id.view_item_user_info_phone, "field 'mPhoneItemView'", UserInfoItemView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_user_info_head, "method 'clickHeadItem'");
    viewHeadItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeadItem(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing the fields makes a repeat call hit the null check and throw.
    EditUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mNameItemView = null;
    target.mGenderItemView = null;
    target.mBirthdayItemView = null;
    target.mPhoneItemView = null;

    viewHeadItem.setOnClickListener(null);
    viewHeadItem = null;
  }
}
