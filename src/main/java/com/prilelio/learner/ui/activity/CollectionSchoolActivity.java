/*
 * Adds a search icon to the title bar that opens SearchActivity. requestData asks
 * ApiClient.getCollectSchoolList for the current page. A null response only ends loading.
 * Otherwise the result goes to onDataLoaded, and server or network errors report onLoadFailed.
 * Rows are spaced by 8dp dividers; item type 0 binds a SchoolItemView, and any other type shows
 * the common no-data layout.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.SchoolEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.view.school.SchoolItemView;

import app.ui.decoration.DividerItemDecoration;
import app.ui.recycler.holder.ViewCacheHolder;
import app.activity2.DensityUtil;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.title.TitleBar;

import java.util.List;

/**
 * Paged list of collected schools, shown with SchoolItemView rows.
 */
public class CollectionSchoolActivity extends BaseListActivity<SchoolEntity, SchoolEntity> {

    public static final String TAG = CollectionSchoolActivity.class.getSimpleName();

    @Override
    public void initPresenter() {

    }

    @Override
    public Drawable getBackground() {
        // The page background uses the same color resource that is passed to the divider below.
        return ContextCompat.getDrawable(context, R.color.color_f5f5f5);
    }

    @Override
    public void initTitleBar() {
        // The icon view is built here and given to the builder as the right-hand custom view;
        // clicks on it start the search.
        ImageView searchView = new ImageView(context);
        searchView.setImageResource(R.mipmap.icon_lessons_search_black);
        titleBar = new TitleBar.Builder(context)
                .setTitle("收藏学校")
                .setRightCustomView(searchView)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CollectionSchoolActivity.this.context, SearchActivity.class);
                        // Opens the search screen with the int extra searchIndexKey set to 0.
                        intent.putExtra("searchIndexKey", 0);
                        CollectionSchoolActivity.this.context.startActivity(intent);
                    }
                })
                .setShadowVisible(true)
                .build();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Rows are separated by an 8dp gap, converted to pixels for the screen density.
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
        // An empty string is passed ahead of the paging arguments, which come from the base list's
        // pageIndex and pageSize.
        ApiClient.getCollectSchoolList(context, "", pageIndex, pageSize, new ApiCallback<PageRequestEntity>() {

            @Override
            public void onSuccess(PageRequestEntity data) {
                // A null body only ends loading; no rows are added and nothing is marked failed.
                if (data == null) {
                    finishLoading(refresh);
                    return;
                }
                // Schools arrive as collectSchools, together with the page total.
                onDataLoaded(refresh, data.getCollectionSchoolList(), data.getPageTotal());
            }

            @Override
            public void onServerError(Context context, String errorMsg, String errorCode) {
                // Inherited error handling runs first, then this refresh or next-page load is
                // marked failed.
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
    public void addData(List<SchoolEntity> data) {
        // Each page is appended to dataList as received.
        dataList.addAll(data);
    }

    @Override
    public int getItemLayout(SchoolEntity data, int position) {
        // Type 0 is a school row; every other type falls back to the shared no-data layout.
        if (data.getItemType() == 0) {
            return R.layout.layout_item_school;
        }
        return R.layout.layout_item_common_no_data;
    }

    @Override
    public void bindItem(ViewCacheHolder holder, int position, SchoolEntity data) {
        // Only school rows are bound, by passing the whole entity to SchoolItemView.
        if (data.getItemType() == 0) {
            SchoolItemView schoolItemView = (SchoolItemView) holder.findView(R.id.view_item_school);
            schoolItemView.setViewShow(data);
        }
    }
}
