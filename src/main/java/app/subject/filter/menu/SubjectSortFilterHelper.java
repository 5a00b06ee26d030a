/*
 * Keeps the parent's sort-code map but overrides buildMenuList with an empty body, so it sends no
 * menu data through the callback.
 */
package app.subject.filter.menu;

import android.content.Context;

import app.filter.config.menu.SortFilterDataHelper;

/**
 * 科目筛选菜单--排序(综合排序)
 * 不构建菜单数据
 */
public class SubjectSortFilterHelper extends SortFilterDataHelper {

    public static final String TAG = "a";

    public SubjectSortFilterHelper(Context context) {
        super(context);
    }

    @Override
    public void release() {

    }

    @Override
    public void buildMenuList() {
    }
}
