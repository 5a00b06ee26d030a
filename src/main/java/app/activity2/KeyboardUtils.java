/*
 * Static helpers that get the InputMethodManager from a view's context, or from a given context,
 * to hide, show or toggle the soft keyboard, or to ask whether input is active. Each skips the
 * keyboard call when the service is null.
 */
package app.activity2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @功能：键盘相关工具类
 */
public class KeyboardUtils {

    public static final String TAG = "l";

    /**
     * 隐藏键盘
     *
     * @param view 用于获取`InputMethodManager`对象的视图组件
     */
    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The window token tells the manager which window's keyboard to hide; flag 0 sets no
            // extra hide options.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     *
     * @param view 用于获取`InputMethodManager`对象的视图组件
     */
    public static void showKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Focus is requested first so the view can receive the keyboard input it asks for.
            view.requestFocus();
            manager.showSoftInput(view, 0);
        }
    }

    /**
     * 切换键盘的显示状态
     *
     * @param view 用于获取`InputMethodManager`对象的视图组件
     */
    public static void toggleKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The view is used only to get the service; the toggle does not target it.
            manager.toggleSoftInput(0, 0);
        }
    }

    /**
     * 检查在给定上下文中输入方法管理器是否处于活动状态
     *
     * @param context 应用程序上下文，用于获取系统服务
     * @param view    可选参数，检查该视图上的输入方法是否活动
     * @return 返回一个布尔值，表示输入方法是否处于活动状态
     */
    public static boolean isKeyboardActive(Context context, View view) {
        boolean bFlag = true;
        // 获取输入方法管理器系统服务
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 如果提供了视图，则检查该视图上的输入方法是否活动
        if (view != null) {
            // With a view, this asks whether that view is the active input target; a null manager
            // gives false in both branches.
            bFlag = imm != null && imm.isActive(view);
        } else {
            // 否则，检查默认情况下输入方法是否活动
            bFlag = imm != null && imm.isActive();
        }
        return bFlag;
    }
}
