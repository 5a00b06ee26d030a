/*
 * Holds shared filter constants: three two-digit sort-type codes, the empty, "0" and "1" value
 * strings, and the label arrays a menu can show, which are one sort label and two duration labels.
 */
package app.filter.config;

import app.learner.core.base.widget.menu.BaseConstants;

/**
 * 筛选菜单选项配置类
 * 包含排序方式和课程时长等静态数据定义
 */
public class FilterOptions extends BaseConstants {
    // 排序方式类型
    public static final String SORT_COMPOSITE = "01";    // 综合排序
    public static final String SORT_SCORE = "02";        // 评分降序
    public static final String SORT_DISTANCE = "03";     // 距离最近
    public static final String EMPTY_VALUE = "";
    public static final String VALUE_ZERO = "0";
    public static final String VALUE_ONE = "1";

    // 排序选项列表
    public static String[] SORT_OPTIONS = {
            "综合排序"
    };


    // 课程时长选项列表
    public static String[] DURATION_OPTIONS = {
        "全部课程",
        "1个月内",
    };
}
