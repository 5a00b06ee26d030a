/*
 * Supplies data for a two-menu course filter. The constructor fills a lesson-type map and a
 * time-range map, each from id to label. buildMenuList turns each map into a list of entities and
 * sends it through the inherited dataCallback, lesson types as menu 0 and time ranges as menu 1.
 * Both maps are HashMaps, so list order follows hash order, not insertion order.
 */
package app.filter.config.menu;

import android.content.Context;

import com.prilelio.learner.baselibrary.entity.BaseFilterMenuEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.learner.core.base.widget.menu.controller.BaseFilterMenuController;

/**
 * 课程筛选菜单数据控制器
 * 负责构建和管理课程类型和时间筛选菜单的数据源
 */
public class CourseFilterDataHelper extends BaseFilterMenuController {

    public static final String TAG = "b";
    public Map<String, String> sessionOptions = new HashMap<>();
    public Map<String, String> lessonTypeOptions = new HashMap<>();

    public CourseFilterDataHelper(Context context) {
        super(context);
        sessionOptions.put("1", "1月之内");
        sessionOptions.put("2", "3月之内");
        sessionOptions.put("3", "半年之内");
        sessionOptions.put("4", "1年之内");
        // The empty key stands for all lessons, and buildMenuList marks it as the initial
        // selection.
        lessonTypeOptions.put("", "全部课程");
        lessonTypeOptions.put("1", "视频课");
        lessonTypeOptions.put("2", "直播课");
        lessonTypeOptions.put("3", "线下课");
        lessonTypeOptions.put("4", "内容课");
    }

    @Override
    public void release() {

    }

    @Override
    public void buildMenuList() {
        List<BaseFilterMenuEntity> lessonTypes = new ArrayList<>();
        for (String key : lessonTypeOptions.keySet()) {
            BaseFilterMenuEntity sortOptionEntity = new BaseFilterMenuEntity();
            sortOptionEntity.setId(key);
            sortOptionEntity.setTitle(lessonTypeOptions.get(key));
            sortOptionEntity.setSelected("".equals(key));
            lessonTypes.add(sortOptionEntity);
        }
        dataCallback.setMenuData(0, lessonTypes);
        
        List<BaseFilterMenuEntity> session = new ArrayList<>();
        for (String key : sessionOptions.keySet()) {
            BaseFilterMenuEntity sortOptionEntity = new BaseFilterMenuEntity();
            sortOptionEntity.setId(key);
            sortOptionEntity.setTitle(sessionOptions.get(key));
            // Only key "0" would start selected, but the constructor adds keys "1" to "4", so
            // every time-range entry starts unselected.
            sortOptionEntity.setSelected("0".equals(key));
            session.add(sortOptionEntity);
        }
        dataCallback.setMenuData(1, session);
    }
}
