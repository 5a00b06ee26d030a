/*
 * Holds the string codes for the scope and sort filter options and the default titles of the three
 * filter tabs, in tab order: lesson type, scope, sort.
 */
package app.dialog.filter;

import app.learner.core.base.widget.menu.BaseConstants;

public class FilterConstants extends BaseConstants {

    /**
     * 全部范围
     */
    public static final String SCOPE_ALL = "1";

    /**
     * 同学范围
     */
    public static final String SCOPE_CLASSMATES = "2";

    /**
     * 排序：附近
     */
    public static final String SORT_NEARBY = "01";
    /**
     * 排序：点赞数
     */
    public static final String SORT_LIKES = "02";
    /**
     * 排序：评论数
     */
    public static final String SORT_COMMENTS = "03";
    /**
     * 排序：收藏数
     */
    public static final String SORT_FAVORITES = "04";

    /**
     * The array positions match the menu indexes 0, 1 and 2 that LessonFilterMenu fills.
     */
    public static String[] FILTER_TITLES = {
            "学习类型",
            "全部范围",
            "默认排序"
    };
}
