/*
 * Generated Butter Knife binder for ApplyAdvancedActivity that looks up every @BindView field in
 * the view tree and wires three click targets to the activity's @OnClick methods through
 * debouncing listeners. The single-argument constructor uses the window's decor view as the lookup
 * root, while the two-argument form accepts any root. unbind reverses the work: it nulls the
 * fields, removes the listeners, and throws if called a second time.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.view.UserInfoItemView;

public class ApplyAdvancedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public ApplyAdvancedActivity target;

  public View saveView;
  public View headItemView;
  public View certificationView;

  /**
   * Uses the decor view as root, so the activity's layout must already be set when this runs.
   */
  @UiThread
  public ApplyAdvancedActivity_ViewBinding(ApplyAdvancedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAdvancedActivity_ViewBinding(final ApplyAdvancedActivity target, View source) {
    this.target = target;

    View view;
    // Lookups throw if an id is missing or the view has the wrong type; the quoted text names the
    // field in that error message.
    target.auditFailedLayout = Utils
        .findRequiredViewAsType(source, R.id.advanced_audit_failed_layout, "field 'auditFailedLayout'", LinearLayout.class);
    target.auditFailedTv = Utils.findRequiredViewAsType(source, R.id.advanced_audit_failed_desc, "field 'auditFailedTv'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_edit_user_info_head, "field 'mHeadIv'", ImageView.class);
    target.mNameItemView = Utils.findRequiredViewAsType(source, R.id.view_item_user_info_name, "field 'mNameItemView'", UserInfoItemView.class);
    target.mGenderItemView = Utils.findRequiredViewAsType(source, R.id.view_item_user_info_gender, "field 'mGenderItemView'", UserInfoItemView.class);
    target.toCertification = Utils.findRequiredViewAsType(source, R.id.tv_item_user_info_to_certification, "field 'toCertification'", TextView.class);
    target.certification = Utils.findRequiredViewAsType(source, R.id.tv_item_user_info_certification, "field 'certification'", TextView.class);
    target.mBirthdayItemView = Utils
        .findRequiredViewAsType(source, R.id.view_item_user_info_birthday, "field 'mBirthdayItemView'", UserInfoItemView.class);
    target.mPhoneItemView = Utils.findRequiredViewAsType(source, R.id.view_item_user_info_phone, "field 'mPhoneItemView'", UserInfoItemView.class);
    target.mIntroduceEt = Utils.findRequiredViewAsType(source, R.id.et_edit_user_info_introduce, "field 'mIntroduceEt'", EditText.class);
    target.mDetailDescEt = Utils.findRequiredViewAsType(source, R.id.et_edit_user_info_detail_desc, "field 'mDetailDescEt'", EditText.class);
    // The save view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.view_edit_user_info_save, "field 'mSaveBtn' and method 'clickSaveInfo'");
    target.mSaveBtn = Utils.castView(view, R.id.view_edit_user_info_save, "field 'mSaveBtn'", Button.class);
    // Kept so unbind can remove its listener.
    saveView = view;
    // The debouncing listener drops rapid repeat taps, so clickSaveInfo does not fire twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSaveInfo(v);
      }
    });
    // The head row binds only a click method and no field.
    view = Utils.findRequiredView(source, R.id.rl_edit_user_info_head, "method 'clickHeadItem'");
    headItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeadItem(v);
      }
    });
    // The certification row also binds only a click, which opens the ID card screen.
    view = Utils.findRequiredView(source, R.id.view_item_user_info_certification, "method 'clickCertification'");
    certificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCertification(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAdvancedActivity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping views after unbind.
    target.auditFailedLayout = null;
    target.auditFailedTv = null;
    target.mHeadIv = null;
    target.mNameItemView = null;
    target.mGenderItemView = null;
    target.toCertification = null;
    target.certification = null;
    target.mBirthdayItemView = null;
    target.mPhoneItemView = null;
    target.mIntroduceEt = null;
    target.mDetailDescEt = null;
    target.mSaveBtn = null;

    // Removing the listeners drops the views' references to the target.
    saveView.setOnClickListener(null);
    saveView = null;
    headItemView.setOnClickListener(null);
    headItemView = null;
    certificationView.setOnClickListener(null);
    certificationView = null;
  }
}
