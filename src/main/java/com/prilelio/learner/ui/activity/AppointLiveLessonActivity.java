/*
 * Shows a paged list of live lessons fetched with ApiClient.getSubscribeList, using the page index
 * and size held by BaseListActivity. A null response only ends loading. Otherwise the appointed
 * live lessons and the page total go to onDataLoaded, and server or network errors report
 * onLoadFailed. Rows with item type 0 render as live lessons with the price hidden, and any other
 * type gets the shared no-data layout.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.view.LiveLessonItemView;

import app.ui.recycler.holder.ViewCacheHolder;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import java.util.List;

public class AppointLiveLessonActivity extends BaseListActivity<LessonEntity, LessonEntity> {

    public static final String TAG = AppointLiveLessonActivity.class.getSimpleName();


    @Override
    public String getPageTitle() {
        return "直播预约";
    }

    @Override
    public void requestData(final boolean refresh) {
        // The refresh flag is captured by the callback, so every outcome is reported against the
        // same kind of load that started it.
        ApiClient.getSubscribeList(context, pageIndex, pageSize, new ApiCallback<PageRequestEntity>() {

            @Override
            public void onSuccess(PageRequestEntity data) {
                // A null body ends the loading state without adding rows and without counting as a
                // failure.
                if (data == null) {
                    finishLoading(refresh);
                    return;
                }
                onDataLoaded(refresh, data.getAppointLiveLessons(), data.getPageTotal());

            }

            @Override
            public void onServerError(Context context, String errorMsg, String errorCode) {
                // The inherited handler runs first, then the load for this refresh flag is marked
                // failed.
                super.onServerError(context, errorMsg, errorCode);
                onLoadFailed(refresh);
            }

            @Override
            public void onNetworkError(Context context, String errorMsg, String errorCode) {
                super.onNetworkError(context, errorMsg, errorCode);
                onLoadFailed(refresh);
            }
        });
    }

    @Override
    public void addData(List<LessonEntity> data) {
        // Appends each page as received; nothing here filters duplicates.
        dataList.addAll(data);
    }

    @Override
    public int getItemLayout(LessonEntity data, int position) {
        if (data.getItemType() == 0) {
            return R.layout.layout_item_live_lesson;
        }
        return R.layout.layout_item_common_no_data;
    }

    @Override
    public void bindItem(ViewCacheHolder holder, int position, LessonEntity data) {
        if (data.getItemType() == 0) {
            LiveLessonItemView liveLessonItemView = (LiveLessonItemView) holder.findView(R.id.view_item_live_lesson);

            liveLessonItemView.setShowPrice(false);
            liveLessonItemView.setViewShow(data);
        }
    }
}
