/*
 * Drives the phone-and-password login screen on top of the shared login base class. A tap on login
 * checks that both fields are non-empty, showing a toast and stopping at the first empty one, then
 * passes them to login. Separately, the base class gets the submit button, the two input fields
 * and a rule that marks a phone under 11 characters or a password under 6 as invalid. Links open
 * registration and password recovery, and back closes the screen.
 */
package com.prilelio.learner.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prilelio.learner.R;
import com.prilelio.learner.base.BaseLoginActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;

import app.activity2.ToastUtils;
import lib.config.input.watcher.FormValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录Activity
 *
 */
@Route(path = "/main/LoginActivity")
public class LoginActivity extends BaseLoginActivity {

    public static final String LOGIN_TAG = LoginActivity.class.getSimpleName();

    @BindView(R.id.view_login_top)
    public View mTopView;

    @BindView(R.id.et_login_phone)
    public EditText mPhoneEt;

    @BindView(R.id.et_login_psw)
    public EditText mPasswordEt;

    @BindView(R.id.btn_login)
    public Button mLoginBtn;

    @Override
    public View getTopView() {
        return mTopView;
    }

    @OnClick(R.id.tv_login_register)
    public void clickRegister(View view) {
        startPage(RegisterActivity.class);
    }

    @OnClick(R.id.tv_login_forget_psw)
    public void clickForgetPsw(View view) {
        context.startActivity(new Intent(context, ForgetPswActivity.class));
    }

    @OnClick(R.id.btn_login)
    public void clickLogin(View view) {
        // Only emptiness is checked here; the length limits live in the input rule.
        String phone = mPhoneEt.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(context, "手机号不能为空");
            return;
        }

        String password = mPasswordEt.getText().toString();
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast(context, "密码不能为空");
            return;
        }

        login(phone, password);
    }

    @OnClick(R.id.iv_login_back)
    public void clickBack(View view) {
        finish();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Lets ARouter fill any routed parameters into this activity.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public View getSubmitView() {
        return mLoginBtn;
    }

    @Override
    public FormValidator.InputCheckListener getInputRule() {
        return new FormValidator.InputCheckListener() {
            @Override
            public boolean isInputInvalid(EditText editText, String content) {
                // Fields are matched by identity, e.g. phone "1380000" has 7 characters, below 11,
                // so it is invalid; password "abc123" has 6 and passes.
                boolean isError = false;
                if (editText == mPhoneEt) {
                    // 手机号校验
                    isError = StringUtils.isEmpty(content) || content.length() < 11;
                } else if (editText == mPasswordEt) {
                    // 密码校验
                    isError = StringUtils.isEmpty(content) || content.length() < 6;
                } else {
                    // 其他输入框，不能为空
                    isError = StringUtils.isEmpty(content);
                }
                return isError;
            }
        };
    }

    @Override
    public List<EditText> getInputFields() {
        // A new list on each call, holding the two views the rule recognises; they must be bound
        // before this is called.
        List<EditText> inputList = new ArrayList<>();
        inputList.add(mPhoneEt);
        inputList.add(mPasswordEt);
        return inputList;
    }
}
