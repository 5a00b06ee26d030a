package app.learner.core.base.widget.menu;

import android.view.View;

import com.prilelio.learner.baselibrary.entity.BaseFilterMenuEntity;

import java.util.List;

/**
 * The interfaces that tie a filter menu bar (BaseFilterMenu) to its title creator, its menu
 * creators and its data controller.
 */
public interface MenuCallbacks {

    /**
     * What the bar reports to its owner.
     */
    interface MenuActionListener {
        /** a title item was tapped (also items that open no menu, such as a refresh icon) */
        void onItemClick(int position, View view);

        /**
         * an entry was chosen in a menu
         *
         * @param menuType the menu creator's getMenuType()
         * @param id       the chosen entry's id (may be null for "全部"-type entries)
         */
        void onMenuSelected(int menuType, Object id);

        /**
         * a menu received new data
         *
         * @param position the menu's position in the bar
         * @param data     the List&lt;BaseFilterMenuEntity&gt; it received
         */
        void onMenuChanged(int position, Object data);
    }

    /**
     * Receives the entries a data controller builds for the menu at a position.
     */
    interface MenuDataListener {
        void setMenuData(int position, List<BaseFilterMenuEntity> data);
    }

    /**
     * Lets a menu close itself after a choice or a cancel.
     */
    interface MenuController {
        void closeMenu(boolean notifyTitle);
    }

    /**
     * A menu reports the entry the user chose (id and the text to show in the title).
     */
    interface OnMenuSelectListener {
        void onSelected(String id, String title);
    }
}
