/*
 * Shows an end-of-study dialog that cannot be dismissed by back or outside touch, and from its
 * cancel button opens OverStudyShareDialog. The value given to showOverStudy is stored and, when
 * that button is pressed, passed on to the share dialog together with the same callback.
 * dismissDialogs closes both dialogs and drops them so the next show builds them again.
 */
package app.classroom.create;

import android.content.Context;
import android.view.View;

import app.dialog.AppDialog;

import com.prilelio.learner.R;

/**
 * 自习结束弹窗
 */
public class OverStudyDialog {

    public static final String TAG = "o";
    public Context context;
    public AppDialog dialog; //自习结束弹窗

    public OverStudyCallback callback;
    public OverStudyShareDialog shareDialog; //自习结束分享弹框
    /**
     * Kept in a field because the click listener is made only once; reading the field there gives
     * the value from the latest showOverStudy call, not the first.
     */
    public int seatIndex = 0; //传给分享弹窗显示的时长

    /**
     * 构造函数
     */
    public OverStudyDialog(Context context) {
        this.context = context;
    }

    /**
     * 设置结束监听器
     */
    public void setCallback(OverStudyCallback callback) {
        this.callback = callback;
    }

    /**
     * 显示弹窗
     */
    public void showOverStudy(int seat) {
        this.seatIndex = seat;
        if(dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_over_study)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setFullWidth()
                    .create();
            dialog.setOnClickListener(R.id.btn_dialog_multi_host_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onCancel fires before the share dialog opens; the share dialog is reused and
                    // gets the current callback on every press.
                    if(callback != null) {
                        callback.onCancel();
                    }
                    if(shareDialog == null) {
                        shareDialog = new OverStudyShareDialog(context);
                    }
                    shareDialog.setCallback(callback);
                    dialog.dismiss();
                    shareDialog.showShareDialog(seatIndex);
                }
            });

            dialog.setOnClickListener(R.id.btn_dialog_multi_host_comment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button only closes the dialog and reports nothing to the callback.
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialogs() {
        // Nulling both fields means the next showOverStudy rebuilds this dialog and a fresh share
        // dialog.
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if(shareDialog != null) {
            shareDialog.dismissDialog();
            shareDialog = null;
        }
    }

    /**
     * 自习结束回调接口定义
     */
    public interface OverStudyCallback {
        /**
         * onCancel comes from this dialog's cancel button; onShare and onComment come from the
         * share dialog's two buttons.
         */
        public void onCancel();
        public void onShare();
        public void onComment();
    }
}
