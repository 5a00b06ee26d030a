/*
 * Declares the same header callbacks as PullRefreshHeader except `setRefreshing`. `onAttach` does
 * nothing by default, and every other method must be implemented.
 */
package app.ui.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class PullRefreshHeaderBase {

    public abstract View createView(Context context, ViewGroup parent);

    public void onAttach() {
    }

    public abstract void onScroll(int scrollY, int headerHeight, int maxDragHeight);

    public abstract void onRelease();

    public abstract void onDestroy();

    public abstract void reset();

}
