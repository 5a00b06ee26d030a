/*
 * Shows a full-width coupon-success dialog with a close icon and a button that opens the lesson
 * list activity and then closes the dialog. Each show call builds a new AppDialog and binds its
 * buttons before showing it.
 */
package app.classroom.create;

import android.content.Context;
import android.content.Intent;

import com.prilelio.learner.R;
import com.prilelio.learner.ui.activity.LessonsListActivity;

import app.dialog.AppDialog;

public class CouponSuccessDialog {
    public static final String TAG = CouponSuccessDialog.class.getSimpleName();

    public AppDialog dialog;
    public Context context;

    public CouponSuccessDialog(Context context) {
        this.context = context;
    }

    public void show() {
        dialog = new AppDialog.DialogBuilder(context)
                .setContentView(getLayoutId())
                .setFullWidth()
                .create();
        // 按钮处理
        bindButtons();
        dialog.show();
    }

    private int getLayoutId() {
        return R.layout.layout_dialog_coupon_success;
    }

    /**
     * Must run after the dialog is created, because the handlers use the dialog held at binding time.
     */
    private void bindButtons() {
        // Captures the current instance so each handler dismisses the dialog it was bound to, even
        // if the field is later replaced or cleared by dismiss.
        final AppDialog boundDialog = dialog;
        dialog.setOnClickListener(R.id.iv_dialog_coupon_success_close, v -> boundDialog.dismiss());
        dialog.setOnClickListener(R.id.tv_dialog_coupon_success_btn, v -> {
            Intent intent = new Intent(context, LessonsListActivity.class);
            context.startActivity(intent);
            boundDialog.dismiss();
        });
    }

    /**
     * Clearing the field after dismissing makes repeated calls do nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
