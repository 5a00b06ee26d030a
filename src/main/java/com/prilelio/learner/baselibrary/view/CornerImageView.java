/*
 * Draws an image clipped to a rectangle whose four corners can each have their own radius. Radii
 * are read once from XML attributes; a corner left at 0 takes the shared allRadius. onLayout
 * records the view size, and onDraw uses that size to rebuild a clip path before letting the image
 * draw. When the view is too small for the radii, the image draws with no clipping.
 */
package com.prilelio.learner.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilelio.learner.baselibrary.R;

/**
 * 圆角图片控件
 */
public class CornerImageView extends AppCompatImageView {
    /**
     * 日志标识
     */
    public static final String TAG = CornerImageView.class.getSimpleName();
    /**
     * 裁剪的路径
     */
    public Path clipPath = new Path();
    /**
     * 所有的圆角大小
     */
    public int allRadius;
    /**
     * 左上角圆角大小
     */
    public int leftTopRadius;
    /**
     * 右上角圆角大小
     */
    public int rightTopRadius;
    /**
     * 右下角圆角大小
     */
    public int rightBottomRadius;
    /**
     * 左下角圆角大小
     */
    public int leftBottomRadius;
    /**
     * 宽度
     */
    public float width;
    /**
     * 高度
     */
    public float height;
    /**
     * 默认圆角大小
     */
    public int defaultRadius = 0;

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Canvas.clipPath is not supported on hardware-accelerated canvases below API 18, so older
        // devices draw in software.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        readAttributes(context, attrs);
    }

    /**
     * 获取每个圆角的弧度
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView);
        // A missing attribute yields 0, and dimensions are truncated to whole pixels.
        allRadius = a.getDimensionPixelOffset(R.styleable.CornerImageView_allRadius, defaultRadius);
        leftTopRadius = a.getDimensionPixelOffset(R.styleable.CornerImageView_left_top_radius, defaultRadius);
        rightTopRadius = a.getDimensionPixelOffset(R.styleable.CornerImageView_right_top_radius, defaultRadius);
        rightBottomRadius = a.getDimensionPixelOffset(R.styleable.CornerImageView_right_bottom_radius, defaultRadius);
        leftBottomRadius = a.getDimensionPixelOffset(R.styleable.CornerImageView_left_bottom_radius, defaultRadius);
        // For example, allRadius 16 with only left_top_radius 8 gives 8, 16, 16, 16. A corner
        // explicitly set to 0 also falls back to allRadius.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = allRadius;
        }
        if (defaultRadius == rightTopRadius) {
            rightTopRadius = allRadius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = allRadius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = allRadius;
        }
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // For example, all radii 20 need a width of at least 40 and a height above 40. A 100×30
        // view is drawn unclipped.
        int effectiveWidth = Math.max(leftTopRadius, leftBottomRadius)
                + Math.max(rightTopRadius, rightBottomRadius);
        int effectiveHeight = Math.max(leftTopRadius, rightTopRadius)
                + Math.max(leftBottomRadius, rightBottomRadius);
        if (width >= effectiveWidth && height > effectiveHeight) {
            clipPath.reset();
            // The path runs clockwise from the end of the top-left curve: along each straight
            // edge, then around each corner.
            clipPath.moveTo(leftTopRadius, 0);
            clipPath.lineTo(width - rightTopRadius, 0);
            // Each corner is a quadratic curve whose control point is the corner itself. This
            // approximates a rounded corner rather than tracing an exact circular arc.
            clipPath.quadTo(width, 0, width, rightTopRadius);
            clipPath.lineTo(width, height - rightBottomRadius);
            clipPath.quadTo(width, height, width - rightBottomRadius, height);
            clipPath.lineTo(leftBottomRadius, height);
            clipPath.quadTo(0, height, 0, height - leftBottomRadius);
            clipPath.lineTo(0, leftTopRadius);
            clipPath.quadTo(0, 0, leftTopRadius, 0);
            canvas.clipPath(clipPath);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both values are 0 before the first layout. The height test in onDraw then fails, so
        // nothing is clipped until the size is known.
        width = getWidth();
        height = getHeight();
    }
}
