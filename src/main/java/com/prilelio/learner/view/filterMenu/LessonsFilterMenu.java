/*
 * Configures a BaseFilterMenu for lessons with one sort menu, a sort data helper and a lessons
 * title bar. Host code listens through FilterCallback. The inner adapter passes item clicks to it,
 * and passes selections only when they come from the first menu. The title creator is kept so that
 * updateFilterTitle can rewrite the heading at slot 1 later.
 */
package com.prilelio.learner.view.filterMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prilelio.learner.view.filterMenu.menu.SortMenuCreator;
import com.prilelio.learner.view.filterMenu.title.LessonsFilterTitleCreator;

import java.util.ArrayList;
import java.util.List;

import app.filter.config.menu.SortFilterDataHelper;
import app.learner.core.base.widget.menu.BaseFilterMenu;
import app.learner.core.base.widget.menu.controller.BaseFilterMenuController;
import app.learner.core.base.widget.menu.creator.MenuCreatorBase;
import app.learner.core.base.widget.menu.title.TitleCreator;

public class LessonsFilterMenu extends BaseFilterMenu {

    public static final String TAG = LessonsFilterMenu.class.getSimpleName();

    public LessonsFilterTitleCreator titleCreator;
    /**
     * Stays null until setCallback is called, and every forwarding call checks it, so events
     * before then are dropped.
     */
    public FilterCallback callback;

    public LessonsFilterMenu(Context context) {
        this(context, null);
    }

    public LessonsFilterMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LessonsFilterMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface FilterCallback {
        void onItemClick(int index, View view);

        void onSelectionChanged(String value);

        void onSelectionCleared(String value);
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    @Override
    public BaseFilterMenuController getDataHelper() {
        return new SortFilterDataHelper(mContext);
    }

    @Override
    public MenuActionListener getMenuCallback() {
        return new MenuCallbackAdapter();
    }

    @Override
    public List<MenuCreatorBase> getMenuCreatorList() {
        List<MenuCreatorBase> list = new ArrayList<>();
        list.add(new SortMenuCreator(mContext));
        return list;
    }

    @Override
    public TitleCreator getTitleCreator() {
        // Each call builds a new title creator and replaces the stored one, so updateFilterTitle
        // always writes to the one returned most recently.
        titleCreator = new LessonsFilterTitleCreator(mContext);
        return titleCreator;
    }

    /**
     * The key is not used; the title always goes to slot 1, and nothing happens if getTitleCreator
     * has not run yet.
     */
    public void updateFilterTitle(String key, String title) {
        if (titleCreator != null) {
            titleCreator.setItemText(1, title);
        }
    }

    public class MenuCallbackAdapter implements MenuActionListener {

        @Override
        public void onItemClick(int index, View view) {
            if (callback != null) {
                callback.onItemClick(index, view);
            }
        }

        @Override
        public void onMenuChanged(int index, Object value) {
        }

        @Override
        public void onMenuSelected(int index, Object value) {
            // Only menu index 0 reaches the callback, and the value is turned into text with
            // String.valueOf, so a null value arrives as "null".
            if (index == 0) {
                if (callback != null) {
                    callback.onSelectionChanged(String.valueOf(value));
                }
            }
        }

    }

}
