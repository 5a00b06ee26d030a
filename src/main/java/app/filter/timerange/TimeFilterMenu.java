/*
 * Offers one column of four time-range choices, keyed "1" to "4". Each time buildMenuList runs,
 * the column is pushed to the inherited menuListener as column 0 with "1" selected. release has
 * nothing to free.
 */
package app.filter.timerange;

import android.content.Context;

import com.prilelio.learner.baselibrary.entity.BaseFilterMenuEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.filter.config.menu.SortFilterDataHelper;

public class TimeFilterMenu extends SortFilterDataHelper {
    public static final String TAG = "a";
    /**
     * Maps each key to its label. HashMap iteration order, not the order of the put calls, decides
     * the row order.
     */
    public Map<String, String> timeOptions;

    public TimeFilterMenu(Context context) {
        super(context);
        timeOptions = new HashMap<>();
        timeOptions.put("1", "1月之内");
        timeOptions.put("2", "3月之内");
        timeOptions.put("3", "半年之内");
        timeOptions.put("4", "1年之内");
    }

    @Override
    public void buildMenuList() {
        List<BaseFilterMenuEntity> dataList = new ArrayList();
        Set<String> keySet = timeOptions.keySet();
        // Key "1" is the default choice on every rebuild, because fresh entities are created each
        // time.
        String selectedId = "1";
        BaseFilterMenuEntity entity;
        for (String id : keySet) {
            entity = new BaseFilterMenuEntity();
            entity.setId(id);
            entity.setTitle(timeOptions.get(id));
            entity.setSelected(selectedId.equals(id));
            dataList.add(entity);
        }
        menuListener.setMenuData(0, dataList);
    }

    @Override
    public void release() {
        return;
    }
}
