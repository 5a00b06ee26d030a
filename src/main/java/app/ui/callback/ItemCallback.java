/*
 * Callback that receives an item when it is added or removed; the click adapter passes a no-op
 * instance on each bind.
 */
package app.ui.callback;

public interface ItemCallback<T> {
    void onItemAdded(T obj);

    void onItemRemoved(T obj);
}
