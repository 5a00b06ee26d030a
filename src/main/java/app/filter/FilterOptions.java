/*
 * Constants for the filter menu: three sort keys matched against menu item ids, two groups of
 * three option codes with identical values, and the titles of the two filter tabs.
 */
package app.filter;

import app.learner.core.base.widget.menu.BaseConstants;

/**
 * 筛选排序选项
 */
public class FilterOptions extends BaseConstants {
    
    public static final String SORT_KEY_COMPREHENSIVE="0";
    public static final String SORT_KEY_POPULARITY="1";
    public static final String SORT_KEY_QUALIFICATION="2";
    
    //选项类型
    public static final String CODE_01 = "01";
    public static final String CODE_02 = "02";
    public static final String CODE_03 = "03";

    public static final String CODE_ALT_01 = "01";
    public static final String CODE_ALT_02 = "02";
    public static final String CODE_ALT_03 = "03";
    /**
     * The default alternate code is CODE_ALT_03, so it holds "03".
     */
    public static final String CODE_ALT_DEFAULT = CODE_ALT_03;
    
    public static String[] FILTER_TITLES = {"筛选", "综合排序"};
    
}
