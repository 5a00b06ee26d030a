/*
 * Callback that receives the item a user picked from a drop-down.
 */
package app.ui.dropdown.callback;

/**
 * 描述：  点击事件监听
 */

public interface ItemSelectListener<T> {
    void onItemSelected(T item);
}
