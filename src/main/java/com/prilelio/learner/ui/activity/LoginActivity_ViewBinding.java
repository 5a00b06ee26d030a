/*
 * Binds the login activity's top bar, phone and password fields and login button by id, and routes
 * taps on the login button, the forget-password and register links and the back icon to the
 * activity's handlers through debouncing listeners. Each clickable view is kept in a field so
 * unbind can detach its listener after clearing the activity's view references.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  public LoginActivity target;

  public View loginView;

  public View forgetPswView;

  public View registerView;

  public View backView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root view, lookups search the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTopView = Utils.findRequiredView(source, R.id.view_login_top, "field 'mTopView'");
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mPhoneEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_login_psw, "field 'mPasswordEt'", EditText.class);
    // The login button is both a bound field and a click target, so one lookup serves the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'clickLogin'");
    target.mLoginBtn = Utils.castView(view, R.id.btn_login, "field 'mLoginBtn'", Button.class);
    loginView = view;
    // Debouncing collapses rapid repeat taps so that one press submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_psw, "method 'clickForgetPsw'");
    forgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgetPsw(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'clickRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_back, "method 'clickBack'");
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mPhoneEt = null;
    target.mPasswordEt = null;
    target.mLoginBtn = null;

    // Each listener captures the activity, so all four are detached before the view fields are
    // cleared.
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPswView.setOnClickListener(null);
    forgetPswView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
