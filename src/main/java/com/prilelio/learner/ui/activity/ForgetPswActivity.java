/*
 * Password reset screen: the user enters a phone number, asks the verification view to send an SMS
 * code, then types the code and a new password and submits all three to the server. initView
 * creates a FormValidator, gives it the commit button and the three fields, and installs a check
 * listener that also calls setEnabled on the SMS view. The two click handlers read the fields at
 * click time, and only a successful reset closes the screen. onDestroy releases the validator
 * before the superclass teardown.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.view.sms.SMSVerifyCodeView;

import app.activity2.ToastUtils;
import lib.config.input.watcher.FormValidator;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

/**
 * function: 忘记密码
 */

public class ForgetPswActivity extends AppBaseActivity {

    @BindView(R.id.et_forget_psw_phone)             public EditText                mPhoneEt;
    @BindView(R.id.et_forget_psw_sms_code)          public EditText                mSMSCodeEt;
    @BindView(R.id.view_forget_psw_sms_code)        public SMSVerifyCodeView       mSMSCodeView;
    @BindView(R.id.et_forget_psw_new_psw)           public EditText                mNewPswEt;
    @BindView(R.id.btn_forget_psw_commit)           public Button                  mCommitBtn;

    /**
     * Created in initView, then released and set to null in onDestroy; the null check there means
     * onDestroy does nothing with it if it was never created or was already cleared.
     */
    public FormValidator formValidator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_psw;
    }

    @Override
    public String getPageTitle() {
        return "忘记密码";
    }

    @Override
    public void initView() {
        formValidator = new FormValidator();
        formValidator.setCommitButton(mCommitBtn);
        formValidator.addEditTexts(mPhoneEt, mSMSCodeEt, mNewPswEt);
        // The listener is asked about each field and returns true for an empty or too-short entry.
        formValidator.setInputCheckListener(new FormValidator.InputCheckListener() {
            @Override
            public boolean isInputInvalid(EditText et, String inputStr) {
                // The SMS view is enabled only at exactly 11 digits, and the field counts as
                // valid only at exactly 11 as well. "138" disables sending and is invalid; a
                // 12-digit entry also disables sending and is invalid.
                if (et == mPhoneEt) {
                    mSMSCodeView.setEnabled(!StringUtils.isEmpty(inputStr) && inputStr.length() == 11);
                    return StringUtils.isEmpty(inputStr) || inputStr.length() != 11;
                } else if (et == mSMSCodeEt) {
                    // The SMS code and the new password both need at least six characters: "12345"
                    // is rejected, while "123456" or anything longer passes.
                    return StringUtils.isEmpty(inputStr) || inputStr.length() < 6;
                } else if (et == mNewPswEt) {
                    return StringUtils.isEmpty(inputStr) || inputStr.length() < 6;
                }
                // Any field other than the three registered ones is never reported as invalid.
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.view_forget_psw_sms_code)
    public void clickSMSCodeView(View view) {
        String phone = mPhoneEt.getText().toString();
        // Only a non-empty number starting with 1 is sent; the length rule lives in the validator,
        // which calls setEnabled on this view for exactly 11 characters.
        if (StringUtils.isEmpty(phone) || !phone.startsWith("1")) {
            ToastUtils.showToast(context, "手机号格式不正确");
            return;
        }
        mSMSCodeView.sendVerifyCode(phone, "02");
    }

    @OnClick(R.id.btn_forget_psw_commit)
    public void clickCommit(View view) {
        String phoneStr = mPhoneEt.getText().toString();
        // A non-empty number that does not start with 1 is rejected here; otherwise the request
        // carries whatever text the three fields hold.
        if (!StringUtils.isEmpty(phoneStr) && !phoneStr.startsWith("1")) {
            ToastUtils.showToast(context, "手机号格式不正确");
            return;
        }
        String newPw = mNewPswEt.getText().toString();
        String smsCode = mSMSCodeEt.getText().toString();
        ApiClient.findPasswordByPhone(context, phoneStr,
                smsCode, newPw, new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast(context, "密码重置成功，请使用新密码登录");
                // The screen closes only after the server confirms the reset.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (formValidator != null) {
            formValidator.release();
            formValidator = null;
        }
        super.onDestroy();
    }
}
