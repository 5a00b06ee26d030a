/*
 * Shows a full-width dialog where the user rates a lesson order with stars and writes a comment,
 * then sends both to the server. showComment builds the dialog and looks up its views only on
 * first use, reusing them on later calls, and resets the stars and text each time. The star
 * listener and the text listener share the score field and the input text, so the submit button is
 * enabled only when a comment and a nonzero score both exist. onClick is wired to that button and
 * posts the text and score for the stored order. On success it notifies the listener and dismisses
 * the dialog.
 */
package app.classroom.create;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.AppDialog;
import app.network.callback.ApiCallback;
import app.network.api.ApiClient;
import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import lib.config.input.watcher.SimpleTextWatcher;
import lib.config.input.filter.EmojiInputFilter;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.CustomRatingBar;
import com.prilelio.learner.entity.LessonOrderEntity;

/**
 * LessonCommentDialog
 * 课程评论弹窗
 *
 */
public class LessonCommentDialog implements View.OnClickListener {
    private static final String TAG = LessonCommentDialog.class.getSimpleName();

    /**
     * 上下文
     */
    private Context context;

    /**
     * 完成监听器
     */
    private CommentCompleteListener completeListener;

    /**
     * 当前评论的课程
     */
    private LessonOrderEntity lesson;

    /**
     * 弹窗
     */
    private AppDialog dialog;
    private CustomRatingBar ratingBar;
    private TextView scoreDescText;
    private EditText commentInput;
    private Button submitButton;

    /**
     * 课程分数
     */
    private int score;

    public LessonCommentDialog(Context context) {
        this.context = context;
    }

    public void setCompleteListener(CommentCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * The order is stored first so onClick submits against the most recently shown lesson. The
     * dialog is null on first use or after dismissDialog, and then the views and listeners are
     * rebuilt in full.
     */
    public void showComment(LessonOrderEntity lessonOrder) {
        this.lesson = lessonOrder;

        if (dialog == null) {
            dialog = new AppDialog
                    .DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_lesson_comment)
                    .setOnClickListener(R.id.btn_dialog_lesson_comment, this)
                    .setFullWidth()
                    .create();
            ratingBar = dialog.findView(R.id.view_dialog_lesson_comment_star);
            scoreDescText = dialog.findView(R.id.tv_dialog_lesson_score_desc);
            commentInput = dialog.findView(R.id.et_dialog_lesson_comment_content);
            submitButton = dialog.findView(R.id.btn_dialog_lesson_comment);

            // setFilters replaces any existing input filters, so the emoji filter is the only one
            // on this field.
            commentInput.setFilters(new InputFilter[] {new EmojiInputFilter()});
            ratingBar.setIntegerMark(true);
            ratingBar.setOnStarChangeListener(new CustomRatingBar.OnStarChangeListener() {
                @Override
                public void onStarChange(float star) {
                    // The cast applies to star before the doubling, so integer stars map to even
                    // scores: 3 stars gives 6 and 5 stars gives 10.
                    score = (int) star * 2;
                    scoreDescText.setText(scoreDescription(star));
                    // Both listeners apply the same rule, so the button reflects whichever of the
                    // stars or the text changed last.
                    submitButton.setEnabled(!StringUtils.isEmpty(commentInput.getText().toString()) && score > 0);
                }
            });
            commentInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    submitButton.setEnabled(s != null && s.length() > 0 && score > 0);
                }
            });
        }

        // 初始化界面
        ratingBar.setStarMark(0);
        // Clearing the text runs the text listener with an empty value, which disables submit
        // until new text is typed.
        commentInput.setText(null);

        dialog.show();
    }

    /**
     * Nulling the dialog makes the next showComment recreate it and look up its views again.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent before showComment has supplied an order.
        if (lesson == null) {
            return;
        }

        String content = commentInput.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast(context, "请填写课程评论");
            return;
        }

        CrashLogger.infoLog(TAG, "订单ID：" + lesson.getOrderId());
        // The score goes out as its decimal string, so 4 stars is sent as "8".
        ApiClient.commentLessonOrder(context, content, lesson.getOrderId(), String.valueOf(score), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                CrashLogger.infoLog(TAG, "评论评分成功");
                if (completeListener != null) {
                    completeListener.onComplete();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * scoreDescription
     * 获取评分描述
     */
    private String scoreDescription(float star) {
        // Maps a star count to a label: below 1 gives an empty string, 1 gives 空洞, 2 and 3 give
        // 一般, 4 gives 很好, and 5 or more gives 丰富.
        if (star < 1.0f) {
            return "";
        }
        if (star == 1) {
            return "空洞";
        }
        if (star >= 2.0f && star <= 3.0f) {
            return "一般";
        }
        if (star == 4.0f) {
            return "很好";
        }
        if (star >= 5.0f) {
            return "丰富";
        }
        return "";
    }

    /**
     * The caller implements this to react after the server accepts a comment; it runs before the
     * dialog is dismissed.
     */
    public interface CommentCompleteListener {
        /**
         * onComplete
         * 评论完成回调事件
         */
        void onComplete();
    }
}
