/*
 * Shows a paged, pull-to-refresh list of teacher entries whose query is shaped by a filter menu.
 * requestData sends the current page, the page size and the three filter fields to
 * ApiClient.getTeacherList, then hands the result back to the base list through onDataLoaded,
 * finishLoading or onLoadFailed. FilterCallback writes those fields as the menu changes. Year and
 * sort changes reload from the first page, while a filter type change only waits for the next
 * request. Rows are laid out and bound by item type, with 0 meaning a teacher row.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.TeacherInfoEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.view.UncleItemView;
import com.prilelio.learner.view.uncleFilterMenu.UncleFilterMenu;

import app.activity2.CrashLogger;
import app.ui.recycler.holder.ViewCacheHolder;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import java.util.List;

/**
 * 类功能描述： 教师列表 界面
 */
public class UncleListActivity extends BaseListActivity<TeacherInfoEntity, TeacherInfoEntity> {

    public static final String TAG = UncleListActivity.class.getSimpleName();

    @BindView(R.id.view_uncle_filter_menu)
    public UncleFilterMenu mFilterMenuView;

    /**
     * All three start empty and are sent as they stand, so the first request goes out with no
     * filter, year or order set.
     */
    public String filterType = ""; // 筛选条件
    public String year = "";
    public String order = "";

    @Override
    public int getLayoutId() {
        return R.layout.uncle_list_activity;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public PullToRefreshRecyclerView findRecyclerView() {
        return findViewById(R.id.recycler_activity_uncle_list);
    }

    @Override
    public Drawable getBackgroundDrawable() {
        // Passing a color resource to ContextCompat.getDrawable yields a plain color drawable for
        // the page background.
        return ContextCompat.getDrawable(context, R.color.color_f7f7f7);
    }

    @Override
    public void onSetup() {
        super.onSetup();

        // 初始化
        mFilterMenuView.loadMenuData();
    }

    @Override
    public void initData() {
        super.initData();

        mFilterMenuView.setShowLine(false);
        // The callback writes the fields that requestData reads, so menu changes decide what the
        // next request asks for.
        mFilterMenuView.setCallback(new FilterCallback());
        mFilterMenuView.setShowSelected(false);
    }

    @Override
    public void requestData(final boolean refresh) {
        if (refresh) {
            // A refresh restarts from page 1; otherwise pageIndex is sent unchanged, as the base
            // class left it.
            pageIndex = 1;
        }

        ApiCallback<PageRequestEntity> entityApiCallback = new ApiCallback<PageRequestEntity>() {

            @Override
            public void onSuccess(PageRequestEntity pageRequestEntity) {
                // A null body is not treated as a failure: loading is finished without passing any
                // rows on.
                if (null == pageRequestEntity) { finishLoading(refresh); return; }

                onDataLoaded(refresh, pageRequestEntity.getTeacherInfos(), pageRequestEntity.getPageTotal());
            }

            @Override
            public void onFailure(Context context, String title, String error) {
                super.onFailure(context, title, error);
                onLoadFailed(refresh);
            }

            @Override
            public void onError(Context context, String title, String error) {
                super.onError(context, title, error);
                onLoadFailed(refresh);
            }
        };
        ApiClient.getTeacherList(context, pageIndex, pageSize, filterType, year, order, entityApiCallback);
    }

    @Override
    public void addData(List<TeacherInfoEntity> dataList) {
        // The parameter hides the field of the same name, so this. is needed to append to the
        // shared list rather than to the incoming one.
        this.dataList.addAll(dataList);
    }

    @Override
    public int getItemType(TeacherInfoEntity model, int position) {
        // Type 0 gets the teacher row layout; every other type falls back to the common no-data
        // layout.
        if (model.getItemType() == 0) {
            return R.layout.layout_item_uncle_item;
        }
        return R.layout.layout_item_common_no_data;
    }

    @Override
    public void bindItem(ViewCacheHolder holder, int position, final TeacherInfoEntity model) {

        // Only type 0 rows are filled; the no-data layout is left as inflated.
        if (model.getItemType() == 0) {
            UncleItemView uncleItemView = holder.findView(R.id.view_item_uncle);
            uncleItemView.setViewShow(model);
        }
    }

    /********************************************************************************************
     *
     * UI 回调响应
     *
     ********************************************************************************************/

    public class FilterCallback implements UncleFilterMenu.Callback {

        @Override
        public void onFilterChanged(String type) {
            CrashLogger.fatalLog("", type);
            // Only stores the type without reloading; it is sent with the next requestData call,
            // for example when year or sort changes.
            filterType = type;
        }

        @Override
        public void onSecondaryChanged(String value) {
            CrashLogger.fatalLog("----year", value);
            year  = value;
            // Reloads from page 1 so the new year is not mixed with pages fetched under the old
            // one.
            requestData(true);
        }

        @Override
        public void onSortChanged(String sort) {
            CrashLogger.fatalLog("----order", sort);
            order = sort;
            requestData(true);
        }

        @Override
        public void onConfirm() {
        }
    }
}
