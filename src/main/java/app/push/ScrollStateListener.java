/*
 * Receives true while the user drags a list or pager, and false otherwise.
 */
package app.push;

/**
 * 滑动状态监听接口
 */
public interface ScrollStateListener {

    public void onScrollingChanged(boolean isScrolling);
}
