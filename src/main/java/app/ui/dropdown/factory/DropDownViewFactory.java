/*
 * Creates a drop-down's content view and routes item picks to the listener.
 */
package app.ui.dropdown.factory;

import android.view.View;

import app.ui.dropdown.callback.ItemSelectListener;

/**
 * 弹出框内容建造者
 */

public interface DropDownViewFactory<T> {
    View createView(ItemSelectListener<T> listener);
}
