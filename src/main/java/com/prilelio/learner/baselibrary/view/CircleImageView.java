/*
 * Clips the image view's normal drawing to the largest circle centred in the view, then strokes a
 * ring in borderColor over its edge when borderWidth is above zero. The constructor turns a
 * fit-centre scale type into centre-crop and sets the border paint to stroke. onDraw rebuilds the
 * clip path from the current size on every draw, so no size state is kept between draws.
 */
package com.prilelio.learner.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;


/**
 * 圆形图片控件: draws whatever drawable it holds clipped to the largest centred circle, with an
 * optional ring (civ_border_width / civ_border_color).
 */
public class CircleImageView extends AppCompatImageView {

    public Path clipPath = new Path();
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int borderWidth;
    public int borderColor = Color.WHITE;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderWidth = 0;
        if (getScaleType() == ScaleType.FIT_CENTER) {
            // a circle crop of a letter-boxed picture would leave empty sides
            setScaleType(ScaleType.CENTER_CROP);
        }
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For a 200x120 view the radius is 60, centred at (100, 60); a zero width or height
        // returns before anything is drawn.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Restoring to the saved count limits the clip to the image, so the ring drawn afterwards
        // is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke straddles its path, so the circle is inset by half the width to keep the
            // ring inside: width 4 and radius 60 stroke at 58, covering 56 to 60.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
