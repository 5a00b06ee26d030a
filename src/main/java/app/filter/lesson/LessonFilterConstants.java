/*
 * Holds the lesson filter bar's column titles, indexed by column, and the three sort keys
 * LessonOrderMenu uses as option ids.
 */
package app.filter.lesson;

import app.learner.core.base.widget.menu.BaseConstants;

public class LessonFilterConstants extends BaseConstants {
    public static String[] titles = {"创建时间", "科目筛选"};

    public static final String SORT_KEY_1 = "01";
    public static final String SORT_KEY_2 = "02";
    public static final String SORT_KEY_3 = "03";

}
