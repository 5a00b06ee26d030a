/*
 * Connects the views of an inflated layout to the fields of an EditAdvancedUserInfoActivity and
 * routes taps on four views to its click methods. The constructor finds each view by id under a
 * source view and stores it on the target. It wraps each tap in a debounced listener that calls
 * back into the target. unbind reverses all of this, so this object must be built after the layout
 * exists, and unbind may run only once.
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
import com.prilelio.learner.view.ShowLocationView;
import com.prilelio.learner.view.UserInfoItemView;

public class EditAdvancedUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared, which makes a second unbind throw.
   */
  public EditAdvancedUserInfoActivity target;

  /**
   * This field and the three view fields below are kept only so unbind can remove the click
   * listeners set on them.
   */
  public View viewWorkProof;

  public View viewHeadItem;

  public View viewLocationChange;

  public View viewSave;

  /**
   * Searches from the window's decor view, so the activity's content must already be set or the
   * required lookups fail.
   */
  @UiThread
  public EditAdvancedUserInfoActivity_ViewBinding(EditAdvancedUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAdvancedUserInfoActivity_ViewBinding(final EditAdvancedUserInfoActivity target,
      View source) {
    this.target = target;

    // Reused for each view that gets a click listener; views without a listener are found and cast
    // in one step.
    View view;
    // Each required lookup throws if the id is absent under source or the view has another type;
    // the quoted text names the field or method in that error.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_edit_user_info_head, "field 'mHeadIv'", ImageView.class);
    target.mNameItemView = Utils.findRequiredViewAsType(source, R.id.view_item_user_info_name, "field 'mNameItemView'", UserInfoItemView.class);
    target.mGenderItemView = Utils.findRequiredViewAsType(source, R.id.view_item_user_info_gender, "field 'mGenderItemView'", UserInfoItemView.class);
    target.mBirthdayItemView = Utils.findRequiredViewAsType(source, R.id.view_item_user_info_birthday, "field 'mBirthdayItemView'", UserInfoItemView.class);
    target.mJobYear = Utils.findRequiredViewAsType(source, R.id.view_item_user_info_work_year, "field 'mJobYear'", UserInfoItemView.class);
    target.mWorkUnit = Utils.findRequiredViewAsType(source, R.id.view_item_user_info_work_unit, "field 'mWorkUnit'", UserInfoItemView.class);
    // This view both fills a field and takes a click handler, so it is found first and cast to
    // TextView separately.
    view = Utils.findRequiredView(source, R.id.view_item_user_info_work_proof, "field 'mAuthCert' and method 'clickAuthCert'");
    target.mAuthCert = Utils.castView(view, R.id.view_item_user_info_work_proof, "field 'mAuthCert'", TextView.class);
    viewWorkProof = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap runs clickAuthCert once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAuthCert(v);
      }
    });
    target.mTechnical = Utils.findRequiredViewAsType(source, R.id.view_item_user_info_work_title, "field 'mTechnical'", UserInfoItemView.class);
    target.mPhoneItemView = Utils.findRequiredViewAsType(source, R.id.view_item_user_info_phone, "field 'mPhoneItemView'", UserInfoItemView.class);
    target.mShowLocationView = Utils.findRequiredViewAsType(source, R.id.view_advanced_show_location, "field 'mShowLocationView'", ShowLocationView.class);
    target.mIntroduceEt = Utils.findRequiredViewAsType(source, R.id.et_edit_user_info_introduce, "field 'mIntroduceEt'", EditText.class);
    target.mDetailDescEt = Utils.findRequiredViewAsType(source, R.id.et_edit_user_info_detail_desc, "field 'mDetailDescEt'", EditText.class);
    target.mCertificationTv = Utils.findRequiredViewAsType(source, R.id.tv_item_user_info_certification, "field 'mCertificationTv'", TextView.class);
    // Views bound only for a click have no field on the target, so the kept reference is the only
    // handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.rl_edit_user_info_head, "method 'clickHeadItem'");
    viewHeadItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeadItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_advanced_show_location_change, "method 'clickMap'");
    viewLocationChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMap(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_edit_user_info_save, "method 'clickSaveInfo'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSaveInfo(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first means any later call sees null and
    // throws instead of clearing twice.
    EditAdvancedUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mNameItemView = null;
    target.mGenderItemView = null;
    target.mBirthdayItemView = null;
    target.mJobYear = null;
    target.mWorkUnit = null;
    target.mAuthCert = null;
    target.mTechnical = null;
    target.mPhoneItemView = null;
    target.mShowLocationView = null;
    target.mIntroduceEt = null;
    target.mDetailDescEt = null;
    target.mCertificationTv = null;

    // Removing the listeners drops the anonymous classes that hold the target, so these views no
    // longer keep the activity reachable.
    viewWorkProof.setOnClickListener(null);
    viewWorkProof = null;
    viewHeadItem.setOnClickListener(null);
    viewHeadItem = null;
    viewLocationChange.setOnClickListener(null);
    viewLocationChange = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
