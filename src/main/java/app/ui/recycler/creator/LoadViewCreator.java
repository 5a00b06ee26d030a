package app.ui.recycler.creator;

import app.ui.refresh.PullRefreshHeader;

/**
 * Creates and drives the load-more footer of a PullToRefreshRecyclerView. Besides the
 * PullRefreshHeader calls (setRefreshing(true) while a page loads, reset() when more pages can be
 * loaded again), the footer is told when the last page has been reached.
 */
public abstract class LoadViewCreator extends PullRefreshHeader {

    /** The last page is shown; the footer says so until reset(). */
    public abstract void onNoMore();
}
