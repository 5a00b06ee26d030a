/*
 * Settings screen that shows the app version and, only for a logged-in user, the change-password
 * entry and logout button. Taps lead to other screens, a phone call or a logout confirmation.
 * Views arrive through the binding class before initView reads them. initData creates the logout
 * presenter that the dialog's confirm button later uses. The dialog and phone helper are built on
 * the first tap, reused afterwards and torn down in onDestroy.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.framelibrary.entity.User;

import app.activity2.AppStateUtils;
import app.activity2.CrashLogger;
import app.dialog.AppDialog;
import app.shared.core.framework.presenter.LogoutPresenter;
import app.framework.phone.PhoneCallHelper;

/**
 * 设置页面
 *
 */

public class SettingsActivity extends AppBaseActivity {
    public static final String TAG = SettingsActivity.class.getSimpleName();

    @BindView(R.id.view_settings_modify_psw_top)
    public View mModifyPswTopView;
    @BindView(R.id.tv_settings_modify_psw)
    public TextView mModifyPswTv;
    @BindView(R.id.tv_settings_version_code)
    public TextView mVersionCodeTv;
    @BindView(R.id.tv_settings_agreement)
    public TextView mAgreementTv;
    @BindView(R.id.tv_settings_privacy)
    public TextView mPrivacyTv;
    @BindView(R.id.tv_logout)
    public Button mLogoutBtn;

    /**
     * Created in initData and used only when the dialog's right button is tapped.
     */
    public LogoutPresenter presenter;
    /**
     * Built on the first logout tap and kept for reuse; nulled in onDestroy.
     */
    public AppDialog logoutDialog;

    public PhoneCallHelper servicePhoneHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public String getTitleText() {
        return "设置";
    }

    @Override
    public void initData() {
        presenter = new LogoutPresenter();
    }

    @Override
    public void initView() {
        // The three login-only views share one condition, checked once per view. When logged out,
        // all three are GONE, leaving the version, agreement, privacy and contact entries.
        mModifyPswTopView.setVisibility(User.getInstance().isLogin(context) ? View.VISIBLE : View.GONE);
        mModifyPswTv.setVisibility(User.getInstance().isLogin(context) ? View.VISIBLE : View.GONE);
        mLogoutBtn.setVisibility(User.getInstance().isLogin(context) ? View.VISIBLE : View.GONE);

        // Prefixes the version name, so a version name of 1.4.0 reads v1.4.0.
        mVersionCodeTv.setText("v" + AppStateUtils.getVersionName(context));
    }

    @OnClick(R.id.tv_settings_modify_psw)
    public void clickModifyPsw(View v) {
        context.startActivity(new Intent(context, ModifyPswActivity.class));
    }

    @OnClick(R.id.tv_settings_agreement)
    public void clickAgreement(View v) {
        CrashLogger.infoLog(TAG, "点击用户协议");
        // Agreement and privacy open the same WebViewActivity and differ only in the title and
        // page address passed as the KEY_TITLE and KEY_URL extras.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("KEY_TITLE", "用户协议");
        intent.putExtra("KEY_URL", "https://portal.example/c_user_agreement.html");
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_settings_privacy)
    public void clickPrivacy(View v) {
        CrashLogger.infoLog(TAG, "点击隐私政策");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("KEY_TITLE", "隐私政策");
        intent.putExtra("KEY_URL", "https://portal.example/c_privacy.html");
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_logout)
    public void clickLogout(View v) {
        CrashLogger.infoLog(TAG, "点击退出登录");
        if (logoutDialog == null) {
            logoutDialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_logout)
                    .setOnClickListener(R.id.tv_dialog_right_btn, new SettingsActivity.DialogClickListener())
                    .setOnClickListener(R.id.tv_dialog_left_btn, new SettingsActivity.DialogClickListener())
                    .setFullWidth()
                    .create();
        }
        // Dismissing before show keeps a repeated tap from stacking on a dialog that is already
        // visible; the same instance is then shown again.
        if (logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        logoutDialog.show();
    }

    @OnClick(R.id.rl_settings_contact_service)
    public void clickContactService(View v) {
        CrashLogger.infoLog(TAG, "点击联系客服");
        String phone = getString(R.string.service_phone);
        if (servicePhoneHelper == null) {
            // Assumes the activity context is a FragmentActivity; any other context fails this
            // cast with a ClassCastException.
            servicePhoneHelper = new PhoneCallHelper((FragmentActivity) context);
        }
        servicePhoneHelper.call(phone);
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity. Both members are
        // cleared before the base class finishes destruction.
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
        if (servicePhoneHelper != null) {
            servicePhoneHelper.release();
            servicePhoneHelper = null;
        }
        super.onDestroy();
    }

    /**
     * One listener class serves both dialog buttons. Any tap closes the dialog, and only the right
     * button goes on to logout.
     */
    public class DialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (logoutDialog != null) {
                logoutDialog.dismiss();
            }
            switch (v.getId()) {
                case R.id.tv_dialog_right_btn:
                    presenter.logout(context, true, new LogoutPresenter.LogoutCallback() {
                        @Override
                        public void onLogoutSuccess(Context mContext) {
                            // On success the login-only views are hidden directly, matching what
                            // initView shows for a logged-out user, without rebuilding the screen.
                            mLogoutBtn.setVisibility(View.GONE);
                            mModifyPswTv.setVisibility(View.GONE);
                            mModifyPswTopView.setVisibility(View.GONE);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

}
