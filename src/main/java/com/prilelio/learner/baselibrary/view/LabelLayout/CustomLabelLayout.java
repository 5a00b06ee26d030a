/*
 * Turns a list of label texts into SelectEntity items and then into child views, placed in rows
 * that wrap when the next label would pass the right edge, up to maxLines rows. setLabelsStr and
 * setChildViewCreator each rebuild all children from the list. onMeasure and onLayout repeat the
 * same wrapping walk, one to total the size and one to position children, so a spacing or wrap
 * rule changed in one must change in the other. Labels past the last allowed row get a zero-size
 * layout.
 */
package com.prilelio.learner.baselibrary.view.LabelLayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilelio.learner.baselibrary.entity.SelectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局: lays its labels left to right and wraps to a new line when a label does not fit.
 * Labels are small rounded text tags unless a ChildViewCreator makes them; a ChildViewCreator
 * also gets the clicks.
 */
public class CustomLabelLayout extends ViewGroup {

    public int horizontalSpace;
    public int verticalSpace;
    public int maxLines = Integer.MAX_VALUE;
    public int labelTextColor = 0xFF666666;
    public int labelStrokeColor = 0xFFDDDDDD;
    public float labelTextSize;

    private final List<SelectEntity> labels = new ArrayList<>();
    private ChildViewCreator childViewCreator;

    public CustomLabelLayout(Context context) {
        this(context, null);
    }

    public CustomLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpace = dp(8);
        verticalSpace = dp(8);
        maxLines = Integer.MAX_VALUE;
        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    }

    public void setChildViewCreator(ChildViewCreator childViewCreator) {
        this.childViewCreator = childViewCreator;
        // Rebuilding here gives the existing labels the creator's views and click handlers at
        // once.
        rebuild();
    }

    /**
     * Replaces the labels; null or empty clears them.
     */
    public void setLabelsStr(List<String> labelTexts) {
        labels.clear();
        if (labelTexts != null) {
            for (String text : labelTexts) {
                SelectEntity entity = new SelectEntity();
                entity.setTitle(text);
                labels.add(entity);
            }
        }
        rebuild();
    }

    public List<SelectEntity> getLabels() {
        // The live list, not a copy; editing it changes no children until setChildViewCreator
        // rebuilds them.
        return labels;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final int index = i;
            final SelectEntity entity = labels.get(i);
            // A creator may return null for any label, which then falls back to the default tag
            // but still gets the click handler.
            View child = childViewCreator != null ? childViewCreator.createLabelView(index, entity) : null;
            if (child == null) {
                child = createDefaultLabel(entity);
            }
            if (childViewCreator != null) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (childViewCreator != null) {
                            childViewCreator.onLabelClick(v, index, entity);
                        }
                    }
                });
            }
            addView(child);
        }
    }

    private View createDefaultLabel(SelectEntity entity) {
        TextView tv = new TextView(getContext());
        tv.setText(entity.getTitle());
        tv.setTextColor(labelTextColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setPadding(dp(6), dp(2), dp(6), dp(2));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(3));
        // Half a dp rounds to zero pixels on low-density screens, so the outline is kept at least
        // one pixel wide.
        bg.setStroke(Math.max(1, dp(0.5f)), labelStrokeColor);
        tv.setBackground(bg);
        return tv;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width nothing wraps and every label sits on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Wraps only when the line already holds a label: at maxWidth 300, a 250 line plus an
            // 8 gap and a 60 label gives 318 and wraps, while a label wider than the whole row
            // still gets a line of its own.
            if (lineWidth > 0 && lineWidth + horizontalSpace + cw > maxWidth) {
                // wrap
                usedWidth = Math.max(usedWidth, lineWidth);
                // The vertical gap goes before every line but the first.
                totalHeight += lineHeight + (lines > 0 ? verticalSpace : 0);
                lines++;
                lineWidth = 0;
                lineHeight = 0;
                // Once maxLines lines are closed the remaining labels are not counted, and the
                // check after the loop skips the open line.
                if (lines >= maxLines) {
                    break;
                }
            }
            lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        if (lineWidth > 0 && lines < maxLines) {
            usedWidth = Math.max(usedWidth, lineWidth);
            totalHeight += lineHeight + (lines > 0 ? verticalSpace : 0);
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps by the same test as onMeasure: x already includes the gap after the previous
        // label, so x + cw > maxRight matches lineWidth + gap + cw > maxWidth.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + cw > maxRight) {
                lines++;
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            // lines counts from 1 here but from 0 in onMeasure, so both allow the same number of
            // rows.
            if (lines > maxLines) {
                // past the last allowed line: not shown
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + horizontalSpace;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 8dp at density 1.5 gives 12.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5f);
    }

    public interface ChildViewCreator {
        View createLabelView(int index, SelectEntity labelEntity);

        void onLabelClick(View v, int index, SelectEntity labelEntity);
    }
}
