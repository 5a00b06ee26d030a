/*
 * Draws a list of strings as a wheel centred on the selected index, shifted by offset pixels, and
 * turns vertical drags into selection changes. Each drag step adds to offset in moveBy, which
 * moves selected by one item whenever offset passes half an item height, so the selection follows
 * the finger during the drag. On release, settle brings offset back to 0, animated or at once, and
 * reports the selected value straight away. onDraw shrinks and fades each row by its distance from
 * the middle, using that same offset.
 */
package com.prilelio.learner.baselibrary.view.picker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: a vertical wheel of strings with the selected one in the middle (larger, darker)
 * and its neighbours above and below. Dragging moves the wheel; on release it settles on the
 * nearest item and tells the OnSelectListener. With loop scrolling the list wraps around.
 */
public class PickerView extends View {

    /**
     * The number of rows that fit in the measured height. onDraw paints one extra row on each
     * side, so items sliding in during a drag are already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> dataList = new ArrayList<>();
    /**
     * Index into dataList. setSelected keeps it in range by clamping, and moveBy by wrapping or
     * stopping at the ends.
     */
    private int selected;
    /** drag distance not yet turned into a selection change, in pixels */
    private float offset;
    /**
     * Y of the previous touch event, so each move adds only the change since the last one.
     */
    private float lastY;

    /**
     * Decides both the wrapped index in onDraw and whether moveBy wraps past the ends.
     */
    private boolean canScrollLoop = true;
    private boolean canScroll = true;
    private boolean showItemLine;
    private boolean canShowAnim = true;
    private float textSize;
    private float textSpace;
    private int selectedColor = 0xFF333333;
    private int normalColor = 0xFFAAAAAA;
    private int lineColor = 0xFFE5E5E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private OnSelectListener onSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Copies the items and restarts at index 0 without calling the listener. Callers that want to
     * keep a position must save it and set it again, as DatePickerView does for days.
     */
    public void setDataList(List<String> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        selected = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setCanScrollLoop(boolean canScrollLoop) {
        this.canScrollLoop = canScrollLoop;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setShowItemLine(boolean showItemLine) {
        this.showItemLine = showItemLine;
        invalidate();
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    /** text size of the selected item in pixels */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        requestLayout();
        invalidate();
    }

    /** gap between two items in pixels */
    public void setTextSpace(float textSpace) {
        this.textSpace = textSpace;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        invalidate();
    }

    /** selects the item at {@code position} (clamped) without calling the listener */
    public void setSelected(int position) {
        if (dataList.isEmpty()) {
            return;
        }
        // Clamped: with 31 items, position 40 selects index 30 and -1 selects 0.
        selected = Math.max(0, Math.min(dataList.size() - 1, position));
        offset = 0;
        invalidate();
    }

    public void setSelected(String value) {
        int index = dataList.indexOf(value);
        if (index >= 0) {
            setSelected(index);
        }
    }

    public int getSelectPosition() {
        // -1 on an empty wheel, which callers must handle before using it as an index.
        return dataList.isEmpty() ? -1 : selected;
    }

    /** @return the selected text; null when the wheel is empty */
    public String getSelectValue() {
        return dataList.isEmpty() ? null : dataList.get(selected);
    }

    /** back to the first item */
    public void reset() {
        setSelected(0);
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Stops a running settle so it no longer changes offset, and drops the listener so nothing
     * more is reported.
     */
    public void onDestroy() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        onSelectListener = null;
    }

    /**
     * Row pitch: one line of text at the selected size plus the gap.
     */
    private float itemHeight() {
        return textSize + textSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits VISIBLE_ITEMS rows; with an itemHeight of 62 px that is 310 px plus padding.
        // Width asks only for the suggested minimum, so an exact width spec, such as a weighted
        // layout gives, decides it.
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float itemHeight = itemHeight();
        // The two lines frame the middle row, half an item above and below the centre.
        if (showItemLine) {
            paint.setColor(lineColor);
            paint.setStrokeWidth(1);
            canvas.drawLine(0, cy - itemHeight / 2f, getWidth(), cy - itemHeight / 2f, paint);
            canvas.drawLine(0, cy + itemHeight / 2f, getWidth(), cy + itemHeight / 2f, paint);
        }
        // Placed after the lines so an empty wheel still shows its selection frame.
        if (dataList.isEmpty()) {
            return;
        }
        // 5 / 2 + 1 = 3, so rows -3 to 3 are drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (canScrollLoop) {
                // Wraps negative indices too: with 12 items, index -2 gives -2 % 12 = -2, then (-2
                // + 12) % 12 = 10.
                index = ((index % dataList.size()) + dataList.size()) % dataList.size();
            } else if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = cy + i * itemHeight + offset;
            // Distance from the centre as a fraction of 2.5 rows, capped at 1. For example, the
            // next row at offset 0 is 1 / 2.5 = 0.4 away, so it is drawn at 0.84 of textSize, in
            // normalColor, with alpha 255 * 0.76 = 193.
            float distance = Math.min(1f, Math.abs(y - cy) / (itemHeight * (VISIBLE_ITEMS / 2f)));
            float scale = 1f - 0.4f * distance;
            paint.setTextSize(textSize * scale);
            paint.setColor(distance < 0.2f ? selectedColor : normalColor);
            // setAlpha must come after setColor, because setColor replaces the alpha with the
            // colour's own.
            paint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on y instead
            // of sitting them on it.
            canvas.drawText(dataList.get(index), cx, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty or single-item wheel has nothing to scroll, so the touch is left to View.
        if (!canScroll || dataList.size() <= 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A settle still running stops where it is, so the new drag continues from the
                // current offset.
                if (animator != null) {
                    animator.cancel();
                }
                lastY = event.getY();
                // Keeps scrolling parents from taking over the vertical drag. Returning true on
                // DOWN is what brings the later events of the gesture here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL also settles, so the wheel is never left between two items; only UP
                // counts as a click.
                settle();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** moves the wheel by dy pixels (down is positive), changing the selection item by item */
    private void moveBy(float dy) {
        float itemHeight = itemHeight();
        // A positive offset means the rows moved down, so the item above takes the middle. With an
        // itemHeight of 60, an offset of 40 passes 30: selected drops by one and offset becomes
        // -20, with the new item 20 px above the centre.
        offset += dy;
        while (offset > itemHeight / 2f) {
            // Without looping, the first item cannot move further down: offset stops at half an
            // item and selected stays 0.
            if (!canScrollLoop && selected == 0) {
                offset = Math.min(offset, itemHeight / 2f);
                break;
            }
            selected = (selected - 1 + dataList.size()) % dataList.size();
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f) {
            // The same stop applies at the last item for upward drags.
            if (!canScrollLoop && selected == dataList.size() - 1) {
                offset = Math.max(offset, -itemHeight / 2f);
                break;
            }
            selected = (selected + 1) % dataList.size();
            offset += itemHeight;
        }
    }

    /** brings the nearest item to the middle and reports it */
    private void settle() {
        // The selection is already final from moveBy. This step only removes the leftover offset,
        // at most half an item, over 150 ms.
        if (canShowAnim && offset != 0) {
            animator = ValueAnimator.ofFloat(offset, 0);
            animator.setDuration(150);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offset = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            offset = 0;
            invalidate();
        }
        // Reported on release, before the animation ends, even when the drag did not change the
        // selection.
        if (onSelectListener != null) {
            onSelectListener.onSelect(this, getSelectValue());
        }
    }

    public interface OnSelectListener {
        void onSelect(View view, String selected);
    }
}
