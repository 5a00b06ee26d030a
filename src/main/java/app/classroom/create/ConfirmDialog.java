/*
 * Shows a reusable confirmation dialog. Its right button runs a listener supplied by the caller,
 * and its left button only closes it. The AppDialog is built on the first showDialog call and then
 * reused. dismiss drops it so the next call rebuilds it, while dismissIfShowing hides it but keeps
 * it.
 */
package app.classroom.create;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.hyphenate.easeui.R;

import app.activity2.CrashLogger;
import app.dialog.AppDialog;

public class ConfirmDialog {
    public static final String TAG = ConfirmDialog.class.getSimpleName();

    public AppDialog dialog;
    public FragmentActivity activity;

    public ConfirmDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    public void showDialog(View.OnClickListener listener,String content) {
        // Built lazily, so the left-button handler is attached once per built dialog. Later calls
        // only swap the right-button listener and the content text.
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(activity)
                    .setContentView(R.layout.layout_dialog_main)
                    .setOnClickListener(R.id.tv_dialog_left_btn, v -> {
                        if (dialog != null){
                            dialog.dismiss();
                        }
                    })
                    .setFullWidth()
                    .create();
        }
        dialog.setOnClickListener(R.id.tv_dialog_right_btn,listener);
        dialog.setText(R.id.tv_dialog_content,content);

        // A dialog already on screen is dismissed first, then shown again with the new text and
        // listener.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }
    private void logUserRejected() {
        CrashLogger.infoLog(TAG, "用户拒绝");
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void dismissIfShowing() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
