/*
 * Lists all live lessons page by page, with a title bar added above the list. requestData asks the
 * server for page pageIndex of size pageSize; a non-null answer goes to handleResult with its
 * lessons and page total, a null one only ends the refresh, and a failed or erroring request shows
 * the empty state. onDataReceived appends each page to dataList, and rows whose item type is 0 are
 * drawn as lessons while any other type gets the no-data layout.
 */
package com.prilelio.learner.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.view.LiveLessonItemView;

import app.framework.base.BaseListActivity2;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.recycler.holder.ViewCacheHolder;
import app.ui.title.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播课列表：a title bar above the pull-to-refresh list of live lessons, fetched page by page
 * from getLessonsDirectList with an empty keyword (all live lessons).
 */
public abstract class BaseLiveLessonFragment extends BaseListActivity2<LessonEntity, LessonEntity> {

    public TitleBar titleView;

    @Override
    public void initView(View view) {
        // The bar goes on top of the list page's root layout.
        titleView = new TitleBar.Builder(activity, (ViewGroup) view).setTitle("直播课").build();
        super.initView(view);
    }

    @Override
    public void requestData(final boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", "");
        // pageIndex and pageSize come from the list base class, which advances the page between
        // loads.
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        ApiClient.getLessonsDirectList(activity, params, new ApiCallback<PageRequestEntity>() {
            @Override
            public void onSuccess(PageRequestEntity data) {
                if (data == null) {
                    // A null answer ends the refresh without touching the list.
                    finishRefresh(isRefresh);
                    return;
                }
                handleResult(isRefresh, data.getLiveLessonList(), data.getPageTotal());
            }

            @Override
            public void onFail(Context context, String errorCode, String message) {
                super.onFail(context, errorCode, message);
                // Both a failed and an erroring request show the empty state for this load.
                onLoadEmpty(isRefresh);
            }

            @Override
            public void onError(Context context, String errorCode, String message) {
                super.onError(context, errorCode, message);
                onLoadEmpty(isRefresh);
            }
        });
    }

    @Override
    public void onDataReceived(List<LessonEntity> data) {
        // Appends, so each new page follows the ones already shown.
        dataList.addAll(data);
    }

    /** The placeholder row of an empty list. */
    @Override
    public LessonEntity tryLazyLoad() {
        return new LessonEntity();
    }

    @Override
    public int getItemType(LessonEntity itemData, int position) {
        // Item type 0 is a lesson row; any other value draws the no-data layout.
        return itemData.getItemType() == 0 ? R.layout.layout_item_live_lesson : R.layout.layout_item_common_no_data;
    }

    @Override
    public void bindItem(ViewCacheHolder vh, int position, LessonEntity itemData) {
        // The no-data row has nothing to bind.
        if (itemData.getItemType() == 0) {
            ((LiveLessonItemView) vh.findView(R.id.view_item_live_lesson)).setViewShow(itemData);
        }
    }
}
