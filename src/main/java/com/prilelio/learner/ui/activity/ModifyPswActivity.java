/*
 * Screen for changing the account password, with three text fields (old, new and repeated new)
 * that feed both a live length check and a commit handler. initView attaches a FormValidator whose
 * listener flags any field shorter than 6 characters. clickModify checks the two new passwords and
 * sends the change to the server, and onDestroy releases the validator.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;

import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.activity2.ToastUtils;
import lib.config.input.watcher.FormValidator;

public class ModifyPswActivity extends AppBaseActivity {
    @BindView(R.id.et_modify_psw_old_psw)
    public EditText mOldPswEt;
    @BindView(R.id.et_modify_psw_new_psw)
    public EditText mNewPswEt;
    @BindView(R.id.et_modify_psw_new_psw2)
    public EditText mNewPsw2Et;
    @BindView(R.id.btn_modify_psw_commit)
    public Button mCommitBtn;

    /**
     * Created in initView and released in onDestroy, so it is null before the first and after the
     * second.
     */
    public FormValidator inputChecker;

    @Override
    public void initView() {
        inputChecker = new FormValidator();
        inputChecker.setCommitButton(mCommitBtn);
        inputChecker.addEditTexts(mOldPswEt, mNewPswEt, mNewPsw2Et);
        inputChecker.setInputCheckListener(new FormValidator.InputCheckListener() {
            @Override
            public boolean isInputInvalid(EditText view, String str) {
                // All three watched fields use the same rule: empty or under 6 characters is
                // invalid. So "abc12" (5 characters) is flagged and "abc123" (6) passes, and any
                // other EditText counts as valid.
                if (view == mOldPswEt) {
                    return StringUtils.isEmpty(str) || str.length() < 6 ? true : false;
                } else if (view == mNewPswEt) {
                    return StringUtils.isEmpty(str) || str.length() < 6 ? true : false;
                } else if (view == mNewPsw2Et) { //对比两次输入是否相同，由提交方法验证
                    return StringUtils.isEmpty(str) || str.length() < 6 ? true : false;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy skip the release if it runs a second time, or before
        // initView has created the validator.
        if (inputChecker != null) {
            inputChecker.release();
            inputChecker = null;
        }

        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_psw;
    }

    @Override
    public String getTitleText() {
        return "修改密码";
    }

    @OnClick(R.id.btn_modify_psw_commit)
    public void clickModify(View v) {
        String oldPsw = mOldPswEt.getText().toString();
        String newPsw = mNewPswEt.getText().toString();
        String newPsw2 = mNewPsw2Et.getText().toString();

        // Only the new passwords are checked here. The old one goes to the server as typed, even
        // if it is empty.
        if (StringUtils.isEmpty(newPsw) || StringUtils.isEmpty(newPsw2)) {
            ToastUtils.showToast(context, "新密码不能为空");
            return;
        }

        // equals compares exactly, so "abc123" and "abc123 " (with a trailing space) count as
        // different and the request is not sent.
        if (!newPsw.equals(newPsw2)) {
            ToastUtils.showToast(context, "两次输入的新密码不同，请重新输入");
            return;
        }

        // On success the screen shows a confirmation toast and closes itself. No failure handler
        // is overridden here, so failures get only the ApiCallback base class's handling.
        ApiClient.changePassword(context, oldPsw, newPsw, new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object obj) {
                ToastUtils.showToast(getActivityContext(ModifyPswActivity.this), "密码修改成功");
                ModifyPswActivity.this.finish();
            }
        });
    }

    public static Context getActivityContext(ModifyPswActivity activity) {
        return activity.context;
    }
}
