/*
 * Holds a list and inflates each row from a layout resource into a ViewCacheHolder, leaving
 * binding to subclasses: bindItem for full binds and bindPayloadItem for payload binds. When an
 * ItemViewTypeProvider is given, the view type it returns is also the layout resource to inflate.
 * The remove and insert helpers only notify RecyclerView, so the caller changes items first and
 * then calls them. refreshItem and refreshAll send PAYLOAD_REFRESH so those rows take the payload
 * path.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.recycler.holder.ViewCacheHolder;

/**
 * RecyclerView基础适配器
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewCacheHolder> {
    public static final String TAG = "a";
    /**
     * Payload marker sent by refreshItem and refreshAll; any non-empty payload list routes a bind
     * to bindPayloadItem.
     */
    public static final int PAYLOAD_REFRESH = 99999;
    public Context context;
    public LayoutInflater inflater;
    public List<T> items;
    /**
     * Layout to inflate; -1 when a viewTypeProvider is used, and in that case overwritten by
     * onCreateViewHolder with each view type.
     */
    public int layoutId;
    public ItemViewTypeProvider<T> viewTypeProvider;

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    public BaseRecyclerAdapter(Context context, List<T> items, ItemViewTypeProvider<T> viewTypeProvider) {
        // The -1 layout is replaced by the view type in onCreateViewHolder whenever
        // viewTypeProvider is non-null.
        this(context, items, -1);
        this.viewTypeProvider = viewTypeProvider;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewCacheHolder holder, int position) {
        T item = items.get(position);
        bindItem(holder, position, item);
    }

    //绑定子视图
    public abstract void bindItem(ViewCacheHolder holder, int position, T item);

    //绑定子视图（有payload）
    public void bindPayloadItem(ViewCacheHolder holder, int position, T item) {
    }

    //移除子项
    public void removeItemAt(int position) {
        // items must already have lost the entry. Later rows are rebound so the positions they got
        // at bind time stay current. Example: remove at 2 from 5 items leaves 4, so positions 2
        // and 3 (count 4 - 2 = 2) rebind. Removing the last row makes position equal size and
        // skips the range.
        notifyItemRemoved(position);
        //刷新
        if (position != items.size()) {
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    //插入子项
    public void insertItemAt(int position) {
        // items must already hold the new entry. Example: inserting at 2 into 4 items gives size
        // 5, so positions 2 to 4 (count 3) rebind, including the new row.
        notifyItemInserted(position);//刷新
        if (position != items.size()) {
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    //刷新子项
    public void refreshItem(int position) {
        // With this payload, RecyclerView calls the three-argument bind, which goes to
        // bindPayloadItem instead of a full bind.
        notifyItemChanged(position, PAYLOAD_REFRESH);
    }

    //刷新所有
    public void refreshAll() {
        // One notification per current row, each carrying the payload; an empty or null list sends
        // none.
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            notifyItemChanged(i, PAYLOAD_REFRESH);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The provider's value must be a layout resource id, because onCreateViewHolder inflates
        // it directly; without a provider every row has type 0 and uses layoutId.
        if (viewTypeProvider != null) {
            return viewTypeProvider.getViewType(items.get(position), position);
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewCacheHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            //如果没有payloads局部刷新,直接刷新整个子项
            bindItem(holder, position, items.get(position));
        } else {
            bindPayloadItem(holder, position, items.get(position));
        }
    }

    @Override
    public ViewCacheHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewTypeProvider != null) {
            // The type is stored in the shared field, so layoutId ends up holding the last type
            // created.
            layoutId = viewType;
        }
        // Passing parent without attaching gives the row proper layout params; RecyclerView
        // attaches it itself.
        View itemView = inflater.inflate(layoutId, parent, false);
        return new ViewCacheHolder(itemView);
    }

    //判断item view是否可见
    public boolean isPositionVisible(int position, RecyclerView.LayoutManager layoutManager) {
        if (layoutManager != null) {
            // The cast holds for LinearLayoutManager and its subclasses such as GridLayoutManager.
            // The range is inclusive and counts partly visible first and last rows as visible.
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
            if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                return true;
            }
        }
        return false;
    }
}
