/*
 * Callback that receives the view clicked to open a drop-down.
 */
package app.ui.dropdown.callback;

import android.view.View;

/**
 * 组件点击事件
 */

public interface ViewClickListener {

    void onViewClicked(View v);
}
