/*
 * Turns RecyclerView scroll states into a boolean for ScrollStateListener: true only while
 * dragging, and false when settling after release or idle. With no listener, state changes are
 * ignored.
 */
package app.push;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动状态监听
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    public ScrollStateListener listener;

    public RecyclerScrollListener(ScrollStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        if(listener == null){
            return;
        }
        /**
         *  SCROLL_STATE_IDLE  ：初始状态
         SCROLL_STATE_DRAGGING：接触状态
         SCROLL_STATE_SETTLING：滑动状态
         */
        if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
            listener.onScrollingChanged(true);
        }else if(newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE){
            listener.onScrollingChanged(false);
        }
    }
}
