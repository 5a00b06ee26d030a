/*
 * Implements the pull-to-refresh listener with empty refresh and load callbacks, so both events
 * are ignored.
 */
package app.ui.refresh;

import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;

public class NoOpRefreshListener implements PullToRefreshRecyclerView.OnPullToRefreshListener {

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoad() {

    }
}
