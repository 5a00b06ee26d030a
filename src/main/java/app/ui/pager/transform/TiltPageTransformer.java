/*
 * Animates ViewPager pages as a tilted stack. Pages at or left of center rotate 45 degrees per
 * page width and slide at one third speed. Pages to the right are shrunk, moved back by a full
 * width onto the current page, and shifted down.
 */
package app.ui.pager.transform;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class TiltPageTransformer implements ViewPager.PageTransformer{
    public int offset = 40;

    public void setOffset(int offset){
        this.offset = offset;
    }

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View page, float position){
        if (position <= 0) {
            page.setTranslationX(0);
            page.setRotation(45 * position);
            page.setTranslationX(page.getWidth() / 3 * position);
        } else {
            // For width 400, offset 40 and position 1, scale is (400 - 40) / 400 = 0.9, and the
            // page is moved down 0.8 * 40 = 32 px.
            float scale = (page.getWidth() - offset * position) / page.getWidth();
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationX(-page.getWidth() * position);
            page.setTranslationY(0.8f * offset * position);
        }
    }
}
