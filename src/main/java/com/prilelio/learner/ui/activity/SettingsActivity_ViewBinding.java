/*
 * Wires SettingsActivity's views and click handlers. It finds each id under the source view,
 * stores typed views in the activity's fields and attaches debouncing listeners that call the
 * matching click method. Views that carry a listener are also kept in this object's own fields,
 * because unbind needs them to detach the listeners after the activity's fields are cleared.
 * Unbind may run only once; a second call throws.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    public SettingsActivity target;

    /**
     * Held only so unbind can remove the click listeners. The contact-service row has no activity
     * field, so this is its only reference here.
     */
    public View privacyView;
    public View modifyPswView;
    public View agreementView;
    public View logoutView;
    public View contactServiceView;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        target.mModifyPswTopView = Utils.findRequiredView(source, R.id.view_settings_modify_psw_top, "field 'mModifyPswTopView'");
        // For views that are both a field and a click target, the plain lookup comes first and
        // castView then checks the type, so one found view serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_settings_modify_psw, "field 'mModifyPswTv' and method 'clickModifyPsw'");
        target.mModifyPswTv = Utils.castView(view, R.id.tv_settings_modify_psw, "field 'mModifyPswTv'", TextView.class);
        modifyPswView = view;
        // DebouncingOnClickListener filters rapid repeat taps before doClick forwards to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickModifyPsw(v);
            }
        });
        target.mVersionCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_settings_version_code, "field 'mVersionCodeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_settings_agreement, "field 'mAgreementTv' and method 'clickAgreement'");
        target.mAgreementTv = Utils.castView(view, R.id.tv_settings_agreement, "field 'mAgreementTv'", TextView.class);
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAgreement(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settings_privacy, "field 'mPrivacyTv' and method 'clickPrivacy'");
        target.mPrivacyTv = Utils.castView(view, R.id.tv_settings_privacy, "field 'mPrivacyTv'", TextView.class);
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPrivacy(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mLogoutBtn' and method 'clickLogout'");
        target.mLogoutBtn = Utils.castView(view, R.id.tv_logout, "field 'mLogoutBtn'", Button.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLogout(v);
            }
        });
        // Bound only for its click method: the activity declares no field for this row.
        view = Utils.findRequiredView(source, R.id.rl_settings_contact_service, "method 'clickContactService'");
        contactServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickContactService(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;

        target.mModifyPswTopView = null;
        target.mModifyPswTv = null;
        target.mVersionCodeTv = null;
        target.mAgreementTv = null;
        target.mPrivacyTv = null;
        target.mLogoutBtn = null;

        // Listeners are removed through the saved views because the activity fields were already
        // nulled above. This drops the listeners' references to the activity.
        modifyPswView.setOnClickListener(null);
        modifyPswView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        contactServiceView.setOnClickListener(null);
        contactServiceView = null;
    }
}
