/*
 * Turns the vertical scroll offset into an alpha from 0 to 255, reaching 255 once the offset
 * reaches the distance set by setMaxScrollDistance, and reports it to an optional listener on each
 * scroll change.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ChangeAlphaScrollView extends NestedScrollView {
    private OnAlphaScrollListener listener;
    private float scrollThreshold;
    private static final String TAG = ChangeAlphaScrollView.class.getSimpleName();

    public ChangeAlphaScrollView(Context context) {
        super(context);
    }

    public ChangeAlphaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeAlphaScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A threshold of zero, the default until setMaxScrollDistance is called, turns off all
        // alpha callbacks.
        if (scrollThreshold==0){
            return;
        }
        int alpha=255;
        if (t>=scrollThreshold){
            alpha = 255;
        }else if (t<0){
            alpha = 0;
        }else{
            // Linear scale: with a threshold of 200 and t of 50, 50/200 × 255 = 63.75, which the
            // cast truncates to 63.
            alpha = (int)((t/scrollThreshold) * 255);
        }
        if (listener!=null){
            listener.onAlphaChanged(alpha);
        }
    }

    public void setListener(OnAlphaScrollListener listener) {
        this.listener = listener;
    }

    /**
     * 设置最大的滚动距离
     * @param maxScrollDistance
     */
    public void setMaxScrollDistance(float maxScrollDistance) {
        this.scrollThreshold = maxScrollDistance;
    }

    public interface OnAlphaScrollListener{
        void onAlphaChanged(int alpha);
        void onScrollPositionChanged(int x,int y,int oldx,int oldy);
    }



    /**
     * No-op implementation of both callbacks, so a caller can override just the one it needs.
     */
    public static class ScrollListenerAdapter implements OnAlphaScrollListener{

        @Override
        public void onAlphaChanged(int alpha) {

        }

        @Override
        public void onScrollPositionChanged(int x, int y, int oldx, int oldy) {

        }
    }

}
