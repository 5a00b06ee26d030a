/*
 * Wraps another RecyclerView adapter and shows header views before its items and footer views
 * after them. With H headers and N wrapped items, positions [0, H) are headers, [H, H+N) map to
 * wrapped position minus H, and the rest are footers. Each header or footer uses its SparseArray
 * key as its view type. `onCreateViewHolder` looks the type up among those keys to tell it apart
 * from the wrapped adapter's types. Header and footer holders are never bound. Adding or removing
 * one calls `notifyDataSetChanged`.
 */
package app.ui.recycler.header;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "a";
    // view types for headers and footers are taken from separate ranges
    public static int nextHeaderKey = 10000000;
    public static int nextFooterKey = 20000000;
    /**
     * SparseArray keeps its keys sorted, and keys only increase, so index order matches the order
     * in which headers were added, which is their display order.
     */
    public SparseArray<View> headerViews;
    public SparseArray<View> footerViews;
    public RecyclerView.Adapter wrappedAdapter;

    public HeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        this.headerViews = new SparseArray<>();
        this.footerViews = new SparseArray<>();
    }

    /**
     * Static forms of the private position checks, called from the span lookup in
     * `adjustGridSpan`.
     */
    public static boolean isHeaderPositionOf(HeaderFooterAdapter adapter, int position) {
        return adapter.isHeaderPosition(position);
    }

    public static boolean isFooterPositionOf(HeaderFooterAdapter adapter, int position) {
        return adapter.isFooterPosition(position);
    }

    /**
     * Wraps a header or footer view in a plain ViewHolder.
     */
    private RecyclerView.ViewHolder createStaticViewHolder(View view) {
        // ViewHolder is abstract, so an empty anonymous subclass is enough to hold an already
        // built view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + headerViews.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Headers come first, so a header's position is also its index in `headerViews`.
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // With 2 headers and 5 wrapped items, position 8 maps to footer index 8 - 2 - 5 = 1.
            int footerPosition = position - headerViews.size() - wrappedAdapter.getItemCount();
            return footerViews.keyAt(footerPosition);
        }

        int wrappedPosition = position - headerViews.size();
        return wrappedAdapter.getItemViewType(wrappedPosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // Header and footer holders hold fixed views and have no data to bind.
            return;
        }
        int wrappedPosition = position - headerViews.size();
        wrappedAdapter.onBindViewHolder(viewHolder, wrappedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderViewType(viewType)) {
            // The holder wraps the same View instance that was registered, not a newly inflated
            // one.
            return createStaticViewHolder(headerViews.get(viewType));
        }
        if (isFooterViewType(viewType)) {
            return createStaticViewHolder(footerViews.get(viewType));
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    private boolean isHeaderViewType(int viewType) {
        return headerViews.indexOfKey(viewType) >= 0;
    }

    private boolean isHeaderPosition(int position) {
        return position < headerViews.size();
    }

    private boolean isFooterViewType(int viewType) {
        return footerViews.indexOfKey(viewType) >= 0;
    }

    private boolean isFooterPosition(int position) {
        // Any position at or past H + N counts as a footer.
        return position >= headerViews.size() + wrappedAdapter.getItemCount();
    }

    private RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    /**
     * Removing a view that is not registered returns without notifying.
     */
    public void removeHeader(View view) {
        int index = headerViews.indexOfValue(view);
        if (index < 0) {
            return;
        }
        headerViews.removeAt(index);
        notifyDataSetChanged();
    }

    /**
     * A view already present is not added twice, but the adapter is still notified.
     */
    public void addFooter(View view) {
        int index = footerViews.indexOfValue(view);
        if (index < 0) {
            // Each new footer takes the next shared key, which becomes its view type.
            footerViews.put(nextFooterKey++, view);
        }
        notifyDataSetChanged();
    }

    public void addHeader(View view) {
        int index = headerViews.indexOfValue(view);
        if (index < 0) {
            headerViews.put(nextHeaderKey++, view);
        }
        notifyDataSetChanged();
    }

    public void removeFooter(View footer) {
        int index = footerViews.indexOfValue(footer);
        if (index < 0) {
            return;
        }
        footerViews.removeAt(index);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }

        int wrappedPosition = position - headerViews.size();
        wrappedAdapter.onBindViewHolder(holder, wrappedPosition, payloads);
    }

    /**
     * Makes headers and footers span the full width of a grid.
     */
    public void adjustGridSpan(RecyclerView recyclerView) {
        // Only a GridLayoutManager is changed, and it must already be set on the RecyclerView when
        // this runs. Wrapped items defer to the lookup that was installed before, which receives
        // the outer position, headers included.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean isHeaderOrFooter = isHeaderPositionOf(HeaderFooterAdapter.this, position) || isFooterPositionOf(HeaderFooterAdapter.this, position);
                    // Headers and footers take every column, so they fill a row of their own.
                    return isHeaderOrFooter ? layoutManager.getSpanCount() : spanSizeLookup.getSpanSize(position);
                }
            });
        }
    }

    public int getHeaderCount() {
        return headerViews == null ? 0 : headerViews.size();
    }

}
