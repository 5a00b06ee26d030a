/*
 * Searches lessons by keyword, page by page, lists the results, and keeps this search's history in
 * a per-user file. Each request sends the keyword with the base class's page index and size.
 * Failures go to onLoadEmpty, a null body only ends the refresh, and any other result goes to
 * handleResult with the page total. Rows of item type 0 get the lesson layout and others get the
 * no-data layout.
 */
package app.lesson.list;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;

import app.activity.BaseSearchFragment;
import app.activity2.StorageUtils;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.recycler.holder.ViewCacheHolder;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.find.LessonItemEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.view.LessonItemView;

/**
 * @describe : 搜索课程
 */
public class SearchLessonFragment extends BaseSearchFragment<LessonItemEntity, LessonItemEntity> {
    @Override
    public String getHistoryKey() {
        // The path is the app root, then history, then the user id followed by _lesson.json, so
        // each user and each search kind has its own history file.
        return StorageUtils.getAppRootPath(activity) + File.separator + "history" +
                File.separator + User.getInstance().getUserId(activity) + "_lesson.json";
    }

    @Override
    public void requestData(boolean onRefresh) {
        // 组装参数，请求课程列表
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", keyword);
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        // The other filter arguments are passed as empty strings; only the keyword and paging
        // values are supplied.
        ApiClient.getLessonList(activity, "", keyword, "", pageIndex, pageSize, new ApiCallback<PageRequestEntity>() {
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
                handleResult(onRefresh, data.getLessonInfos(), data.getPageTotal());
            }
        });
    }

    @Override
    public LessonItemEntity tryLazyLoad() {
        // Returns a new, empty entity on every call.
        return new LessonItemEntity();
    }

    @Override
    public int getItemType(LessonItemEntity t, int position) {
        // Type 0 gets a lesson row; any other type gets the no-data layout, which bindItem does
        // not fill.
        if (t.getItemType() == 0) {
            return R.layout.layout_item_lesson;
        }
        return R.layout.layout_item_common_no_data;
    }

    @Override
    public void bindItem(ViewCacheHolder cache, int position, LessonItemEntity t) {
        if (t.getItemType() == 0) {
            ((LessonItemView) cache.findView(R.id.view_lesson_item)).setViewShow(t);
        }
    }

    @Override
    public void onDataReceived(List<LessonItemEntity> dataList) {
        // Appends the received items to the existing list.
        this.dataList.addAll(dataList);
    }

    @Override
    public String getSearchHint() {
        return "搜索课程";
    }
}
