/*
 * Configures a filter menu bar on top of BaseFilterMenu by giving it a title creator, a data
 * controller and three menu creators. It then turns the menu events that BaseFilterMenu reports
 * into calls on one MenuListener. The creators are built in the order lesson, author, location.
 * Their getMenuType values 0, 1 and 2 are the action codes that MenuEventRouter switches on. The
 * listener is optional: it lives in callback, is set through setCallback, and every route checks
 * it for null before calling it.
 */
package com.prilelio.learner.view.circleFilterMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prilelio.learner.view.circleFilterMenu.menu.AuthorMenuCreator;
import com.prilelio.learner.view.circleFilterMenu.menu.LessonMenuCreator;
import com.prilelio.learner.view.circleFilterMenu.menu.LocationMenuCreator;
import com.prilelio.learner.view.circleFilterMenu.title.CircleFilterTitleCreator;

import app.learner.core.base.widget.menu.BaseFilterMenu;
import app.learner.core.base.widget.menu.creator.MenuCreatorBase;
import app.learner.core.base.widget.menu.controller.BaseFilterMenuController;
import app.learner.core.base.widget.menu.title.TitleCreator;
import app.dialog.filter.menu.LessonFilterMenu;

import java.util.ArrayList;
import java.util.List;

public class CircleFilterMenu extends BaseFilterMenu {

    public static final String TAG = CircleFilterMenu.class.getSimpleName();
    /**
     * Read by MenuEventRouter each time an event arrives, so it can be set or replaced after the
     * router exists; while it is null, events are dropped.
     */
    public MenuListener callback;

    /**
     * The shorter constructors chain down to the three-argument one, passing null attributes and a
     * default style of 0.
     */
    public CircleFilterMenu(Context context) {
        this(context, null);
    }

    public CircleFilterMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFilterMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(MenuListener callback) {
        this.callback = callback;
    }

    /**
     * 获取标题创建器
     */
    @Override
    public TitleCreator getTitleCreator() {
        return new CircleFilterTitleCreator(context);
    }

    @Override
    public List<MenuCreatorBase> getMenuCreatorList() {
        // A fresh list holding fresh creator instances is built on each call.
        List<MenuCreatorBase> list = new ArrayList<>();
        list.add(new LessonMenuCreator(context));    // 课程类型
        list.add(new AuthorMenuCreator(context));   // 作者
        list.add(new LocationMenuCreator(context));    // 区域
        return list;
    }

    /**
     * 获取菜单操作监听器
     */
    @Override
    public MenuActionListener getMenuCallback() {
        return new MenuEventRouter();
    }

    /**
     * 获取数据助手
     */
    @Override
    public BaseFilterMenuController getDataHelper() {
        return new LessonFilterMenu(context);
    }

    public class MenuEventRouter implements MenuActionListener {
        @Override
        public void onItemClick(int action, View view) {
            // Only action 3 is handled, as the menu being dismissed; any other item-click action
            // is ignored.
            switch (action) {
                case 3:
                    if (callback != null) {
                        callback.onMenuDismissed();
                    }
                    break;
            }
        }

        @Override
        public void onMenuSelected(int action, Object value) {
            // action 为各菜单创建器的类型值
            switch (action) {
                // Codes 0, 1 and 2 match the getMenuType values of the lesson, author and location
                // creators. String.valueOf passes on the value's toString, or the text "null" for
                // a null value.
                case 0:
                    if (callback != null) {
                        callback.onLessonSelected(String.valueOf(value));
                    }
                    break;
                case 1:
                    if (callback != null) {
                        callback.onAuthorSelected(String.valueOf(value));
                    }
                    break;
                case 2:
                    if (callback != null) {
                        callback.onLocationSelected(String.valueOf(value));
                    }
                    break;
            }
        }

        /**
         * Changes are not forwarded; only onMenuSelected and onItemClick reach the listener.
         */
        @Override
        public void onMenuChanged(int action, Object value) {

        }
    }


    /**
     * Each id argument is the String.valueOf of the value the matching menu reported.
     */
    public interface MenuListener {
        void onMenuDismissed();

        void onAuthorSelected(String id);

        void onLessonSelected(String id);

        void onLocationSelected(String id);
    }
}
