/*
 * Combines a ProgressBar and a TextView from an inflated layout and moves the text sideways so it
 * follows the bar's filled end. setProgressText updates both, then posts an alignment to the text
 * view's queue; gaining window focus also triggers an alignment. alignValueToProgress sets the
 * text's left margin from this view's measured width, the progress and the text's width.
 */
package app.ui.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prilelio.learner.baselibrary.R;

import app.activity2.CrashLogger;

/**
 * 自定义View-刻度工具
 */
public class FollowProgressView extends LinearLayout {
    public static final String TAG = FollowProgressView.class.getSimpleName();
    public Context context;
    public ProgressBar progressBar;
    public TextView valueView;

    public FollowProgressView(Context context) {
        this(context, null);
    }

    public FollowProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with this as root, so the layout's views become children of this LinearLayout.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_follow_progressbar, this);
        progressBar = root.findViewById(R.id.progress_bar);
        valueView = root.findViewById(R.id.progress_bar_value);
    }

    public void setProgressText(int progress, String text) {
        progressBar.setProgress(progress);
        valueView.setText(text);
        scheduleLayout();
    }

    // 其目的是为了让textView对齐刻度值
    private void scheduleLayout() {
        // Deferred to the text view's message queue, so alignment runs after this call returns
        // instead of reading widths in the middle of the update.
        valueView.post(new Runnable() {
            @Override
            public void run() {
                layoutNow(FollowProgressView.this);
            }
        });
    }

    public static void layoutNow(FollowProgressView progressView) {
        progressView.alignValueToProgress();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            alignValueToProgress();
        }
    }

    private void alignValueToProgress() {
        //获取到控件的宽度
        int width = getMeasuredWidth();
        CrashLogger.infoLog(TAG, "ProgressBar的宽度是：" + width);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) valueView.getLayoutParams();
        int progress = progressBar.getProgress();

        //ProgressBar伸长的宽度
        int stretchWidth = width * progress / 100;
        // Example with text 100 wide and width 500: progress 95 gives 475 + 30 > 500, so the
        // margin is 500 - 110 = 390; progress 10 gives 50 < 70, so the margin is 0; progress 40
        // gives 200 - 70 = 130, which puts 70 percent of the text left of the fill end.
        int textWidth = valueView.getWidth();

        //如果textView宽度和向右伸长和大于ProgressBar宽度
        if (stretchWidth + 0.3 * textWidth > width) {
            //向右对齐
            params.leftMargin = (int) (width - 1.1 * textWidth);
        } else if (stretchWidth < 0.7 * textWidth) {
            //伸长宽度不足时靠左
            params.leftMargin = 0;
        } else {
            //跟随进度
            params.leftMargin = (int) (stretchWidth - 0.7 * textWidth);
        }
        // Setting the params again requests a layout with the new margin.
        valueView.setLayoutParams(params);
    }
}
