/*
 * Tilts ViewPager pages around a pivot on their bottom edge. The rotation is `maxRotation` degrees
 * times the position, and it holds at ±maxRotation beyond one page. The pivot slides toward the
 * outer bottom corner as a page moves away, so a page appears to swing off its outer corner.
 */
package app.ui.pager.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RotatePageTransformer implements ViewPager.PageTransformer{
    public static final float MAX_ROTATION = 15.0f;
    public float maxRotation = MAX_ROTATION;

    @Override
    public void transformPage(View page, float position){
        // Pages more than one width to the left stay at -maxRotation, pivoting on the bottom right
        // corner.
        if (position < -1) {
            page.setRotation(maxRotation * -1f);
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight());
        } else if (position <= 1) {
            if (position < 0) {
                // The pivot moves from the center (position 0) to the right edge (position -1);
                // position -0.5 puts it at 0.75 of the width.
                page.setPivotX(page.getWidth() * (0.5f + 0.5f * (-position)));
                page.setPivotY(page.getHeight());
                page.setRotation(maxRotation * position);
            } else {
                // The pivot moves from the center toward the left edge; position 0.5 puts it at
                // 0.25 of the width.
                page.setPivotX(page.getWidth() * (0.5f * (1 - position)));
                page.setPivotY(page.getHeight());
                page.setRotation(maxRotation * position);
            }
        } else {
            // Pages more than one width to the right stay at +maxRotation, pivoting on the bottom
            // left corner.
            page.setRotation(maxRotation);
            page.setPivotX(page.getWidth() * 0);
            page.setPivotY(page.getHeight());
        }
    }
}
