/*
 * Holds static floating-window flags and the shared view that FloatVideoWindow embeds.
 */
package app.floatwindow;

import android.view.View;

public class FloatViewState {

    /**
     * 当前悬浮窗的展示状态
     */
    public static boolean isShown =false;

    public static boolean isAttached =false;

    public static View floatView;
}
