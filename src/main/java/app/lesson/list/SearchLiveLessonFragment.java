/*
 * Searches live lessons by keyword, page by page, lists the results, and keeps search history in a
 * per-user file. The keyword, page number and page size go to the endpoint as a parameter map.
 * Failures go to onLoadEmpty, a null body only ends the refresh, and the live lesson list with the
 * page total goes to handleResult. Rows of item type 0 get the live lesson layout and others the
 * no-data layout.
 */
package app.lesson.list;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.activity.BaseSearchFragment;
import app.activity2.StorageUtils;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.recycler.holder.ViewCacheHolder;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.view.LiveLessonItemView;

/**
 * @describe : 搜索直播间
 */
public class SearchLiveLessonFragment extends BaseSearchFragment<LessonEntity, LessonEntity> {
    @Override
    public String getHistoryKey() {
        // The path ends in the user id plus _live.json under the history folder, keeping it apart
        // from the lesson and school histories.
        return StorageUtils.getAppRootPath(activity) + File.separator + "history" +
                File.separator + User.getInstance().getUserId(activity) + "_live.json";
    }

    @Override
    public void requestData(boolean onRefresh) {
        // pageNo takes the base class's pageIndex, and keyWord the current search text.
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", keyword);
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        ApiClient.getLessonsDirectList(activity, params, new ApiCallback<PageRequestEntity>() {
            @Override
            public void onFail(Context context, String errorCode, String message) {
                super.onFail(context, errorCode, message);
                onLoadEmpty(onRefresh);
            }

            @Override
            public void onError(Context context, String errorCode, String message) {
                super.onError(context, errorCode, message);
                onLoadEmpty(onRefresh);
            }

            @Override
            public void onSuccess(PageRequestEntity data) {
                // A null body stops the refresh and leaves the list unchanged.
                if (data == null) {
                    finishRefresh(onRefresh);
                    return;
                }
                // Takes the live lesson list from the shared page entity, rather than the lesson
                // list the lesson searches use.
                List dataList = data.getLiveLessonList();
                handleResult(onRefresh, dataList, data.getPageTotal());
            }
        });
    }

    @Override
    public LessonEntity tryLazyLoad() {
        // Returns a new, empty entity on every call.
        return new LessonEntity();
    }

    @Override
    public int getItemType(LessonEntity t, int position) {
        // Type 0 gets a live lesson row; any other type gets the no-data layout, which bindItem
        // does not fill.
        if (t.getItemType() == 0) {
            return R.layout.layout_item_live_lesson;
        }
        return R.layout.layout_item_common_no_data;
    }

    @Override
    public void bindItem(ViewCacheHolder cache, int position, LessonEntity t) {
        if (t.getItemType() == 0) {
            ((LiveLessonItemView) cache.findView(R.id.view_item_live_lesson)).setViewShow(t);
        }
    }

    @Override
    public void onDataReceived(List<LessonEntity> dataList) {
        // Appends the received items to the existing list.
        this.dataList.addAll(dataList);
    }

    @Override
    public String getSearchHint() {
        return "搜索直播";
    }
}
