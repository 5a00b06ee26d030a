package app.learner.core.base.widget.menu.creator;

import android.content.Context;
import android.view.View;

import com.prilelio.learner.baselibrary.entity.BaseFilterMenuEntity;

import java.util.List;

import app.learner.core.base.widget.menu.MenuCallbacks;

/**
 * One drop-down menu of a filter bar. The bar calls initView() once (the subclass inflates its
 * view and keeps it in view / contentView / mContentView), then getView() whenever it opens the
 * menu, after refresh(). setData gets the entries from the data controller. A choice is reported
 * through selectListener (mSelectCallback) and the menu closes itself through menuController
 * (mMenuController, menuHost).
 */
public abstract class MenuCreatorBase {

    public Context context;
    public Context mContext;

    public View view;
    public View contentView;
    public View mContentView;

    public MenuCallbacks.OnMenuSelectListener selectListener;
    public MenuCallbacks.OnMenuSelectListener mSelectCallback;

    public MenuCallbacks.MenuController menuController;
    public MenuCallbacks.MenuController mMenuController;
    public MenuCallbacks.MenuController menuHost;

    public MenuCreatorBase(Context context) {
        this.context = context;
        this.mContext = context;
    }

    public void attach(MenuCallbacks.MenuController controller, MenuCallbacks.OnMenuSelectListener listener) {
        menuController = mMenuController = menuHost = controller;
        selectListener = mSelectCallback = listener;
    }

    public abstract void initView();

    public abstract View getView();

    /** the id the bar passes to MenuActionListener.onMenuSelected for this menu's choices */
    public abstract int getMenuType();

    public abstract void setData(List<BaseFilterMenuEntity> data);

    /** called each time the menu is about to open */
    public void refresh() {
    }

    /** back to the default choice */
    public void reset() {
    }
}
