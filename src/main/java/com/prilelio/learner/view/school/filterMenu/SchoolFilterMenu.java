package com.prilelio.learner.view.school.filterMenu;

import android.content.Context;
import android.util.AttributeSet;

import com.prilelio.learner.view.filterMenu.LessonsFilterMenu;

/**
 * Filter bar of the school list: the lesson list's sort menu (综合排序 01, 评分降序 02, 距离最近 03,
 * the school list's limitType values). A choice goes to FilterCallback.onSelectionChanged.
 */
public class SchoolFilterMenu extends LessonsFilterMenu {

    public SchoolFilterMenu(Context context) {
        this(context, null);
    }

    public SchoolFilterMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolFilterMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
