/*
 * Draws a top background: a rectangle from the top down to height minus curveHeight, with a
 * downward curve below it, both filled with a left-to-right gradient. onMeasure sets the size,
 * onSizeChanged sets the gradient shader, and onDraw uses both.
 */
package app.topbar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.prilelio.learner.R;

public class TopBgView extends View {
    public Paint paint;
    public Rect bounds = new Rect(0, 0, 0, 0);
    public Path path = new Path();
    public int curveHeight;
    public int height;
    public int width;
    public int startColor;
    public int endColor;

    public TopBgView(Context context) {
        this(context, null);
    }

    public TopBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainTopBgView);
        // Attributes are read by index. curveHeight defaults to 0, which leaves the rectangle at
        // full height, and endColor defaults to startColor, which gives a flat fill.
        curveHeight = typedArray.getDimensionPixelSize(0, 0);
        startColor = typedArray.getColor(1, Color.parseColor("#303F9F"));
        endColor = typedArray.getColor(2, startColor);
        paint = new Paint();
        paint.setAntiAlias(true);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(startColor);
        bounds.set(0, 0, width, height - curveHeight);
        canvas.drawRect(bounds, paint);

        path.reset();
        path.moveTo(0, height - curveHeight);
        // The curve's lowest point is halfway to the control point: with height 200 and
        // curveHeight 40, the rectangle ends at 160 and the curve reaches down to 180 in the
        // middle.
        path.quadTo(width >> 1, height, width, height - curveHeight);

        canvas.drawPath(path, paint);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthSize = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Width and height are taken only from EXACTLY specs. Otherwise the previous values stay,
        // and since they start at 0, a side first measured with AT_MOST or UNSPECIFIED measures 0.
        if (widthSize == MeasureSpec.EXACTLY) {
            width = modeWidth;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the measured width. Until the first size change, the paint has no
        // shader and fills with solid startColor.
        LinearGradient linearGradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
    }
}
