/*
 * Shows a non-cancelable upload progress dialog with a round progress bar and a tip text. show
 * builds the dialog once, caches its two views and resets progress to zero on each show.
 * dismissIfShowing hides it for reuse, while dismiss drops it so the next show rebuilds it and
 * looks the views up again.
 */
package app.upload.dialog;

import android.content.Context;
import android.widget.TextView;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.RoundProgressBar;
import com.prilelio.learner.video.R;

import app.dialog.AppDialog;

public class UploadDialog {
    public static final String TAG = UploadDialog.class.getSimpleName();
    public AppDialog dialog;

    public RoundProgressBar progressBar;
    public Context context;
    public TextView tipText;

    public UploadDialog(Context context) {
        this.context = context;
    }

    public void updateProgress(final int progress) {
        // Progress updates before the first show are ignored because the bar has not yet been
        // looked up.
        if(progressBar != null)
            progressBar.setProgress(progress);
    }

    /**
     * isShowing
     * @return return true if dialog is showing.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * dismiss dialog
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setTipText(String tipText) {
        // A null or empty tip falls back to the default uploading text. tipText is only set once
        // show has built the dialog.
        this.tipText.setText(StringUtils.isEmpty(tipText) ? "正在上传..." : tipText);
    }

    public void show() {
        if(dialog == null){
            dialog =  new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.video_dialog_upload_video)
                    .setFullWidth()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            progressBar = (RoundProgressBar) dialog.findView(R.id.pb_video_upload);
            tipText = (TextView) dialog.findView(R.id.pb_video_upload_text);
        }
        // Progress restarts at zero on every show, including reuse after dismissIfShowing.
        progressBar.setProgress(0);
        dialog.show();
    }

    /**
     * dismiss dialog if it is showing, keeping it for reuse
     */
    public void dismissIfShowing() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
