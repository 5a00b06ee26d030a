/*
 * Binds the five annotated fields of ForgetPswActivity to views found under a root view, and
 * routes clicks on the SMS-code view and the commit button to the activity's two handlers through
 * debouncing listeners. The one-argument constructor uses the window's decor view as that root.
 * unbind clears the fields and detaches both click listeners, and it can run only once.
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

public class ForgetPswActivity_ViewBinding implements Unbinder {
  public ForgetPswActivity target;

  /**
   * Kept so unbind can remove the click listener set on the SMS-code view; viewCommit does the
   * same for the commit button.
   */
  public View viewSmsCode;

  public View viewCommit;

  @UiThread
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    this.target = target;

    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_forget_psw_phone, "field 'mPhoneEt'", EditText.class);
    target.mSMSCodeEt = Utils.findRequiredViewAsType(source, R.id.et_forget_psw_sms_code, "field 'mSMSCodeEt'", EditText.class);
    // The SMS-code view is fetched once as a plain View because that reference both fills the
    // typed field and receives the click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.view_forget_psw_sms_code, "field 'mSMSCodeView' and method 'clickSMSCodeView'");
    target.mSMSCodeView = Utils.castView(view, R.id.view_forget_psw_sms_code, "field 'mSMSCodeView'", SMSVerifyCodeView.class);
    viewSmsCode = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so one quick double tap results in a
    // single call to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSMSCodeView(p0);
      }
    });
    target.mNewPswEt = Utils.findRequiredViewAsType(source, R.id.et_forget_psw_new_psw, "field 'mNewPswEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_psw_commit, "field 'mCommitBtn' and method 'clickCommit'");
    target.mCommitBtn = Utils.castView(view, R.id.btn_forget_psw_commit, "field 'mCommitBtn'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPswActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mSMSCodeEt = null;
    target.mSMSCodeView = null;
    target.mNewPswEt = null;
    target.mCommitBtn = null;

    // Clearing the listeners removes the views' references to the activity held by the anonymous
    // listeners.
    viewSmsCode.setOnClickListener(null);
    viewSmsCode = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
