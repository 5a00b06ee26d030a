/*
 * Configures the base filter menu for this screen by overriding its factory methods: data comes
 * from TimeFilterMenu, the title from MineFilterTitle, and the single menu body from
 * SortFilterMenu. Menu events reach an adapter that forwards item clicks and menu-0 selections to
 * the listener given to setCallback. The adapter reads that field at event time, so the listener
 * can be set after construction.
 */
package app.mine.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prilelio.learner.view.mine.mineFilterMenu.MineFilterMenu;

import java.util.ArrayList;
import java.util.List;

import app.learner.core.base.widget.menu.MenuCallbacks.MenuActionListener;
import app.learner.core.base.widget.menu.controller.BaseFilterMenuController;
import app.learner.core.base.widget.menu.creator.MenuCreatorBase;
import app.learner.core.base.widget.menu.title.TitleCreator;
import app.filter.sort.SortFilterMenu;
import app.filter.timerange.TimeFilterMenu;
import app.filter.minetitle.MineFilterTitle;

public class MineFilterMenuView extends MineFilterMenu {
    public MenuItemListener menuCallback;

    public MineFilterMenuView(Context context) {
        this(context, null);
    }

    public MineFilterMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineFilterMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BaseFilterMenuController getDataHelper() {
        return new TimeFilterMenu(context);
    }

    @Override
    public TitleCreator getTitleCreator() {
        // The new title creator is stored in the inherited titleCreator field as well as returned.
        titleCreator = new MineFilterTitle(context);
        return titleCreator;
    }

    @Override
    public MenuActionListener getMenuCallback() {
        return new MenuCallbackAdapter();
    }

    @Override
    public List<MenuCreatorBase> getMenuCreatorList() {
        List<MenuCreatorBase> menuCreatorList = new ArrayList<>();
        menuCreatorList.add(new SortFilterMenu(context));
        return menuCreatorList;
    }

    public void setCallback(MenuItemListener callback) {
        this.menuCallback = callback;
    }

    public class MenuCallbackAdapter implements MenuActionListener {

        @Override
        public void onItemClick(int position, View v) {
            if (menuCallback != null) {
                menuCallback.onItemClick(position, v);
            }
        }

        @Override
        public void onMenuSelected(int position, Object data) {
            // Selections in other menus are dropped, and String.valueOf turns a null choice into
            // the text "null".
            if (position == 0 && menuCallback != null) {
                menuCallback.onValueSelected(String.valueOf(data));
            }
        }

        @Override
        public void onMenuChanged(int position, Object data) {

        }
    }

    /**
     * Receives the chosen value as text, and raw item clicks with their position.
     */
    public interface MenuItemListener {
        void onValueSelected(String sortType);
        void onItemClick(int position, View v);
    }
}
