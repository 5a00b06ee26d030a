package app.subject.filter;

import app.learner.core.base.widget.menu.BaseConstants;

/**
 * 科目菜单选项配置类
 */
public class SubjectFilterOptions extends BaseConstants {

    // 科目选项列表
    public static String[] SUBJECT_OPTIONS = {
        "全部科目"
    };
}
