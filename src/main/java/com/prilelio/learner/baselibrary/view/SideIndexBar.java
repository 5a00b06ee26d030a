/*
 * Splits the height inside the padding into one equal slot per character of letters; onDraw
 * centres each character in its slot and onTouchEvent maps the finger's y to a slot. selectedIndex
 * ties the two: a touch sets it, highlights the letter and fires the listener only when the slot
 * changes, and lift or cancel clears it and hides the dialog. setLetters resets the selection and
 * asks for a new measure, since the wanted height depends on the letter count.
 */
package com.prilelio.learner.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


/**
 * 侧边字母索引栏: letters drawn top to bottom in equal slots. Touching or sliding over a letter
 * reports it (with its index) and shows it in the optional centre TextView until the finger
 * lifts.
 */
public class SideIndexBar extends View {

    /**
     * Twenty-seven entries: the 26 capitals plus '#'.
     */
    public static final String DEFAULT_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public String letters = DEFAULT_LETTERS;
    public int textColor = 0xFF666666;
    public int selectedColor = 0xFF00C4BE;
    public float textSize;
    /**
     * -1 means no letter is selected, so none is highlighted.
     */
    public int selectedIndex = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;
    private OnLetterChangedListener onLetterChangedListener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        textSize = 12 * sp;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Each character of {@code letters} becomes one index entry, e.g. "ABC".
     */
    public void setLetters(String letters) {
        // Null becomes empty, which draws nothing and makes touches return false.
        this.letters = letters == null ? "" : letters;
        selectedIndex = -1;
        requestLayout();
        invalidate();
    }

    public void setTextDialog(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.onLetterChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for twice the text size in width and 1.6 times it per letter: 12sp at density 2 is
        // 24px, so 27 letters ask for 24 × 1.6 × 27 ≈ 1036px plus padding.
        int width = (int) (textSize * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (textSize * 1.6f * Math.max(1, letters.length())) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = letters.length();
        if (count == 0) {
            return;
        }
        float slot = slotHeight();
        // Centre of the area inside the padding, matching the paint's CENTER alignment.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selectedIndex ? selectedColor : textColor);
            paint.setFakeBoldText(i == selectedIndex);
            float cy = getPaddingTop() + slot * i + slot / 2f;
            canvas.drawText(String.valueOf(letters.charAt(i)), cx, cy - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    private float slotHeight() {
        int count = Math.max(1, letters.length());
        // The floor of 1 keeps an empty string from dividing by zero.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 540px inside the padding and 27 letters each slot is 20px, so y = 95 below
                // the top padding gives index 4.
                int index = (int) ((event.getY() - getPaddingTop()) / slotHeight());
                // Dragging above or below the bar selects the first or last letter instead of
                // going out of range.
                index = Math.max(0, Math.min(letters.length() - 1, index));
                // Moving within the same slot fires nothing, so the listener hears each letter
                // once as the finger passes it.
                if (index != selectedIndex) {
                    selectedIndex = index;
                    String letter = String.valueOf(letters.charAt(index));
                    if (textDialog != null) {
                        textDialog.setText(letter);
                        textDialog.setVisibility(VISIBLE);
                    }
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(letter, index);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both up and cancel clear the highlight and hide the dialog, so an interrupted
                // gesture does not leave a letter shown.
                selectedIndex = -1;
                if (textDialog != null) {
                    textDialog.setVisibility(GONE);
                }
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Only a real lift counts as a click, not a cancel.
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

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter, int position);
    }
}
