/*
 * Builds the data for a three-tab filter menu: tab 0 lists lesson categories fetched from the
 * server, tab 1 the scope choices and tab 2 the sort choices. buildMenuList starts the lesson
 * request and fills tabs 1 and 2 at once from the maps built in the constructor. The lesson tab is
 * filled later, when the request succeeds. menuView and context are inherited from
 * BaseFilterMenuController.
 */
package app.dialog.filter.menu;

import static app.dialog.filter.FilterConstants.SCOPE_ALL;
import static app.dialog.filter.FilterConstants.SCOPE_CLASSMATES;
import static app.dialog.filter.FilterConstants.SORT_COMMENTS;
import static app.dialog.filter.FilterConstants.SORT_FAVORITES;
import static app.dialog.filter.FilterConstants.SORT_LIKES;
import static app.dialog.filter.FilterConstants.SORT_NEARBY;

import android.content.Context;

import com.prilelio.learner.baselibrary.entity.BaseFilterMenuEntity;
import com.prilelio.learner.entity.LessonItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.learner.core.base.widget.menu.controller.BaseFilterMenuController;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

public class LessonFilterMenu extends BaseFilterMenuController {
    public static final String TAG = LessonFilterMenu.class.getSimpleName();

    /**
     * Map option codes to display titles; each key becomes the id of a menu entry.
     */
    public Map<String, String> scopeMap, sortMap;

    public LessonFilterMenu(Context context) {
        super(context);
        scopeMap = new HashMap<>();
        scopeMap.put(SCOPE_ALL, "全部范围");
        scopeMap.put(SCOPE_CLASSMATES, "同学");

        sortMap = new HashMap<>();
        // The empty-string key is the sort entry that buildMenuList preselects.
        sortMap.put("","默认排序");
        sortMap.put(SORT_NEARBY, "附近");
        sortMap.put(SORT_LIKES, "点赞数");
        sortMap.put(SORT_COMMENTS, "评论数");
        sortMap.put(SORT_FAVORITES, "收藏数");
    }

    @Override
    public void initView() {
    }

    @Override
    public void buildMenuList() {
        loadLessonList();

        List<BaseFilterMenuEntity> scopeList = new ArrayList<>();
        // HashMap iteration order is unspecified, so the menu does not list entries in insertion
        // order.
        for (String key : scopeMap.keySet()) {
            BaseFilterMenuEntity entity = new BaseFilterMenuEntity();
            entity.setId(key);
            entity.setTitle(scopeMap.get(key));
            // The "all" scope entry is marked selected by default.
            entity.setSelected(SCOPE_ALL.equals(key));
            scopeList.add(entity);
        }
        // Index 1 is the scope tab, matching the second title in FilterConstants.
        menuView.setMenuData(1, scopeList);

        List<BaseFilterMenuEntity> sortList = new ArrayList<>();
        for (String key : sortMap.keySet()) {
            BaseFilterMenuEntity entity = new BaseFilterMenuEntity();
            entity.setId(key);
            entity.setTitle(sortMap.get(key));
            // Only the entry with the empty key starts selected.
            entity.setSelected("".equals(key));
            sortList.add(entity);
        }
        menuView.setMenuData(2, sortList);
    }

    public void loadLessonList() {
        // The result arrives asynchronously, so the lesson tab may be filled after the other two.
        // A null body or a null lesson list leaves it unset.
        ApiClient.getLessonsClassList(context, new ApiCallback<LessonItemEntity>() {

            @Override
            public void onSuccess(LessonItemEntity data) {
                if (data == null) {
                    return;
                }
                List<LessonItemEntity> lessonList = data.getLessonList();
                if (lessonList != null) {
                    List<BaseFilterMenuEntity> lessonMenuList = new ArrayList<>();
                    BaseFilterMenuEntity entity;
                    List<BaseFilterMenuEntity> childEntityList;
                    List<LessonItemEntity> childList;

                    BaseFilterMenuEntity childEntity;
                    for (LessonItemEntity item : lessonList) {
                        // Each top-level category becomes a menu entry. For a category with
                        // children A and B, its child list becomes [全部 (selected), A, B].
                        entity = createLessonItem(item.getId(), item.getName());

                        childList = item.getChildList();
                        childEntityList = new ArrayList<>();
                        // A category with a null or empty child list gets an empty, non-null list
                        // and no 全部 entry.
                        if (childList != null) {
                            if (childList.size() > 0) {
                                for (LessonItemEntity subItem : childList) {
                                    childEntity = createLessonItem(subItem.getId(), subItem.getName());
                                    childEntityList.add(childEntity);
                                }

                                // The inserted 全部 entry is selected and has no id set, unlike the
                                // real subcategories.
                                childEntityList.add(0, createSelectableItem("全部", true));

                            }
                        }
                        entity.setChildList(childEntityList);
                        lessonMenuList.add(entity);
                    }
                    // 插入全部--课程
                    lessonMenuList.add(0, createSelectableItem("全部", true));
                    // Index 0 receives the list headed by a selected 全部 entry, so two categories
                    // give three items in the tab.
                    setLessonMenu(lessonMenuList);
                }
            }
        });
    }

    /**
     * 课程分类筛选菜单
     *
     * @param list
     */
    public void setLessonMenu(List<BaseFilterMenuEntity> list) {
        menuView.setMenuData(0, list);
    }

    public BaseFilterMenuEntity createSelectableItem(String title, boolean selected) {
        BaseFilterMenuEntity e = new BaseFilterMenuEntity();
        e.setTitle(title);
        e.setSelected(selected);
        return e;
    }

    /**
     * Sets both title and showTitle to the same name, whereas createSelectableItem sets neither id
     * nor showTitle.
     */
    private BaseFilterMenuEntity createLessonItem(String id, String title) {
        BaseFilterMenuEntity entity = new BaseFilterMenuEntity();
        entity.setId(id);
        entity.setTitle(title);
        entity.setShowTitle(title);
        return entity;
    }
}
