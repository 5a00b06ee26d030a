/*
 * Fades ViewPager pages by their offset from the center. A centered page is fully opaque, a page
 * one width away has the `alpha` field's value, and pages farther out keep that value.
 */
package app.ui.pager.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer{
    public static final float DEFAULT_ALPHA = 0.5f;
    public float alpha = DEFAULT_ALPHA;

    @Override
    public void transformPage(View page, float position){
        if (position < -1) {
            page.setAlpha(alpha);
        } else if (position <= 1) {
            if (position < 0) {
                // Alpha rises linearly from `alpha` at -1 to 1 at 0; with alpha 0.5 and position
                // -0.5 this gives 0.5 + 0.5 * 0.5 = 0.75.
                float factor = alpha + (1 - alpha) * (position + 1);
                page.setAlpha(factor);
            } else {
                // Mirror of the left side, falling from 1 at position 0 to `alpha` at position 1.
                float factor = alpha + (1 - alpha) * (1 - position);
                page.setAlpha(factor);
            }
        } else {
            page.setAlpha(alpha);
        }
    }
}
