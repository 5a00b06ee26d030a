/*
 * Turns RecyclerView scrolling into a title alpha from 0 to 255 for subclasses' onAlphaChanged,
 * ramping over threshold pixels as the second item rises above the top edge.
 */
package app.ui.title;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * title滚动监听器，根据滚动距离回调背景透明度
 */

public abstract class TitleScrollListener extends RecyclerView.OnScrollListener {
    public static final String EMPTY = "";
    // 距离范围
    public int threshold;

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        // Any layout manager other than LinearLayoutManager makes this cast throw.
        LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
        // 屏幕顶部的项目位置
        int pos = manager.findFirstVisibleItemPosition();
        View firstVisibleChildView = manager.findViewByPosition(pos);
        if (firstVisibleChildView == null) {
            return;
        }
        // 该View顶部的位置
        int itemHeight = firstVisibleChildView.getTop();
        // With threshold 200 and the second item's top at -100, alpha is 100 / 200 * 255 = 127.5,
        // truncated to 127; a top past -200 gives 255.
        if (pos > 1) {   // 第三个Item开始不处理
            return;
        }
        if (pos == 0) {  // 第一个Item时透明度为最小,即透明
            this.onAlphaChanged(0);
        } else if (itemHeight <= 0 && -itemHeight <= threshold) {
            // 渐变
            onAlphaChanged((int) (-itemHeight / (float) threshold * 255));
        } else if (itemHeight <= 0 && -itemHeight > threshold) {
            onAlphaChanged(255);
        }
    }

    /**
     * @param alpha title背景透明度
     */
    public abstract void onAlphaChanged(int alpha);
}
