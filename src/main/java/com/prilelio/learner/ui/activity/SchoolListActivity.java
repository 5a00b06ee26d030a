/*
 * Shows a paged list of schools that can be sorted and filtered through a filter menu, with a
 * title-bar search icon that opens SearchActivity. requestData builds one shared requestParams map
 * and sends it to ApiClient.getSchoolList. Successful pages go to the base class's onDataLoaded,
 * and failures go to finishLoading. The filter keys in the map are rebuilt only on a refresh. The
 * menu callbacks store the new sort or class id, reset pageIndex to 1 and trigger that refresh, so
 * later load-more calls reuse the filters from the last refresh.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.SchoolEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.view.filterMenu.LessonsFilterMenu;
import com.prilelio.learner.view.school.SchoolItemView;
import com.prilelio.learner.view.school.filterMenu.SchoolFilterMenu;

import app.activity2.CrashLogger;
import app.activity2.DensityUtil;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.decoration.DividerItemDecoration;
import app.ui.recycler.holder.ViewCacheHolder;
import app.ui.title.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolListActivity extends BaseListActivity<SchoolEntity, SchoolEntity> {

    @BindView(R.id.view_school_list_filter_menu)
    public SchoolFilterMenu mFilterMenu;
    @BindView(R.id.recycler_school_list)
    public PullToRefreshRecyclerView mRecyclerView;

    /**
     * Log tag
     */
    public static final String TAG = SchoolListActivity.class.getSimpleName();
    /**
     * Lives for the whole activity. pageNo and pageSize are overwritten on every request, while
     * limitType, lessonsClassId and the coordinates change only inside applyFilterParams.
     */
    public Map<String, Object> requestParams = new HashMap<>();
    /**
     * Starts as "01", so that sort id is sent on the first refresh until the filter menu reports
     * another selection.
     */
    public String limitType = "01";
    /**
     * Stays null until onSelectionCleared supplies a value. A null or empty value drops the
     * lessonsClassId key from the request.
     */
    public String lessonClassId;
    public Gson gson;

    @Override
    public void initTitleBar() {
        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageResource(R.mipmap.icon_lessons_search_black);
        titleBar = new TitleBar.Builder(context)
                .setTitle("学校列表")
                .setRightCustomView(searchIcon)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SearchActivity.class);
                        // Passes TAB_SCHOOL under SEARCH_INDEX_KEY, the key that
                        // SearchActivity.initParams reads its starting page index from.
                        intent.putExtra(SearchActivity.SEARCH_INDEX_KEY, SearchActivity.TAB_SCHOOL);
                        context.startActivity(intent);
                    }
                }).build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_list;
    }

    @Override
    public void initData() {
        super.initData();
        // Adds an 8dp gap, converted to pixels for the current screen density and painted in
        // color_f5f5f5, between school rows.
        DividerItemDecoration decoration = new DividerItemDecoration(1, 0,
                DensityUtil.dp2px(context, 8.0F), ContextCompat.getColor(context, R.color.color_f5f5f5));
        mRecyclerView.addItemDecoration(decoration);
        mFilterMenu.setShowLine(true);
        // Every filter change after this point comes through SortFilterCallback, which is what
        // drives refreshed requests.
        mFilterMenu.setCallback(new SortFilterCallback());
        gson = new GsonBuilder().serializeNulls().create();
    }

    @Override
    public void onSetup() {
        mFilterMenu.loadMenuData();
    }

    @Override
    public PullToRefreshRecyclerView findRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void requestData(final boolean refresh) {

        // Filters are re-applied only when refreshing. This keeps a load-more request consistent
        // with the page set it extends.
        if (refresh) {
            applyFilterParams();
        }

        // pageIndex is kept by the base class. The filter callbacks set it to 1 before refreshing,
        // so a changed filter always starts from the first page.
        requestParams.put("pageNo", this.pageIndex);
        requestParams.put("pageSize", pageSize);

        ApiClient.getSchoolList(context, requestParams, new ApiCallback<PageRequestEntity>() {
            @Override
            public void onFailure(Context context, String code, String msg) {
                super.onFailure(context, code, msg);
                // Passes the same refresh flag back, so the base class ends the loading state that
                // belongs to this request.
                finishLoading(refresh);
            }

            @Override
            public void onError(Context context, String code, String msg) {
                super.onError(context, code, msg);
                finishLoading(refresh);
            }

            @Override
            public void onSuccess(PageRequestEntity bean) {
                // A null body is handled like a failure: loading stops and no rows are added.
                if (bean == null) {
                    finishLoading(refresh);
                    return;
                }
                // The base class receives both the school list and pageTotal, which it can use to
                // tell whether more pages exist.
                onDataLoaded(refresh, bean.getSchoolList(), bean.getPageTotal());
            }
        });
    }

    @Override
    public int getItemType(SchoolEntity item, int index) {
        // Item type 0 is a real school row. Any other type gets the no-data placeholder layout,
        // which bindItem leaves unbound.
        if (item.getItemType() == 0) {
            return R.layout.layout_item_school;
        }
        return R.layout.layout_item_common_no_data;
    }

    @Override
    public void bindItem(ViewCacheHolder holder, int index, SchoolEntity item) {
        if (item.getItemType() == 0) {
            SchoolItemView itemView = (SchoolItemView) holder.findView(R.id.view_item_school);
            itemView.setViewShow(item);
        }
    }

    @Override
    public void addData(List<SchoolEntity> result) {
        // Appends only. Nothing in this method clears earlier rows.
        dataList.addAll(result);
    }

    private void applyFilterParams() {
        // Example: if limitType is "03" and lessonClassId is "12", the map gets limitType "03",
        // lessonsClassId [12], and the longitude and latitude from User. An empty limitType
        // removes its key instead.
        if (!StringUtils.isEmpty(limitType)) {
            requestParams.put("limitType", limitType);
        } else {
            requestParams.remove("limitType");
        }

        if (!StringUtils.isEmpty(lessonClassId)) {
            // The class id is sent under the key "lessonsClassId" as a one-element Integer array,
            // after passing through StringUtils.safeNumber.
            requestParams.put("lessonsClassId", new Integer[]{Integer.parseInt(StringUtils.safeNumber(lessonClassId))});
        } else {
            requestParams.remove("lessonsClassId");
        }

        // Coordinates are sent only for limitType "03". Otherwise they are removed so values from
        // an earlier "03" refresh don't linger.
        if ("03".equals(limitType)) {
            requestParams.put("longitude", User.getInstance().getLongitude());
            requestParams.put("latitude", User.getInstance().getLatitude());
        } else {
            requestParams.remove("longitude");
            requestParams.remove("latitude");
        }
    }

    public class SortFilterCallback implements LessonsFilterMenu.FilterCallback {
        @Override
        public void onSelectionChanged(String selectedId) {
            CrashLogger.infoLog(TAG, "排序的ID：" + selectedId);
            // A sort change replaces limitType, then restarts paging from page 1 with a refresh.
            limitType = selectedId;
            pageIndex = 1;
            requestData(true);
        }

        @Override
        public void onSelectionCleared(String queryText) {
            CrashLogger.infoLog(TAG, "筛选的ID：" + queryText);
            // The value reported on clear becomes the class filter, and paging restarts from page
            // 1.
            lessonClassId = queryText;
            pageIndex = 1;
            requestData(true);
        }

        @Override
        public void onItemClick(int sort, View view) {
        }
    }
}
