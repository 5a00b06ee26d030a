/*
 * Collects free-text report content for a lesson and sends it to the server. show stores the
 * lesson id, builds the dialog once and clears the input. The commit button then checks the id and
 * the text before calling the report API. At build time a FormValidator receives the input and the
 * submit button, and it is released together with the dialog.
 */
package app.classroom.create;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.dialog.AppDialog;
import app.network.callback.ApiCallback;
import app.network.api.ApiClient;
import lib.config.input.watcher.FormValidator;
import lib.config.input.filter.EmojiInputFilter;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;

/**
 * ReportDialog
 * 举报弹窗
 *
 */
public class ReportDialog implements View.OnClickListener {
    private static final String TAG = ReportDialog.class.getSimpleName();

    /**
     * 上下文
     */
    private Context context;

    /**
     * 弹窗
     */
    private AppDialog dialog;
    private EditText commentInput;
    private Button submitButton;

    /**
     * 输入框按钮使能控制器
     */
    private FormValidator buttonEnabler;

    /**
     * 课程ID
     */
    private int lessonId;

    public ReportDialog(Context context) {
        this.context = context;
    }

    public void show(int lessonId) {
        this.lessonId = lessonId;
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setFullWidth()
                    .setCanceledOnTouchOutside(false)
                    .setContentView(R.layout.layout_dialog_report)
                    .setOnClickListener(R.id.iv_dialog_report_close, this)
                    .setOnClickListener(R.id.btn_dialog_report_commit, this)
                    .create();

            commentInput = dialog.findView(R.id.et_dialog_report_content);
            submitButton = dialog.findView(R.id.btn_dialog_report_commit);

            commentInput.setFilters(new InputFilter[] {new EmojiInputFilter()});

            buttonEnabler = new FormValidator();
            buttonEnabler.setCommitButton(submitButton);
            buttonEnabler.addEditTexts(commentInput);
        }

        // Text from an earlier report is cleared each time the dialog opens.
        commentInput.setText(null);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_dialog_report_close) {
            dialog.dismiss();
        } else if (view.getId() == R.id.btn_dialog_report_commit) {
            // An id of 0 is treated as unset: nothing is sent and only a log line is written.
            if (lessonId == 0) {
                CrashLogger.infoLog(TAG, "课程ID为0");
                return;
            }

            String content = commentInput.getText().toString();
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showToast(context, "举报内容不能为空");
                return;
            }

            // The context is cast to Activity for the callback, so this dialog must be shown from
            // an Activity.
            ApiClient.reportLive(context, lessonId, content, new ApiCallback<Object>((Activity) context, true) {
                @Override
                public void onSuccess(Object obj) {
                    ToastUtils.showToast(context, "举报成功");
                    // The dialog is only dismissed here, not nulled, so a later show reuses it.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * The dialog and the validator are both nulled, so the next show rebuilds them together.
     */
    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (buttonEnabler != null) {
            buttonEnabler.release();
            buttonEnabler = null;
        }
    }
}
