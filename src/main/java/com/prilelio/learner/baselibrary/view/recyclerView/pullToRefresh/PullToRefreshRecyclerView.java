package com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.learner.baselibrary.view.recyclerView.wrap.WrapRecyclerView;

import app.ui.recycler.creator.LoadViewCreator;
import app.ui.refresh.PullRefreshHeader;
import app.ui.refresh.PullRefreshHeaderBase;

/**
 * 下拉刷新、上拉加载更多的RecyclerView.
 * <p>
 * Refresh: with a refresh view creator added and refresh enabled, pulling down at the top of the
 * list pulls out the creator's header; released past the header's height it stays open and
 * onRefresh is called until stopRefresh(). autoRefresh() does the same without a pull.
 * <p>
 * Load more: with a load view creator added (its view is the last row) and load enabled,
 * reaching the bottom of a non-empty list starts loading: the footer shows its loading state and
 * onLoad is called until stopLoad(). After showNoMoreData() (last page) or showEmpty() (empty page,
 * footer hidden) nothing more loads until addLoadViewCreator/resetLoadViewCreator.
 */
public class PullToRefreshRecyclerView extends WrapRecyclerView {

    public interface OnPullToRefreshListener {
        void onRefresh();

        void onLoad();
    }

    public interface OnScrollStateListener {
        void onScrollStateChanged(RecyclerView recyclerView, int state);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /** the pull moves the header by this part of the finger's way */
    public static final float DRAG_RATE = 0.5f;

    public OnPullToRefreshListener listener;
    public boolean refreshEnable = true;
    public boolean loadEnable = true;

    public PullRefreshHeaderBase refreshViewCreator;
    public FrameLayout refreshContainer;
    public int refreshViewHeight;
    public boolean refreshing;

    public PullRefreshHeader loadViewCreator;
    public FrameLayout loadContainer;
    public View loadView;
    public boolean loading;
    /** the last page is shown */
    public boolean noMore;
    /** the footer is hidden (empty page) */
    public boolean loadHidden;

    private float downY = -1;
    private boolean dragging;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPullToRefreshListener(OnPullToRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
        updateLoadView();
    }

    public void addScrollStateListener(final OnScrollStateListener scrollStateListener) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                scrollStateListener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollStateListener.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    // ------------------------------------------------------------------ refresh

    /** Puts the creator's header at the top of the list, replacing an earlier one. */
    public void addRefreshViewCreator(PullRefreshHeaderBase creator) {
        if (refreshContainer != null) {
            removeHeaderView(refreshContainer);
            refreshViewCreator.onDestroy();
        }
        refreshViewCreator = creator;
        View view = creator.createView(getContext(), this);
        if (!(view.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            int height = view.getLayoutParams() != null ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        }
        refreshViewHeight = view.getLayoutParams().height;
        if (refreshViewHeight <= 0) {
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            refreshViewHeight = view.getMeasuredHeight();
        }
        // The container grows while pulled; the header sits at its bottom edge.
        refreshContainer = new FrameLayout(getContext());
        refreshContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshContainer.addView(view);
        addHeaderView(0, refreshContainer);
        creator.onAttach();
    }

    /** Starts a refresh as if the list had been pulled; runs after the current layout pass. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    startRefresh();
                }
            }
        });
    }

    public void stopRefresh() {
        refreshing = false;
        setRefreshHeight(0);
        if (refreshViewCreator != null) {
            refreshViewCreator.reset();
        }
    }

    private void startRefresh() {
        refreshing = true;
        if (refreshViewCreator != null) {
            setRefreshHeight(refreshViewHeight);
            refreshViewCreator.onRelease();
            scrollToPosition(0);
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void setRefreshHeight(int height) {
        if (refreshContainer == null) {
            return;
        }
        ViewGroup.LayoutParams params = refreshContainer.getLayoutParams();
        params.height = Math.max(0, height);
        refreshContainer.setLayoutParams(params);
    }

    private boolean canPull() {
        return refreshEnable && refreshViewCreator != null && !refreshing && !loading;
    }

    /**
     * The header (first row) is on screen at its place. canScrollVertically(-1) cannot tell: it
     * counts a collapsed header of height 0 as content above.
     */
    private boolean isAtTop() {
        return refreshContainer.getParent() == this && refreshContainer.getTop() >= getPaddingTop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!canPull()) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (downY < 0 || (!dragging && !isAtTop())) {
                    downY = e.getY();
                }
                int pulled = (int) ((e.getY() - downY) * DRAG_RATE);
                if (pulled > 0 && (dragging || isAtTop())) {
                    dragging = true;
                    int maxDrag = refreshViewHeight * 3;
                    pulled = Math.min(pulled, maxDrag);
                    setRefreshHeight(pulled);
                    refreshViewCreator.onScroll(pulled, refreshViewHeight, maxDrag);
                    return true;
                }
                if (dragging) {
                    // Pushed back above the start: the header closes and the list scrolls again.
                    dragging = false;
                    setRefreshHeight(0);
                    refreshViewCreator.reset();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int height = refreshContainer.getLayoutParams().height;
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && height >= refreshViewHeight) {
                        startRefresh();
                    } else {
                        setRefreshHeight(0);
                        refreshViewCreator.reset();
                    }
                }
                downY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }

    // ------------------------------------------------------------------ load more

    /** Sets the load view creator; its footer appears with initLoadView(). */
    public void setLoadViewCreator(PullRefreshHeader creator) {
        if (loadViewCreator != null && loadViewCreator != creator) {
            removeFooterView(loadContainer);
            loadViewCreator.onDestroy();
            loadContainer = null;
            loadView = null;
        }
        loadViewCreator = creator;
    }

    /** Shows the footer of the load view creator (added once) and makes it ready to load. */
    public void initLoadView() {
        if (loadViewCreator == null) {
            return;
        }
        if (loadContainer == null) {
            loadView = loadViewCreator.createView(getContext(), this);
            loadContainer = new FrameLayout(getContext());
            loadContainer.addView(loadView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    loadView.getLayoutParams() != null ? loadView.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT));
            addFooterView(loadContainer);
            loadViewCreator.onAttach();
        }
        noMore = false;
        loadHidden = false;
        loadViewCreator.reset();
        updateLoadView();
    }

    public void addLoadViewCreator(PullRefreshHeader creator) {
        setLoadViewCreator(creator);
        initLoadView();
    }

    /** After the last page or an empty page: the footer is shown again and loading resumes. */
    public void resetLoadViewCreator(PullRefreshHeader creator) {
        addLoadViewCreator(creator);
    }

    public PullRefreshHeader getLoadViewCreator() {
        return loadViewCreator;
    }

    public void stopLoad() {
        loading = false;
        if (loadViewCreator != null) {
            loadViewCreator.setRefreshing(false);
        }
    }

    /** The last page is listed: the footer says so and no more pages load. */
    public void showNoMoreData() {
        noMore = true;
        loadHidden = false;
        if (loadViewCreator instanceof LoadViewCreator) {
            ((LoadViewCreator) loadViewCreator).onNoMore();
        } else {
            // A footer that cannot say "no more" is hidden instead.
            loadHidden = true;
        }
        updateLoadView();
    }

    /** The list shows its empty placeholder: the footer is hidden and nothing more loads. */
    public void showEmpty() {
        loadHidden = true;
        updateLoadView();
    }

    private void updateLoadView() {
        if (loadView != null) {
            loadView.setVisibility(loadEnable && !loadHidden ? View.VISIBLE : View.GONE);
        }
    }

    private void checkLoad() {
        if (!loadEnable || loading || noMore || loadHidden || refreshing || listener == null
                || loadContainer == null || loadContainer.getParent() != this
                || innerAdapter == null || innerAdapter.getItemCount() == 0) {
            return;
        }
        int visible = getHeight() - getPaddingBottom() - loadContainer.getTop();
        loadViewCreator.onScroll(Math.max(0, Math.min(visible, loadContainer.getHeight())),
                loadContainer.getHeight(), loadContainer.getHeight());
        if (!canScrollVertically(1)) {
            loading = true;
            loadViewCreator.setRefreshing(true);
            listener.onLoad();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy >= 0) {
            checkLoad();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            checkLoad();
        }
    }
}
