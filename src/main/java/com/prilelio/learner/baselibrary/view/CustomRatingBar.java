/*
 * Draws starCount stars in a row from a Path rebuilt for each star, and fills each one by clipping
 * to the share of starMark that falls on it. Touches map the x position to a mark, pass it through
 * normalize (clamp, and ceiling for integer marks) and report it only when it differs from the
 * current mark; setStarMark uses the same normalize but never reports. Measuring asks for exactly
 * the stars, gaps and padding.
 */
package com.prilelio.learner.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;


/**
 * 星级评分控件: a row of stars drawn in code. The mark may be fractional (a star is filled
 * partly) unless integer marks are asked for. While enabled, touching or dragging sets the mark
 * and reports it to the OnStarChangeListener; a disabled bar only shows the mark.
 */
public class CustomRatingBar extends View {

    public int starCount = 5;
    public float starSize;
    public float starDistance;
    public int fillColor = 0xFFFFB400;
    public int emptyColor = 0xFFE0E0E0;
    public boolean integerMark;
    public float starMark;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private OnStarChangeListener onStarChangeListener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Keeps at least one star.
        starCount = Math.max(1, starCount);
        starSize = 16 * dp;
        starDistance = 4 * dp;
        integerMark = false;
        starMark = 0;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.onStarChangeListener = listener;
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    /**
     * Shows {@code mark} stars (clamped to 0..starCount; rounded up when integer marks are on).
     * Setting the mark from code does not call the listener.
     */
    public void setStarMark(float mark) {
        starMark = normalize(mark);
        invalidate();
    }

    private float normalize(float mark) {
        if (mark < 0) {
            mark = 0;
        }
        if (mark > starCount) {
            mark = starCount;
        }
        // With integer marks 2.3 becomes 3; setIntegerMark does not renormalize the current mark,
        // so the rounding applies from the next set or touch.
        return integerMark ? (float) Math.ceil(mark) : mark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the default 16dp stars and 4dp gaps, five stars ask for 5 × 16 + 4 × 4 = 96dp plus
        // padding.
        int width = (int) (starSize * starCount + starDistance * (starCount - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // One star plus its gap per step: x = 47dp gives whole = 2 and inStar = 7/16 ≈ 0.44,
            // so the mark is 2.44, or 3 with integer marks; a touch in the gap after a star clamps
            // inStar to 1 and counts that star full.
            float step = starSize + starDistance;
            int whole = (int) (x / step);
            float inStar = Math.min(1f, Math.max(0f, (x - whole * step) / starSize));
            float mark = normalize(whole + (integerMark ? (inStar > 0 ? 1 : 0) : inStar));
            // Integer marks never drop below one star, so a touch left of the first star still
            // gives 1; fractional marks can reach 0.
            if (integerMark && mark < 1) {
                mark = 1;
            }
            // Dragging over the same spot yields the same mark and fires no repeated callbacks.
            if (mark != starMark) {
                starMark = mark;
                invalidate();
                if (onStarChangeListener != null) {
                    onStarChangeListener.onStarChange(starMark);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                // Calling performClick on lift lets click listeners and accessibility treat the
                // touch as a click.
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft() + i * (starSize + starDistance);
            buildStar(left, top, starSize);
            paint.setColor(emptyColor);
            canvas.drawPath(starPath, paint);
            // A mark of 2.44 fills stars 0 and 1 fully, fills 44% of star 2 from the left and
            // leaves the rest empty.
            float fill = Math.min(1f, Math.max(0f, starMark - i));
            if (fill > 0) {
                int save = canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                paint.setColor(fillColor);
                canvas.drawPath(starPath, paint);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * Five-pointed star inscribed in the square at (left, top) of side size.
     */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        // Ten points alternate between the outer radius and 0.4 of it at 36° steps, starting
        // straight up at -90°; every point is moved down by 5% of the size.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = (i % 2 == 0) ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy + (float) (r * Math.sin(angle)) + size * 0.05f;
            if (i == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }

    public interface OnStarChangeListener {
        void onStarChange(float star);
    }
}
