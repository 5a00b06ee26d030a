/*
 * Extends the base adapter so that full binds go through bindItemWithCallback with a shared no-op
 * ItemCallback, while payload binds still reach the base class's bindPayloadItem. Subclasses set
 * up item clicks in bindItemWithCallback and can hold a PositionSelectListener that receives an
 * index.
 */
package app.ui.adapter;

import android.content.Context;

import java.util.List;

import app.ui.callback.ItemCallback;
import app.ui.recycler.holder.ViewCacheHolder;

/**
 * 绑定viewHolder实现子项的点击事件
 */
public abstract class BaseClickAdapter<T> extends BaseRecyclerAdapter<T> {

    public BaseClickAdapter(Context context, List<T> items, int layoutId) {
        super(context, items, layoutId);
    }

    public BaseClickAdapter(Context context, List<T> items, ItemViewTypeProvider<T> viewTypeProvider) {
        super(context, items, viewTypeProvider);
    }

    @Override
    public void onBindViewHolder(ViewCacheHolder holder, int position) {
        T item = items.get(position);
        // A full bind goes to bindItemWithCallback rather than bindItem, always with
        // emptyCallback, so add and remove events are ignored unless a subclass passes its own
        // callback.
        bindItemWithCallback(holder, position, item, emptyCallback);
    }

    @Override
    public void onBindViewHolder(ViewCacheHolder holder, int position, List<Object> payloads) {
        // An empty payload list routes back to the two-argument bind above, so full binds end in
        // bindItemWithCallback; a payload such as PAYLOAD_REFRESH goes to the base class and on to
        // bindPayloadItem.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public PositionSelectListener selectListener;

    public void setSelectListener(PositionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Shared no-op callback; both methods ignore their item.
     */
    public ItemCallback<T> emptyCallback = new ItemCallback<T>() {
        @Override
        public void onItemAdded(T obj) {
        }

        @Override
        public void onItemRemoved(T obj) {
        }
    };

    //绑定子项并实现点击事件
    public abstract void bindItemWithCallback(ViewCacheHolder holder, int position, T item, ItemCallback<T> callback);

    public interface PositionSelectListener {
        void onPositionSelected(int index);
    }
}
