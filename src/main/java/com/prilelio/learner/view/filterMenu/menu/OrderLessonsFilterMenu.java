/*
 * Builds a filter bar with two sort menus. getTitleCreator makes the title row, getMenuCreatorList
 * supplies a SortMenuCreator with menu type 0 and another with type 1, and getDataHelper supplies
 * a CourseFilterDataHelper. Selections come back through DelegatingMenuCallback, which turns group
 * 0 and group 1 choices into primary and secondary FilterCallback calls as strings and also
 * forwards item clicks. Until setCallback has been given a callback, these events are dropped.
 */
package com.prilelio.learner.view.filterMenu.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prilelio.learner.view.filterMenu.title.LessonsOrderFilterTitleCreator;

import app.filter.config.menu.CourseFilterDataHelper;
import app.learner.core.base.widget.menu.BaseFilterMenu;
import app.learner.core.base.widget.menu.controller.BaseFilterMenuController;
import app.learner.core.base.widget.menu.creator.MenuCreatorBase;
import app.learner.core.base.widget.menu.title.TitleCreator;

import java.util.ArrayList;
import java.util.List;

public class OrderLessonsFilterMenu extends BaseFilterMenu {

    public FilterCallback callback;
    /**
     * Kept from getTitleCreator so that updateTitle can reach the title row it created.
     */
    public LessonsOrderFilterTitleCreator titleCreator;

    public static final String TAG = OrderLessonsFilterMenu.class.getSimpleName();

    public OrderLessonsFilterMenu(Context context) {
        this(context, null);
    }

    public OrderLessonsFilterMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderLessonsFilterMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    /**
     * Only secondary is written, into title item 1; primary is ignored. If getTitleCreator has not
     * run yet, the field is null and the call does nothing.
     */
    public void updateTitle(String primary, String secondary){
        TitleCreator titleCreator = this.titleCreator;
        if(titleCreator != null){
            titleCreator.setItemText(1,secondary);
        }
    }

    @Override
    public TitleCreator getTitleCreator() {
        // Each call builds a new title creator and replaces the stored one.
        titleCreator = new LessonsOrderFilterTitleCreator(context);
        return titleCreator;
    }

    @Override
    public List<MenuCreatorBase> getMenuCreatorList() {
        List<MenuCreatorBase> menuList = new ArrayList<>();
        // The second argument becomes each creator's getMenuType value.
        SortMenuCreator sortMenuCreator = new SortMenuCreator(context,0);
        menuList.add(sortMenuCreator);

        SortMenuCreator weightCreator = new SortMenuCreator(context,1);
        menuList.add(weightCreator);
        return menuList;
    }

    @Override
    public BaseFilterMenu.MenuActionListener getMenuCallback() {
        return new DelegatingMenuCallback();
    }

    @Override
    public BaseFilterMenuController getDataHelper() {
        return new CourseFilterDataHelper(context);
    }

    public class DelegatingMenuCallback implements BaseFilterMenu.MenuActionListener{


        @Override
        public void onMenuSelected(int groupId, Object data) {
            // String.valueOf turns null data into the string "null", and group ids other than 0
            // and 1 are ignored.
            switch (groupId){
                case 0://主排序选择
                    if(callback != null){
                        callback.onPrimarySelected(String.valueOf(data));
                    }
                    break;
                case 1:
                    if(callback != null){
                        callback.onSecondarySelected(String.valueOf(data));
                    }
                    break;
            }
        }

        @Override
        public void onMenuChanged(int itemPosition, Object data) {

        }

        @Override
        public void onItemClick(int itemPosition, View menuView) {
            if(callback != null){
                callback.onItemClick(itemPosition,menuView);
            }
        }
    }

    public interface FilterCallback{
        void onItemClick(int menuPosition,View itemView);
        void onPrimarySelected(String id);
        void onSecondarySelected(String id);
    }
}
