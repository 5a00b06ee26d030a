/*
 * Shows a non-cancelable message dialog with a title, text, a confirm button and an optional
 * cancel button. It reports the choice to a MultiHostCallback before closing. The dialog is built
 * and its buttons bound on the first showMessage call and then reused. dismiss drops it so the
 * next call rebuilds it.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;

import com.prilelio.learner.R;

import app.dialog.AppDialog;

public class MultiHostDialog {
    public static final String TAG = MultiHostDialog.class.getSimpleName();
    public AppDialog dialog;
    public Context context;
    public boolean hideCancel = false;
    public MultiHostCallback listener;

    public MultiHostDialog(Context context) {
        this.context = context;
    }

    private void bindButton() {
        // The listener field is read at click time, so setListener can be called after the dialog
        // is shown.
        dialog.setOnClickListener(R.id.btn_dialog_multi_host_comment, v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dialog.dismiss();
        });
        // hideCancel is read only when the buttons are bound, so setHideCancel must run before the
        // first showMessage, or after dismiss, to take effect. A hidden cancel button gets no
        // click handler.
        if (hideCancel) {
            dialog.findView(R.id.btn_dialog_multi_host_cancel).setVisibility(View.GONE);
            return;
        }
        dialog.setOnClickListener(R.id.btn_dialog_multi_host_cancel, v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dialog.dismiss();
        });
    }

    public void setListener(MultiHostCallback listener) {
        this.listener = listener;
    }

    public void showMessage(String title, String message) {
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_show_message)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setFullWidth()
                    .create();
            bindButton();
        }
        dialog.setText(R.id.dialog_show_message_title,title);
        dialog.setText(R.id.dialog_show_message_content,message);
        dialog.show();
    }

    public void setHideCancel(boolean hideCancel) {
        this.hideCancel = hideCancel;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface MultiHostCallback {
        void onConfirm();

        void onCancel();
    }
}
