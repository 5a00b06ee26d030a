package app.learner.core.base.widget.menu.controller;

import android.content.Context;

import app.learner.core.base.widget.menu.MenuCallbacks;

/**
 * Supplies the entries of a filter menu bar. The bar attaches itself, then calls initView() and
 * buildMenuList(); a subclass hands each menu its entries with setMenuData(position, list) on the
 * attached listener (reachable under the names menuView, dataCallback, menuListener and
 * filterMenu), at once or when a request returns. release() is called when the bar goes away.
 */
public abstract class BaseFilterMenuController {

    public Context context;
    public Context mContext;

    public MenuCallbacks.MenuDataListener menuView;
    public MenuCallbacks.MenuDataListener dataCallback;
    public MenuCallbacks.MenuDataListener menuListener;
    public MenuCallbacks.MenuDataListener filterMenu;

    public BaseFilterMenuController(Context context) {
        this.context = context;
        this.mContext = context;
    }

    public void attach(MenuCallbacks.MenuDataListener listener) {
        menuView = dataCallback = menuListener = filterMenu = listener;
    }

    public void initView() {
    }

    public abstract void buildMenuList();

    public void release() {
    }
}
