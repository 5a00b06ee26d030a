/*
 * Shrinks and dims ViewPager pages linearly with their distance from the center, losing 0.1 of
 * scale and alpha per page width. Each page pivots on its inner edge at mid-height, so it shrinks
 * toward the centered page.
 */
package app.ui.pager.transform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer
{

    public static final float MIN_SCALE = 0.9f;
    public static final float MIN_ALPHA = 0.9f;

    @Override
    public void transformPage(@NonNull View view, float position)
    {
        // Both branches compute 1 - |position| * 0.1; position -1 gives 0.9 and position 0.5 gives
        // 0.95.
        float scaleFactor = position < 0 ? (1 + position * (1 - MIN_SCALE)) : (1 - position * (1 - MIN_SCALE));
        float alphaFactor = position < 0 ? (1 + position * (1 - MIN_ALPHA)) : (1 - position * (1 - MIN_ALPHA));

        if (position < 0) {
            // Left pages pivot on their right edge and right pages on their left edge, so each
            // shrinks toward the middle.
            view.setPivotX(view.getWidth());
            view.setPivotY(view.getHeight() / 2);
        } else {
            view.setPivotX(0);
            view.setPivotY(view.getHeight() / 2);
        }
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        // `alphaFactor` goes negative beyond ten page widths, and the absolute value keeps the
        // alpha passed to the view non-negative.
        view.setAlpha(Math.abs(alphaFactor));
    }

}
