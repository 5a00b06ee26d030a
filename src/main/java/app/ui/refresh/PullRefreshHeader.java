/*
 * Abstract callbacks for a pull-to-refresh header: create its view, follow drag progress, react to
 * release and to the refreshing state, then reset or destroy it. `onAttach` is an optional no-op
 * hook.
 */
package app.ui.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class PullRefreshHeader {

    public abstract View createView(Context context, ViewGroup parent);

    public void onAttach() {
    }

    public abstract void onScroll(int scrollY, int headerHeight, int maxDragHeight);

    public abstract void onRelease();

    public abstract void setRefreshing(boolean refreshing);

    public abstract void onDestroy();

    public abstract void reset();

}
