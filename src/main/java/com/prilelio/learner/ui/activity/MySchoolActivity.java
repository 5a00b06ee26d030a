/*
 * List screen of the user's schools, built on BaseListActivity. requestData fetches the whole
 * school list from ApiClient and hands it to the base class through onDataLoaded or onLoadFailed,
 * and the base then asks getItemLayoutId and bindItem for each row. The title bar adds a search
 * icon that opens SearchActivity, and initView adds a divider decoration to the inherited
 * recyclerView. Rows of item type 0 show a school, and any other type shows a no-data layout.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.SchoolEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.view.school.SchoolItemView;

import app.network.api.ApiClient;
import app.network.callback.ListCallback;
import app.ui.title.TitleBar;
import app.activity2.DensityUtil;
import app.ui.decoration.DividerItemDecoration;
import app.ui.recycler.holder.ViewCacheHolder;

import java.util.List;

public class MySchoolActivity extends BaseListActivity<SchoolEntity, SchoolEntity> {

    public static final String SIMPLE_CLASS_NAME = MySchoolActivity.class.getSimpleName();

    @Override
    public Drawable getBackgroundDrawable() {
        // Uses the same color resource as the row dividers added in initView, so the gaps between
        // rows blend with the background.
        return ContextCompat.getDrawable(context, R.color.color_f5f5f5);
    }

    @Override
    public void initTitleBar() {
        ImageView ivSearch = new ImageView(context);
        ivSearch.setImageResource(R.mipmap.icon_lessons_search_black);
        this.titleBar = new TitleBar.Builder(context)
                .setTitle("我的学校")
                .setRightCustomView(ivSearch).setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(getActivityContext(MySchoolActivity.this), SearchActivity.class);
                        // Passes searchIndexKey as 0 to SearchActivity, which reads it from the
                        // intent.
                        in.putExtra("searchIndexKey", 0);
                        getHostContext(MySchoolActivity.this).startActivity(in);
                    }
                })
                .setShadowVisible(true)
                .build();
    }

    @Override
    public void initView() {
        // Called first because recyclerView, used below, comes from the base class.
        super.initView();

        // The 8 dp gap is converted to pixels for the current screen density before it is passed
        // to the decoration.
        DividerItemDecoration decoration = new DividerItemDecoration(1, 0, DensityUtil.dip2px(context, 8.0F), ContextCompat.getColor(context, R.color.color_f5f5f5));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void requestData(final boolean isRefresh) {
        ApiClient.getPersonalSchoolList(context, new ListCallback<SchoolEntity>() {
            @Override
            public void onSuccess(List<SchoolEntity> list) {
                // The list is not paged: the answer is its one page.
                MySchoolActivity.notifyDataLoaded(MySchoolActivity.this, isRefresh, list, 1);
            }

            @Override
            public void onFail(Context context, String str, String str2) {
                // The callback's own failure handling runs first, and then the list base class is
                // told that this refresh or load failed.
                super.onFail(context, str, str2);
                MySchoolActivity.notifyLoadFailed(MySchoolActivity.this, isRefresh);
            }

            @Override
            public void onError(Context context, String str, String str2) {
                super.onError(context, str, str2);
                // Errors end the same way as failures, because notifyLoadError also calls
                // onLoadFailed, so the list cannot tell the two apart.
                MySchoolActivity.notifyLoadError(MySchoolActivity.this, isRefresh);
            }
        });
    }

    @Override
    public void addData(List<SchoolEntity> dataList) {
        // Appends without removing duplicates, so calling this twice with the same list shows each
        // school twice.
        this.dataList.addAll(dataList);
    }

    @Override
    public int getItemLayoutId(SchoolEntity schoolEntity, int position) {
        // Item type 0 picks the school row, and every other type falls back to the no-data layout.
        if (schoolEntity.getItemType() == 0) return R.layout.layout_item_school;

        return R.layout.layout_item_common_no_data;
    }

    @Override
    public void bindItem(ViewCacheHolder holder, int position, SchoolEntity schoolEntity) {
        // Rows of other types are left as inflated, so the no-data layout needs no binding.
        if (schoolEntity.getItemType() == 0)
            ((SchoolItemView) holder.findView(R.id.view_item_school)).setViewShow(schoolEntity);
    }

    public static Context getActivityContext(MySchoolActivity activity) {
        return activity.context;
    }

    /**
     * These static relays let the anonymous callback in requestData reach the activity's list
     * methods.
     */
    public static void notifyDataLoaded(MySchoolActivity activity, boolean isRefresh, List list, int count) {
        activity.onDataLoaded(isRefresh, list, count);
    }

    public static void notifyLoadFailed(MySchoolActivity activity, boolean isRefresh) {
        activity.onLoadFailed(isRefresh);
    }

    public static void notifyLoadError(MySchoolActivity activity, boolean isRefresh) {
        activity.onLoadFailed(isRefresh);
    }

    /**
     * Returns the same context field as getActivityContext.
     */
    public static Context getHostContext(MySchoolActivity activity) {
        return activity.context;
    }
}
