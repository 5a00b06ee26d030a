/*
 * Supplies one sort menu. The constructor maps codes "01" to "03" to labels, and buildMenuList
 * wraps each pair as an entity, marks "01" selected and hands the list to the inherited
 * dataCallback as menu 0.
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
 * 排序(综合排序)筛选菜单数据控制器
 * 负责构建和管理排序筛选菜单的数据源
 */
public class SortFilterDataHelper extends BaseFilterMenuController {

    public static final String TAG = "a";
    public Map<String, String> sortOptions = new HashMap<>();

    public SortFilterDataHelper(Context context) {
        super(context);
        sortOptions.put("01", "综合排序");
        sortOptions.put("02", "评分降序");
        sortOptions.put("03", "距离最近");
    }

    @Override
    public void release() {

    }

    @Override
    public void buildMenuList() {
        // 0: 排序选项列表
        List<BaseFilterMenuEntity> sortOptions = new ArrayList<>();
        // The local list shadows the field of the same name, so the map must be reached through
        // this. List order follows HashMap order, not the order of the puts.
        for (String key : this.sortOptions.keySet()) {
            BaseFilterMenuEntity sortOptionEntity = new BaseFilterMenuEntity();
            sortOptionEntity.setId(key);
            sortOptionEntity.setTitle(this.sortOptions.get(key));
            sortOptionEntity.setSelected("01".equals(key));
            sortOptions.add(sortOptionEntity);
        }
        dataCallback.setMenuData(0, sortOptions);
    }
}
