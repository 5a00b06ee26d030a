/*
 * Lets the user replace their phone number by verifying a new one with an SMS code. readExtras
 * stores the old number, and initView shows it formatted. initView also wires a FormValidator that
 * updates the commit button and SMS-code view as the two inputs change. clickSMSCodeView requests
 * a code for the new number. clickCommitBtn checks the inputs, calls updateUserMobile and, on
 * success, returns the new number under NEW_PHONE_KEY with RESULT_OK.
 */
package com.prilelio.learner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class ModifyPhoneActivity extends AppBaseActivity {
    public static final String TAG = ModifyPhoneActivity.class.getSimpleName();

    /**
     * Read from the OLD_PHONE_KEY extra; shown in the header and compared against the new number
     * before a code is sent.
     */
    public String oldPhone;

    public static final String NEW_PHONE_KEY = "newPhoneKey";
    public static final String OLD_PHONE_KEY = "oldPhoneKey";

    @BindView(R.id.tv_modify_phone_old_phone)
    public TextView mOldPhoneTv;

    @BindView(R.id.et_modify_phone_new_phone)
    public EditText mNewPhoneEt;

    @BindView(R.id.et_modify_phone_sms_code)
    public EditText mSMSCodeEt;

    @BindView(R.id.view_modify_phone_sms_code)
    public SMSVerifyCodeView mSMSCodeView;

    @BindView(R.id.view_modify_phone_commit)
    public Button mCommitBtn;

    public FormValidator inputValidator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initData() {

    }

    @Override
    public String getTitleText() {
        return "修改手机号";
    }

    @Override
    public void initView() {
        mOldPhoneTv.setText("当前手机号:" + StringUtils.formatPhone(oldPhone));

        inputValidator = new FormValidator();
        inputValidator.setCommitButton(mCommitBtn);
        // 添加输入框验证
        inputValidator.addEditTexts(mNewPhoneEt, mSMSCodeEt);
        // 添加输入框验证时使用的回调
        inputValidator.setInputCheckListener(new FormValidator.InputCheckListener() {

            // Returns true to mark an input as not yet valid. The new phone needs at least 11
            // characters and the code at least 6, but the SMS-code view is enabled only at exactly
            // 11. For example, 10 characters is invalid and disables the code view; 12 characters
            // passes the length check yet leaves the code view disabled.
            @Override
            public boolean isInputInvalid(EditText editText, String text) {
                boolean disable = false;

                if (editText == mNewPhoneEt) {
                    mSMSCodeView.setEnabled(!StringUtils.isEmpty(text) && text.length() == 11);
                    disable = StringUtils.isEmpty(text) || text.length() < 11;
                } else if (editText == mSMSCodeEt) {
                    disable = StringUtils.isEmpty(text) || text.length() < 6;
                }

                return disable;
            }
        });
    }

    /**
     * Runs with the launch extras; a missing key leaves oldPhone null.
     */
    @Override
    public void readExtras(Bundle bundle) {
        oldPhone = bundle.getString(OLD_PHONE_KEY);
    }

    /**
     * Each check is skipped when its value is empty, and only non-empty values are validated. For
     * example, "2138" is rejected for not starting with 1; code "12345" is rejected and "123456"
     * passes.
     */
    @OnClick(R.id.view_modify_phone_commit)
    public void clickCommitBtn(final View view) {

        final String phone = mNewPhoneEt.getText().toString();

        if (!StringUtils.isEmpty(phone)) {
            // 手机号开头必须以1开头
            if (!phone.startsWith("1")) {
                ToastUtils.showToast(mContext, "手机号格式不正确");
                return;
            }
        }

        String smsCode = mSMSCodeEt.getText().toString();
        if (!StringUtils.isEmpty(smsCode)) {
            if (smsCode.length() < 6) {
                ToastUtils.showToast(mContext, "验证码不正确");
                return;
            }
        }

        // 验证通过后，提交请求修改手机号
        ApiClient.updateUserMobile(mContext, phone, mSMSCodeEt.getText().toString(), new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast(ModifyPhoneActivity.this.mContext, "手机号修改成功");
                Intent data = new Intent();
                data.putExtra(NEW_PHONE_KEY, phone);
                ModifyPhoneActivity.this.setResult(RESULT_OK, data);
                ModifyPhoneActivity.this.finish();
            }
        });
    }

    /**
     * The equality check runs first, so re-entering the old number shows the "same number" toast
     * even though it starts with 1. Only a non-empty number starting with 1 triggers
     * sendVerifyCode, with "03" passed as given.
     */
    @OnClick(R.id.view_modify_phone_sms_code)
    public void clickSMSCodeView(View view) {
        // 手机号开头必须以1开头
        String newPhone = mNewPhoneEt.getText().toString();

        if (newPhone.equals(oldPhone)) {
            ToastUtils.showToast(mContext, "新旧手机号不能相同");
            return;
        }
        if (!StringUtils.isEmpty(newPhone) && newPhone.startsWith("1")) {
            mSMSCodeView.sendVerifyCode(newPhone, "03");
        } else {
            ToastUtils.showToast(mContext, "手机号格式不正确");
        }
    }

    /**
     * Releases the validator and clears the reference before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (inputValidator != null) {
            inputValidator.release();
            inputValidator = null;
        }
        super.onDestroy();
    }
}
