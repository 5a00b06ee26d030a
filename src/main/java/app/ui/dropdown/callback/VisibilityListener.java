/*
 * Callback told whether a drop-down became expanded or collapsed.
 */
package app.ui.dropdown.callback;

/**
 * 画面可见照会
 */

public interface VisibilityListener {

    void onExpandChanged(boolean isExpand);
}
