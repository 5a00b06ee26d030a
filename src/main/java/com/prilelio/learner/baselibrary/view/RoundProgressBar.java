/*
 * Holds progress and max behind synchronized setters that clamp and then post an invalidate, so
 * they can be called off the UI thread. onDraw reads both to draw a grey ring, an arc spanning
 * progress/max of 360° from the top, and the truncated percentage in the centre.
 */
package com.prilelio.learner.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;


/**
 * 圆形进度条: a ring with the done part drawn from 12 o'clock clockwise and the percentage in the
 * middle (used by the upload and download dialogs).
 */
public class RoundProgressBar extends View {

    public int max = 100;
    public int progress;
    public int roundColor = 0xFFE0E0E0;
    public int progressColor = 0xFF00C4BE;
    public int textColor = 0xFF333333;
    public float roundWidth;
    public float textSize;
    public boolean textVisible = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        roundWidth = 4 * dp;
        textSize = 14 * dp;
        textVisible = true;
        // max is at least 1 from here on, and setMax rejects anything lower, so the divisions in
        // onDraw never divide by zero.
        max = Math.max(1, max);
    }

    public synchronized void setMax(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("max must be positive");
        }
        this.max = max;
        // Lowering max pulls progress down with it: progress 80 with setMax(50) leaves 50, shown
        // as 100%.
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Clamped to 0..max. Safe to call from a worker thread.
     */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by half the stroke so the ring fits: a 100px square with a 4px stroke gives radius
        // 48.
        float radius = Math.min(cx, cy) - roundWidth / 2f;
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);

        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(progressColor);
        // -90 starts at 12 o'clock; progress 25 of 100 sweeps 90°, ending at 3 o'clock.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

        if (textVisible) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The cast truncates, so 2 of 3 shows 66%, not 67%.
            String text = (int) (100f * progress / max) + "%";
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their average puts the
            // middle of the text at cy.
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, paint);
        }
    }
}
