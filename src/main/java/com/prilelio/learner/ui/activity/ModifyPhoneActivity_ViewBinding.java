/*
 * Binds the views of ModifyPhoneActivity to its fields and sends clicks on the SMS code view and
 * the commit button to the activity's handlers. The constructor looks up every view once from a
 * root view and keeps the two clickable views in its own fields. unbind() must then be called once
 * to clear the activity's references and detach both listeners.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.framelibrary.view.sms.SMSVerifyCodeView;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(). A null here means the bindings were already
     * cleared.
     */
    public ModifyPhoneActivity target;

    /**
     * Kept so unbind() can remove the click listener from the same view it was set on, after the
     * activity's own field has been nulled.
     */
    public View smsCodeView;
    public View commitView;

    @UiThread
    public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.mOldPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_modify_phone_old_phone, "field 'mOldPhoneTv'", TextView.class);
        target.mNewPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_modify_phone_new_phone, "field 'mNewPhoneEt'", EditText.class);
        target.mSMSCodeEt = Utils.findRequiredViewAsType(source, R.id.et_modify_phone_sms_code, "field 'mSMSCodeEt'", EditText.class);
        // This is a required lookup: a missing id throws with this description, and castView then
        // throws if the view is not an SMSVerifyCodeView.
        view = Utils.findRequiredView(source, R.id.view_modify_phone_sms_code, "field 'mSMSCodeView' and method 'clickSMSCodeView'");
        target.mSMSCodeView = Utils.castView(view, R.id.view_modify_phone_sms_code, "field 'mSMSCodeView'", SMSVerifyCodeView.class);
        smsCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSMSCodeView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_modify_phone_commit, "field 'mCommitBtn' and method 'clickCommitBtn'");
        target.mCommitBtn = Utils.castView(view, R.id.view_modify_phone_commit, "field 'mCommitBtn'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCommitBtn(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOldPhoneTv = null;
        target.mNewPhoneEt = null;
        target.mSMSCodeEt = null;
        target.mSMSCodeView = null;
        target.mCommitBtn = null;

        smsCodeView.setOnClickListener(null);
        smsCodeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
