package com.prilelio.learner.baselibrary.view.recyclerView.wrap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.recycler.header.HeaderFooterAdapter;

/**
 * RecyclerView that can show header and footer views around its adapter's items. The adapter
 * given to setAdapter is wrapped in a HeaderFooterAdapter; changes the adapter reports are passed
 * on with the headers counted in, so positions given to the adapter stay its own.
 */
public class WrapRecyclerView extends RecyclerView {

    public HeaderFooterAdapter wrapAdapter;
    public RecyclerView.Adapter innerAdapter;

    /** headers and footers in display order; they are kept when the adapter changes */
    public final List<View> headerViews = new ArrayList<>();
    public final List<View> footerViews = new ArrayList<>();

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        innerAdapter = adapter;
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new HeaderFooterAdapter(adapter);
        for (View header : headerViews) {
            wrapAdapter.addHeader(header);
        }
        for (View footer : footerViews) {
            wrapAdapter.addFooter(footer);
        }
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
        wrapAdapter.adjustGridSpan(this);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        if (wrapAdapter != null) {
            wrapAdapter.adjustGridSpan(this);
        }
    }

    /** Inflates a header layout into this list and adds it after the other headers. */
    public View addHeaderView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addHeaderView(view);
        return view;
    }

    public View addHeaderView(View view) {
        addHeaderView(headerViews.size(), view);
        return view;
    }

    /** Adds a header at index among the headers (0 = first). */
    public void addHeaderView(int index, View view) {
        if (headerViews.contains(view)) {
            return;
        }
        ensureLayoutParams(view);
        headerViews.add(index, view);
        if (wrapAdapter != null) {
            // The adapter shows headers in the order they were added, so all are added again.
            for (View header : headerViews) {
                wrapAdapter.removeHeader(header);
            }
            for (View header : headerViews) {
                wrapAdapter.addHeader(header);
            }
        }
    }

    public void removeHeaderView(View view) {
        if (headerViews.remove(view) && wrapAdapter != null) {
            wrapAdapter.removeHeader(view);
        }
    }

    public void addFooterView(View view) {
        if (footerViews.contains(view)) {
            return;
        }
        ensureLayoutParams(view);
        footerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.addFooter(view);
        }
    }

    public void removeFooterView(View view) {
        if (footerViews.remove(view) && wrapAdapter != null) {
            wrapAdapter.removeFooter(view);
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    /** Scrolls so that the adapter's item at position is at the top. */
    public void moveToPosition(int position) {
        int target = position + getHeaderCount();
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(target, 0);
        } else {
            scrollToPosition(target);
        }
    }

    private void ensureLayoutParams(View view) {
        // Header and footer rows span the list's width.
        if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            int height = view.getLayoutParams() != null ? view.getLayoutParams().height : LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }

    public final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
        }
    };
}
