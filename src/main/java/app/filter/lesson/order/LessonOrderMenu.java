/*
 * Fills a two-column lesson filter menu through the inherited menuListener. Column 0 gets the
 * fixed sort options at once. Column 1 gets a subject tree fetched from ApiClient. The fetch only
 * starts when buildMenuList runs, because loadLessons is called at its end. Column 1 arrives
 * later, in the async callback, and is never set if the response or its list is null.
 */
package app.filter.lesson.order;

import android.content.Context;

import com.prilelio.learner.baselibrary.entity.BaseFilterMenuEntity;
import com.prilelio.learner.entity.LessonItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.learner.core.base.widget.menu.controller.BaseFilterMenuController;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.filter.lesson.LessonFilterConstants;

public class LessonOrderMenu extends BaseFilterMenuController {

    public static final String TAG = "a";
    /**
     * Maps each sort key to its label; filled in the constructor and read by buildMenuList.
     * Because it is a HashMap, rows follow hash order, not the order of the put calls.
     */
    public Map<String, String> sortOptions;

    public LessonOrderMenu(Context context) {
        super(context);
        sortOptions = new HashMap<>();
        sortOptions.put(LessonFilterConstants.SORT_KEY_1, "创建时间");
        sortOptions.put(LessonFilterConstants.SORT_KEY_2, "评分降序");
        sortOptions.put(LessonFilterConstants.SORT_KEY_3, "距离最近");
    }

    /**
     * Builds an entry with its id and with the label in both title and showTitle; selection is
     * left at the entity's default.
     */
    private BaseFilterMenuEntity createItemWithId(String id, String title) {
        BaseFilterMenuEntity item = new BaseFilterMenuEntity();
        item.setId(id);
        item.setTitle(title);
        item.setShowTitle(title);
        return item;
    }

    @Override
    public void initView() {
    }

    @Override
    public void buildMenuList() {
        List<BaseFilterMenuEntity> dataList = new ArrayList();
        Set<String> keySet = sortOptions.keySet();
        // The first sort key is marked selected on every build, whatever was picked before.
        String selectedId = LessonFilterConstants.SORT_KEY_1;
        BaseFilterMenuEntity entity;
        for (String id : keySet) {
            entity = new BaseFilterMenuEntity();
            entity.setId(id);
            entity.setTitle(sortOptions.get(id));
            entity.setSelected(id.equals(selectedId));
            dataList.add(entity);
        }
        menuListener.setMenuData(0, dataList);

        // 加载课程筛选菜单数据
        loadLessons();
    }

    public void loadLessons() {
        ApiClient.getLessonsClassList(mContext, new ApiCallback<LessonItemEntity>() {
            @Override
            public void onSuccess(LessonItemEntity result) {
                // A null result, or a null lesson list below, leaves column 1 unchanged.
                if (result == null){
                    return;
                }
                List<LessonItemEntity> subjects = result.getLessonList();
                if (subjects != null) {
                    List<BaseFilterMenuEntity> dataList = new ArrayList<>();
                    BaseFilterMenuEntity parentItem;
                    for (LessonItemEntity entity : subjects) {
                        parentItem = newItemFrom(LessonOrderMenu.this, entity.getId(), entity.getName());
                        List<LessonItemEntity> children = entity.getChildList();
                        List<BaseFilterMenuEntity> childItems = new ArrayList<>();
                        // A subject without children gets an empty child list and no "全部" header.
                        // A subject with children gets a selected "全部" entry placed first.
                        // Example: subjects A(x, y) and B() give [全部, A{全部, x, y}, B{}].
                        if (children != null && children.size() > 0) {
                            BaseFilterMenuEntity childItem;
                            for (LessonItemEntity child : children) {
                                childItem = newItemFrom(LessonOrderMenu.this, child.getId(), child.getName());
                                childItems.add(childItem);
                            }
                            childItems.add(0, createCheckedItem("全部", true));
                        }
                        parentItem.setChildList(childItems);
                        dataList.add(parentItem);
                    }
                    // The top-level "全部" entry has no id and is preselected, like the child
                    // headers.
                    dataList.add(0, createCheckedItem("全部", true));
                    applyItems(dataList);
                }
            }
        });
    }

    /**
     * Static bridge to the private createItemWithId, called from the anonymous callback.
     */
    public static BaseFilterMenuEntity newItemFrom(LessonOrderMenu lessonOrderMenu, String id, String name) {
        return lessonOrderMenu.createItemWithId(id, name);
    }

    public void applyItems(List<BaseFilterMenuEntity> dataList){
        menuListener.setMenuData(1, dataList);
    }

    /**
     * Builds an entry with no id; used for the "全部" rows, which carry only a title and a selection
     * state.
     */
    public BaseFilterMenuEntity createCheckedItem(String title, boolean isChecked) {
        BaseFilterMenuEntity item = new BaseFilterMenuEntity();
        item.setTitle(title);
        item.setSelected(isChecked);
        return item;
    }

}
