/*
 * Builds a filter bar with one title tab and one two-level category dropdown by supplying the base
 * filter menu with a MineFilterTitleCreator, a single MineFilterMenuCreator and a
 * SubjectSortFilterHelper. Menu events from the base class arrive in MenuCallbackForwarder, which
 * passes title picks on tab 0 and item clicks to the FilterCallback given to setCallback. The
 * title text switches between a count and a title through clearSelection and refreshSelection.
 * Because the title creator may not exist yet, a count request is kept in countShown and replayed
 * after loadMenuData.
 */
package com.prilelio.learner.view.mine.mineFilterMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prilelio.learner.view.mine.mineFilterMenu.menu.MineFilterMenuCreator;
import com.prilelio.learner.view.mine.mineFilterMenu.title.MineFilterTitleCreator;

import java.util.ArrayList;
import java.util.List;

import app.subject.filter.menu.SubjectSortFilterHelper;
import app.learner.core.base.widget.menu.BaseFilterMenu;
import app.learner.core.base.widget.menu.controller.BaseFilterMenuController;
import app.learner.core.base.widget.menu.creator.MenuCreatorBase;
import app.learner.core.base.widget.menu.title.TitleCreator;

public class MineFilterMenu extends BaseFilterMenu {

    public static final String TAG = MineFilterMenu.class.getSimpleName();

    /**
     * Assigned by getTitleCreator, and setListCount needs it to have been created there first.
     */
    public MineFilterTitleCreator titleCreator;

    /**
     * Optional receiver; each forward checks it for null, so events that arrive before setCallback
     * are dropped.
     */
    private FilterCallback callback;

    public interface FilterCallback {

        void onItemClick(int position, View anchorView);

        void onTitleSelected(String title);
    }

    public MineFilterMenu(Context context) {
        this(context, null);
    }

    public MineFilterMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineFilterMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListCount(String listCount){
        titleCreator.setCount(listCount);
    }

    @Override
    public TitleCreator getTitleCreator() {
        // Each call builds a new creator and replaces the stored one, so the field points at the
        // most recently built title view.
        titleCreator = new MineFilterTitleCreator(mContext);
        return titleCreator;
    }

    @Override
    public List<MenuCreatorBase> getMenuCreatorList() {
        // A single creator gives the dropdown one menu page, the parent and child category picker.
        List<MenuCreatorBase> list = new ArrayList<>();
        MineFilterMenuCreator category = new MineFilterMenuCreator(mContext);
        list.add(category);
        return list;
    }

    @Override
    public MenuActionListener getMenuCallback() {
        return new MenuCallbackForwarder();
    }

    @Override
    public BaseFilterMenuController getDataHelper() {
        return new SubjectSortFilterHelper(mContext);
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    private class MenuCallbackForwarder implements MenuActionListener {
        @Override
        public void onMenuSelected(int tab, Object data) {
            // Only tab 0 is forwarded, and data is turned into text with String.valueOf, so a null
            // arrives as "null".
            if (tab == 0) {
                if (callback != null) {
                    callback.onTitleSelected(String.valueOf(data));
                }
            }
        }

        @Override
        public void onMenuChanged(int tab, Object data) {

        }

        @Override
        public void onItemClick(int position, View anchorView) {
            if (callback != null) {
                callback.onItemClick(position, anchorView);
            }
        }
    }

    /**
     * Shows the count in place of the title. Asked before loadMenuData has built the bar (a page
     * does so in initData), it is remembered and applied once the bar is built.
     */
    public void clearSelection() {
        countShown = true;
        if (titleCreator != null) {
            titleCreator.showCount();
        }
    }

    public void refreshSelection() {
        // Clearing the flag keeps loadMenuData from switching back to the count on a later
        // rebuild.
        countShown = false;
        if (titleCreator != null) {
            titleCreator.showTitle();
        }
    }

    /** whether clearSelection asked for the count before the bar was built */
    public boolean countShown;

    @Override
    public void loadMenuData() {
        super.loadMenuData();
        // For example, clearSelection called in initData only sets the flag while titleCreator is
        // still null, and showCount takes effect here once super has built the bar.
        if (countShown) {
            titleCreator.showCount();
        }
    }

}
