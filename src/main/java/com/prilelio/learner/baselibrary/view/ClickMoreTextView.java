/*
 * Builds a vertical pair of TextViews in code: the content, limited to collapsedLines lines with
 * an end ellipsis while collapsed, and a link under it. setExpanded switches the line limit and
 * the link text, and updateMoreVisibility shows the link only when the text really overflows. That
 * check needs a laid-out content view, so setContentText resets to collapsed and repeats the check
 * in a post. The link's click either goes to the caller's listener or toggles expanded.
 */
package com.prilelio.learner.baselibrary.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * Text that shows at most {@code cmtCollapsedLines} lines with a "展开全文" link under it when it is
 * longer. The link expands the text in place ("收起" collapses it again) unless a click listener
 * was handed to setContentText, which then gets the click instead.
 */
public class ClickMoreTextView extends LinearLayout {

    public static final String TEXT_MORE = "展开全文";
    public static final String TEXT_LESS = "收起";

    public TextView contentTv;
    public TextView moreTv;
    public int collapsedLines = 3;
    public boolean expanded;
    private View.OnClickListener moreClickListener;

    public ClickMoreTextView(Context context) {
        this(context, null);
    }

    public ClickMoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Keeps at least one line visible while collapsed.
        collapsedLines = Math.max(1, collapsedLines);
        int textColor = 0xFF666666;
        int moreColor = 0xFF00C4BE;
        // Both views share this size, already converted to pixels, which is why COMPLEX_UNIT_PX is
        // used below.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        contentTv = new TextView(context);
        contentTv.setTextColor(textColor);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentTv.setLineSpacing(0, 1.2f);
        addView(contentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        moreTv = new TextView(context);
        moreTv.setTextColor(moreColor);
        moreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moreTv.setGravity(Gravity.END);
        moreTv.setText(TEXT_MORE);
        moreTv.setVisibility(GONE);
        moreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreClickListener != null) {
                    // The caller's listener receives this whole view, not the link TextView.
                    moreClickListener.onClick(ClickMoreTextView.this);
                } else {
                    setExpanded(!expanded);
                }
            }
        });
        addView(moreTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param text              the text (null shows nothing)
     * @param moreClickListener gets the "more" click; null expands and collapses in place
     */
    public void setContentText(String text, View.OnClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
        contentTv.setText(text == null ? "" : text);
        // A new text always starts collapsed, even if the previous one was expanded.
        setExpanded(false);
        // the line count is only known after layout
        contentTv.post(new Runnable() {
            @Override
            public void run() {
                updateMoreVisibility();
            }
        });
    }

    public String getContentText() {
        return contentTv.getText().toString();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            contentTv.setMaxLines(Integer.MAX_VALUE);
            contentTv.setEllipsize(null);
            moreTv.setText(TEXT_LESS);
        } else {
            contentTv.setMaxLines(collapsedLines);
            contentTv.setEllipsize(TextUtils.TruncateAt.END);
            moreTv.setText(TEXT_MORE);
        }
        // Until the content has been laid out getLayout() is null and this call leaves the link as
        // it was.
        updateMoreVisibility();
    }

    private void updateMoreVisibility() {
        if (contentTv.getLayout() == null) {
            return;
        }
        boolean overflows;
        // While expanded nothing is ellipsized, so overflow is judged by the full line count: 5
        // lines against a limit of 3 keeps "收起" visible.
        if (expanded) {
            overflows = contentTv.getLineCount() > collapsedLines;
        } else {
            // While collapsed the line count is capped at collapsedLines, so overflow shows only
            // as an ellipsis on the last line; lines > 0 keeps empty text from asking for line -1.
            int lines = contentTv.getLineCount();
            overflows = lines > 0 && contentTv.getLayout().getEllipsisCount(lines - 1) > 0;
        }
        moreTv.setVisibility(overflows ? VISIBLE : GONE);
    }
}
