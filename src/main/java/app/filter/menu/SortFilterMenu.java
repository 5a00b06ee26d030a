/*
 * Fills a two-tab filter menu from two maps that hold the same three sort options. In tab 0 the
 * comprehensive key "0" is preselected, and in tab 1 the popularity key "1" is.
 */
package app.filter.menu;

import android.content.Context;

import com.prilelio.learner.baselibrary.entity.BaseFilterMenuEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.filter.FilterOptions;
import app.learner.core.base.widget.menu.controller.BaseFilterMenuController;

/**
 * 排序筛选菜单
 */
public class SortFilterMenu extends BaseFilterMenuController {
    
    public static final String SORT_MENU_TAG ="a";
    
    public Map<String, String> sortOptions = new HashMap<>();
    public Map<String, String> typeOptions = new HashMap<>();
    
    
    public SortFilterMenu(Context context) {
        super(context);
        // The keys match the sort key constants in FilterOptions, so the equality checks in
        // buildMenuList find them.
        sortOptions.put("0", "综合排序");
        sortOptions.put("1","人气优先");
        sortOptions.put("2","资历优先");
        
        typeOptions.put("0","综合排序");
        typeOptions.put("1","人气优先");
        typeOptions.put("2","资历优先");
    }
    
    @Override
    public void buildMenuList() {
        //排序选项，默认选中综合排序
        List<BaseFilterMenuEntity> sortList = new ArrayList<>();
        // Items appear in HashMap iteration order, which is not guaranteed to follow the order of
        // the put calls.
        for (String key : sortOptions.keySet()) {
            BaseFilterMenuEntity entity = new BaseFilterMenuEntity();
            entity.setId(key);
            entity.setTitle(sortOptions.get(key));
            // With these maps exactly one item is preselected, the one with key "0"; each entity's
            // id carries the option key.
            entity.setSelected(FilterOptions.SORT_KEY_COMPREHENSIVE.equals(key));
            sortList.add(entity);
        }
        filterMenu.setMenuData(0, sortList);
    
        //排序选项，默认选中人气优先
        List<BaseFilterMenuEntity> typeList = new ArrayList<>();
        for (String key : typeOptions.keySet()) {
            BaseFilterMenuEntity entity = new BaseFilterMenuEntity();
            entity.setId(key);
            entity.setTitle(typeOptions.get(key));
            entity.setSelected(FilterOptions.SORT_KEY_POPULARITY.equals(key));
            typeList.add(entity);
        }
        // Index 1 is the second tab, and this list preselects key "1" instead.
        filterMenu.setMenuData(1, typeList);
    }
    
    @Override
    public void initView() {
    
    }
    
    
}
