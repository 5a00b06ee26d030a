/*
 * Host contract for a drop-down: it receives picks and expand changes, and it reports the clicks
 * that should open the drop-down.
 */
package app.ui.dropdown.factory;

import app.ui.dropdown.callback.ItemSelectListener;
import app.ui.dropdown.callback.ViewClickListener;
import app.ui.dropdown.callback.VisibilityListener;

/**
 * 按钮组件，绑定数据
 */

public interface ViewHolderBinder<T> extends ItemSelectListener<T>, VisibilityListener {

    void bindClickListener(ViewClickListener listener);

}
