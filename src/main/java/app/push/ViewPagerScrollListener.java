/*
 * ViewPager counterpart of RecyclerScrollListener with the same mapping: dragging reports true,
 * settling or idle reports false, and a null listener makes state changes no-ops.
 */
package app.push;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerScrollListener extends ViewPager.SimpleOnPageChangeListener {

    /**
     * Public and mutable, so it can be replaced or cleared after construction; the null check
     * covers a cleared listener.
     */
    public ScrollStateListener listener;

    public ViewPagerScrollListener(ScrollStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        if(listener == null){
            return;
        }
        /**
         *  SCROLL_STATE_IDLE  ：初始状态
         SCROLL_STATE_DRAGGING：接触状态
         SCROLL_STATE_SETTLING：滑动状态
         */
        if(state == ViewPager.SCROLL_STATE_DRAGGING){
            listener.onScrollingChanged(true);
        }else if(state == ViewPager.SCROLL_STATE_SETTLING || state == ViewPager.SCROLL_STATE_IDLE){
            listener.onScrollingChanged(false);
        }
    }
}
