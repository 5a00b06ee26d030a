/*
 * Connects RegisterActivity's view fields and click handlers to views under a root view, and can
 * undo that wiring once. Views that are both fields and click targets are looked up once and cast.
 * Views that only have a handler are kept here so unbind can detach their listeners. unbind nulls
 * the activity's fields, removes every listener and throws if target is already null.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.framelibrary.view.sms.SMSVerifyCodeView;

/**
 * Each View field is held only so that unbind can remove its click listener.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  public View smsCodeView;

  public View registerBtnView;

  public View agreementView;

  public View privacyView;

  public View backView;

  public View loginBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window's decor view, so the activity's content must be in place before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // mTopView is a plain View, so it needs no type cast.
    target.mTopView = Utils.findRequiredView(source, R.id.view_register_top, "field 'mTopView'");
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mPhoneEt'", EditText.class);
    target.mSMSCodeEt = Utils.findRequiredViewAsType(source, R.id.et_register_sms_code, "field 'mSMSCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_register_sms_code, "field 'mSMSCodeView' and method 'clickSMSCodeView'");
    // The layout element must be an SMSVerifyCodeView, or the cast fails while binding.
    target.mSMSCodeView = Utils.castView(view, R.id.view_register_sms_code, "field 'mSMSCodeView'", SMSVerifyCodeView.class);
    smsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSMSCodeView(p0);
      }
    });
    target.mPswEt = Utils.findRequiredViewAsType(source, R.id.et_register_psw, "field 'mPswEt'", EditText.class);
    // The register button is both the form's commit button in the activity and the clickRegister
    // target.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mRegisterBtn' and method 'clickRegister'");
    target.mRegisterBtn = Utils.castView(view, R.id.btn_register, "field 'mRegisterBtn'", Button.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister(p0);
      }
    });
    // The agreement, privacy, back and login views only get handlers; the activity holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.tv_register_agreement, "method 'clickRegisterAgreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegisterAgreement(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_privacy, "method 'clickPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivacy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_login_btn, "method 'clickLoginBtn'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mPhoneEt = null;
    target.mSMSCodeEt = null;
    target.mSMSCodeView = null;
    target.mPswEt = null;
    target.mRegisterBtn = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listener objects.
    smsCodeView.setOnClickListener(null);
    smsCodeView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
