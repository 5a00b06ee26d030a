/*
 * Stacks ViewPager pages like cards. Pages at or left of center slide at one third of the normal
 * speed. Pages to the right are shrunk and pulled back over the current page, so only an
 * `offset`-pixel strip shows past it.
 */
package app.ui.pager.transform;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class OverlapPageTransformer implements ViewPager.PageTransformer
{
    public static final String TAG = "c";
    public int offset = 10;

    public OverlapPageTransformer(int offset)
    {
        this.offset = offset;
    }

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View page, float position)
    {
        if (position <= 0) {
            page.setTranslationX(0);
            // The width is divided by 3 in integer arithmetic before it is multiplied by the
            // position.
            page.setTranslationX(page.getWidth() / 3 * position);
        } else {
            // `offset * position` is a float, so the division is in floating point; for width 300,
            // offset 10 and position 1, scale is 290 / 300 ≈ 0.967.
            float scale = (page.getWidth() - offset * position) / page.getWidth();
            // The scale is only applied while it is positive, which is while offset * position is
            // less than the width.
            if (scale > 0) {
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
            // For width 300, offset 10 and position 1, the translation is -290, so the page's left
            // edge ends up 10 px right of where the centered page starts.
            page.setTranslationX(-(page.getWidth() - offset) * position);
        }
    }
}
