/*
 * Shows a blocking privacy-policy dialog until the user agrees, then posts a PrivacyPolicyEvent so
 * that waiting code can continue. If agreement is already stored, show() posts the event at once
 * without any UI. Agreeing stores the flag and posts the event, while exiting releases the base
 * activity's resources and exits the app. Links inside the asset text open WebViewActivity with a
 * URL and title chosen by link key.
 */
package app.classroom.create;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.activity2.AppExit;
import app.activity2.AssetUtils;
import app.activity2.CrashLogger;
import app.dialog.AppDialog;
import app.evdarix.PrivacyPrefs;
import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.CashLinkClickTextView;
import com.prilelio.learner.entity.event.PrivacyPolicyEvent;
import com.prilelio.learner.ui.activity.WebViewActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * function ：隐私政策弹窗
 */
public class PrivacyPolicyDialog implements View.OnClickListener {

    private static final String TAG = PrivacyPolicyDialog.class.getSimpleName();

    private Context context;
    private AppDialog dialog;

    public PrivacyPolicyDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // With a stored agreement, the event is still posted, so callers rely on the event rather
        // than on the dialog closing.
        if (PrivacyPrefs.isPrivacyAgreed(context)) {
            postPrivacyEvent();
            return;
        }
        if (dialog == null) {
            // Neither back nor an outside touch can close it, so the user must choose one of the
            // two buttons.
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_privacy_policy)
                    .setOnClickListener(R.id.tv_dialog_privacy_policy_exit, this)
                    .setOnClickListener(R.id.tv_dialog_privacy_policy_agree, this)
                    .setFullWidth().setCanceledOnTouchOutside(false).setCancelable(false)
                    .create();
        }
        CashLinkClickTextView textView = dialog.findView(R.id.tv_dialog_privacy_policy_content);
        // The text is read from the asset again on every show.
        textView.setContentText(AssetUtils.readAsset(context, "PrivacyPolicyExplain.txt"));
        textView.setCallback(new LinkClickListener());
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog closes before either branch runs, for any clicked id.
        dialog.dismiss();
        if (id == R.id.tv_dialog_privacy_policy_exit) {

            CrashLogger.infoLog(TAG,"========点击退出登录=========》");
            // releaseBeforeExit runs only when the context is an AppBaseActivity. Other contexts
            // go straight to exit.
            if (context instanceof AppBaseActivity) {
                ((AppBaseActivity) context).releaseBeforeExit();
            }

            AppExit.getInstance().exitApp(context);

        } else if (id == R.id.tv_dialog_privacy_policy_agree) {
            // Stored before the event is posted, so any later show() skips the dialog.
            PrivacyPrefs.setPrivacyAgreed(context, true);
            postPrivacyEvent();
        }
    }

    private void postPrivacyEvent() {
        EventBus.getDefault().post(new PrivacyPolicyEvent());
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private class LinkClickListener implements CashLinkClickTextView.OnLinkClickListener {

        @Override
        public void onLinkClick(String key) {
            // Link keys not listed leave url empty, and the check below then ignores the click.
            String url = "";
            String title = "";
            if ("userAgreement".equals(key)) {
                url = "https://app.example/c_user_agreement.html";
                title = "用户协议";
            } else if ("privacyPolicy".equals(key)) {
                url = "https://app.example/c_privacy.html";
                title = "隐私政策";
            } else if ("ymPrivacyPolicy".equals(key)) {
                url = "https://www.umeng.com/page/policy";
                title = "友盟隐私政策";
            }
            if (StringUtils.isEmpty(url)) {
                return;
            }
            // The page address and its title travel as the KEY_URL and KEY_TITLE extras.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("KEY_URL", url);
            intent.putExtra("KEY_TITLE", title);
            context.startActivity(intent);
        }
    }
}
