/*
 * Binds ModifyPswActivity's three password fields and its commit button from a root view, and
 * wires the button's debounced click to clickModify. The commit view is kept in a field so
 * unbind() can detach that listener while clearing the activity's four view references. A second
 * unbind() throws.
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

public class ModifyPswActivity_ViewBinding implements Unbinder {
    public ModifyPswActivity target;

    public View commitView;

    @UiThread
    public ModifyPswActivity_ViewBinding(ModifyPswActivity target) {
        // Takes the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPswActivity_ViewBinding(final ModifyPswActivity target, View source) {
        this.target = target;

        View view;
        target.mOldPswEt = Utils.findRequiredViewAsType(source, R.id.et_modify_psw_old_psw, "field 'mOldPswEt'", EditText.class);
        target.mNewPswEt = Utils.findRequiredViewAsType(source, R.id.et_modify_psw_new_psw, "field 'mNewPswEt'", EditText.class);
        target.mNewPsw2Et = Utils.findRequiredViewAsType(source, R.id.et_modify_psw_new_psw2, "field 'mNewPsw2Et'", EditText.class);
        // The lookup throws with this description if the id is missing, before castView checks
        // that the view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_modify_psw_commit, "field 'mCommitBtn' and method 'clickModify'");
        target.mCommitBtn = Utils.castView(view, R.id.btn_modify_psw_commit, "field 'mCommitBtn'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickModify(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPswActivity target = this.target;
        // Clearing target first makes any later unbind() call fail at the check above instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOldPswEt = null;
        target.mNewPswEt = null;
        target.mNewPsw2Et = null;
        target.mCommitBtn = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
