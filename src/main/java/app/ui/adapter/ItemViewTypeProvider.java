/*
 * Maps an item and its position to a view type that the base adapter also inflates as a layout
 * resource id.
 */
package app.ui.adapter;

/**
 * 提供RecyclerView子项的视图类型
 */
public interface ItemViewTypeProvider<T> {
    int getViewType(T item, int position);
}
