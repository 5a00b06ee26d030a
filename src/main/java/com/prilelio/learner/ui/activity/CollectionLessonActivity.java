/*
 * Shows a paged list of collected lessons from ApiClient.getCollectLessonList on a light grey
 * page, with a plain title bar and 8dp grey gaps between rows. A null response only ends loading.
 * Otherwise the lesson infos and the page total go to onDataLoaded, and server or network errors
 * mark the load failed. Item type 0 rows bind through LessonItemView, and any other type shows the
 * common no-data layout.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.find.LessonItemEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.view.LessonItemView;

import app.ui.decoration.DividerItemDecoration;
import app.ui.recycler.holder.ViewCacheHolder;
import app.activity2.DensityUtil;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.title.TitleBar;

import java.util.List;

public class CollectionLessonActivity extends BaseListActivity<LessonItemEntity, LessonItemEntity> {

    public static final String TAG = CollectionLessonActivity.class.getSimpleName();

    /**
     * No presenter is built; data arrives only through requestData.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public Drawable getBackground() {
        // A color resource is loaded as a drawable for the page background, matching the title bar
        // color.
        return ContextCompat.getDrawable(context, R.color.color_f7f7f7);
    }

    @Override
    public void initTitleBar() {
        titleBar = new TitleBar.Builder(context)
                .setTitle("收藏课程")
                .setBarBackground(R.color.color_f7f7f7)
                .build();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The 8dp spacing is converted to pixels for the screen density before it is handed to the
        // divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(1,
                0,
                DensityUtil.dp2px(context, 8.0F),
                ContextCompat.getColor(context, R.color.color_f5f5f5));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestData(final boolean refresh) {
        ApiClient.getCollectLessonList(context, pageIndex, pageSize, new ApiCallback<PageRequestEntity>() {

            @Override
            public void onSuccess(PageRequestEntity data) {
                // A null body stops the loading state without adding rows or counting as a
                // failure.
                if (data == null) {
                    finishLoading(refresh);
                    return;
                }
                onDataLoaded(refresh, data.getLessonInfos(), data.getPageTotal());
            }

            @Override
            public void onServerError(Context context, String errorMsg, String errorCode) {
                // The callback's own error handling runs before this load is marked failed.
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
    public void addData(List<LessonItemEntity> data) {
        // Each page is appended to dataList as received.
        dataList.addAll(data);
    }

    @Override
    public int getItemLayout(LessonItemEntity data, int position) {
        if (data.getItemType() == 0) {
            return R.layout.layout_item_lesson;
        }
        return R.layout.layout_item_common_no_data;
    }

    @Override
    public void bindItem(ViewCacheHolder holder, int position, LessonItemEntity data) {
        // Placeholder rows are left as inflated; only lesson rows are filled.
        if (data.getItemType() == 0) {
            LessonItemView lessonItemView = (LessonItemView) holder.findView(R.id.view_lesson_item);
            lessonItemView.setViewShow(data);
        }
    }
}
