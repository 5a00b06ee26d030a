/*
 * Shows the end-of-study share dialog with a formatted duration and two buttons. The cancel button
 * reports onShare and the comment button reports onComment, each then closing the dialog.
 * Listeners read the callback field at click time, so a callback set after the dialog is built
 * still applies.
 */
package app.classroom.create;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.tencent.qcloud.ugckit.utils.DateTimeUtil;
import com.prilelio.learner.R;

import app.dialog.AppDialog;

/**
 * 自习室分享弹窗
 */
public class OverStudyShareDialog {

    public static final String TAG = "p";
    public Context context;
    public AppDialog dialog; //自习结束分享弹窗

    public OverStudyDialog.OverStudyCallback callback;

    /**
     * 构造函数
     */
    public OverStudyShareDialog(Context context) {
        this.context = context;
    }

    /**
     * 设置结束监听器
     */
    public void setCallback(OverStudyDialog.OverStudyCallback callback) {
        this.callback = callback;
    }

    /**
     * 显示弹窗
     */
    public void showShareDialog(int seat) {
        // Built once until dismissDialog nulls it; later shows reuse the same views and listeners.
        if(dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_over_study_share)
                    .setFullWidth()
                    .create();
            dialog.setOnClickListener(R.id.btn_dialog_over_study_share_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null) {
                        callback.onShare();
                    }
                    dialog.dismiss();
                }
            });
            dialog.setOnClickListener(R.id.btn_dialog_over_study_share_comment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null) {
                        callback.onComment();
                    }
                    dialog.dismiss();
                }
            });
        }
        // Recomputed on every show, so a reused dialog shows the latest value; the formatted
        // string is parsed as HTML before being set.
        String timeSpan = DateTimeUtil.formattedTime2(seat);
        dialog.setText(R.id.btn_dialog_over_study_share_time, Html.fromHtml(timeSpan));
        dialog.show();
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        // Nulling the dialog makes the next showShareDialog build new views and listeners.
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
