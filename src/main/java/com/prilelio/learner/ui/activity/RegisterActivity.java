/*
 * Registration screen that checks the phone, SMS code and password inputs while the user types and
 * requests a verification code for the phone number. On the register click it checks the fields
 * again and forwards phone, password and code in a Bundle to UserArchivesActivity; it makes no
 * registration request itself. The agreement and privacy links open WebViewActivity with a title
 * and URL. The FormValidator is created in initViews, receives the register button and the three
 * inputs, and is released in onDestroy.
 */
package com.prilelio.learner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.view.sms.SMSVerifyCodeView;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import lib.config.input.watcher.FormValidator;

public class RegisterActivity extends AppBaseActivity {
    public static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Created in initViews and released and nulled in onDestroy; it stays null if initViews never
     * ran.
     */
    public FormValidator presenter;

    @BindView(R.id.view_register_top)
    public View mTopView;
    @BindView(R.id.et_register_phone)
    public EditText mPhoneEt;
    @BindView(R.id.et_register_sms_code)
    public EditText mSMSCodeEt;
    @BindView(R.id.view_register_sms_code)
    public SMSVerifyCodeView mSMSCodeView;
    @BindView(R.id.et_register_psw)
    public EditText mPswEt;
    @BindView(R.id.btn_register)
    public Button mRegisterBtn;

    @Override
    public View getTopView() {
        return mTopView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        presenter = new FormValidator();
        presenter.setCommitButton(mRegisterBtn);
        presenter.addEditTexts(mPhoneEt, mSMSCodeEt, mPswEt);
        // Returning true marks a field's content as invalid; an empty field is always invalid.
        presenter.setInputCheckListener(new FormValidator.InputCheckListener() {
            @Override
            public boolean isInputInvalid(EditText et, String content) {
                if (et == mPhoneEt) {
                    // The code button is enabled only at exactly 11 characters, so 10 or 12
                    // characters leave it disabled. The return value treats 11 or more characters
                    // as valid, so 12 characters passes validation while the button stays off.
                    mSMSCodeView.setEnabled(!StringUtils.isEmpty(content) && content.length() == 11);
                    return StringUtils.isEmpty(content) || content.length() < 11;
                } else if (et == mSMSCodeEt) {
                    // The SMS code and the password each need at least 6 characters; for example,
                    // "12345" is invalid and "123456" is valid.
                    return StringUtils.isEmpty(content) || content.length() < 6;
                } else if (et == mPswEt) {
                    return StringUtils.isEmpty(content) || content.length() < 6;
                }
                // Any other EditText is never reported invalid.
                return false;
            }
        });
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.view_register_sms_code)
    public void clickSMSCodeView(View v) {
        String phone = mPhoneEt.getText().toString();
        // Only emptiness and the leading '1' are checked here. For example, "2123" is rejected,
        // while "1" on its own is sent.
        if(StringUtils.isEmpty(phone)|| !phone.startsWith("1")){
            ToastUtils.showToast(activity, "手机号格式不正确");
            return;

        }
        // The second argument is passed to sendVerifyCode as is.
        mSMSCodeView.sendVerifyCode(phone, "01");
    }

    @OnClick(R.id.tv_register_agreement)
    public void clickRegisterAgreement(View v) {
        CrashLogger.infoLog(TAG, "点击用户协议");
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("KEY_TITLE", "用户协议");
        intent.putExtra("KEY_URL", "https://portal.example/c_user_agreement.html");
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_register_privacy)
    public void clickPrivacy(View v) {
        CrashLogger.infoLog(TAG, "点击隐私政策");
        Intent intent2 = new Intent(activity, WebViewActivity.class);
        intent2.putExtra("KEY_TITLE", "隐私政策");
        intent2.putExtra("KEY_URL", "https://portal.example/c_privacy.html");
        activity.startActivity(intent2);
    }

    @OnClick(R.id.btn_register)
    public void clickRegister(View v) {
        String phone2 = mPhoneEt.getText().toString();
        // Unlike the code-button check, an empty phone number passes here; only a non-empty number
        // that does not start with '1' is rejected.
        if(!StringUtils.isEmpty(phone2) && !phone2.startsWith("1")){
            ToastUtils.showToast(activity, "手机号格式不正确");
            return;

        }

        String psw = mPswEt.getText().toString();
        // Checks run phone, then password, then SMS code, and only the first failure is shown.
        if(StringUtils.isEmpty(psw)){
            ToastUtils.showToast(activity, "密码未填写");
            return;
        }

        String smsCode = mSMSCodeEt.getText().toString();
        if(StringUtils.isEmpty(smsCode)){
            ToastUtils.showToast(activity, "验证码未填写");
            return;
        }

        // The receiving screen must read these exact keys; renaming one here breaks the hand-off.
        Bundle bundle = new Bundle();
        bundle.putString("phone_key", phone2);
        bundle.putString("password_key", psw);
        bundle.putString("smscode_key",smsCode);

        navigateTo(UserArchivesActivity.class,bundle);
    }

    @OnClick(R.id.iv_register_back)
    public void clickBack(View v) {
        finish();
    }

    @OnClick(R.id.tv_register_login_btn)
    public void clickLoginBtn(View v) {
        navigateTo(LoginActivity.class);
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initViews ran; nulling the field
        // drops the validator's hold on the views.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }
}
