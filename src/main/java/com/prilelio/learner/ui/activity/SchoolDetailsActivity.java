/*
 * Shows one school's page: a header with the school's details above a two-column grid of its
 * works, paged through BaseListActivity. A refresh starts two requests at once, the school detail
 * and a works page. loadingCount counts the requests still in flight, and finishLoading passes
 * through to the base class only after both return. The header view receives the activity's pause,
 * resume and destroy calls, plus ChatLoginEvent posts delivered on the main thread through
 * EventBus.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.SchoolEntity;
import com.prilelio.learner.entity.WorksEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.im.entity.event.ChatLoginEvent;
import com.prilelio.learner.view.school.details.SchoolDetailsHeaderView;
import com.prilelio.learner.view.video.VideoWorksItemView;

import app.activity2.CrashLogger;
import app.activity2.DensityUtil;
import app.ui.recycler.holder.ViewCacheHolder;
import app.network.callback.ApiCallback;
import app.network.api.ApiClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolDetailsActivity extends BaseListActivity<WorksEntity, WorksEntity> {
    public static final String TAG = SchoolDetailsActivity.class.getSimpleName();
    public static final String SCHOOL_ID_KEY = "schoolIdKey";
    public SchoolDetailsHeaderView headerView;
    /**
     * Read from the launch bundle; getInt yields 0 when SCHOOL_ID_KEY is absent.
     */
    public int schoolId;
    /**
     * Goes up before each request and down in every callback, so it returns to 0 only when all
     * started requests have finished.
     */
    public int loadingCount;

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy; EventBus requires the @Subscribe method
        // below for this registration to succeed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        headerView = new SchoolDetailsHeaderView(activity);
        // The header is added to the list, so it takes an adapter position ahead of the data
        // items.
        recyclerView.addHeaderView(headerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (headerView != null) {
            headerView.onDestroy();
            headerView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatLoginEvent event) {
        // After onDestroy headerView is null, so a late event is ignored.
        if (headerView != null) {
            headerView.onChatLogin(event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (headerView != null) {
            headerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (headerView != null) {
            headerView.onResume();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns; each span-size result is either a full row (2) or half a row (1).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the first two adapter positions come before the data items
                int dataIndex = position - 2;
                if (dataIndex >= 0 && dataIndex < dataList.size()) {
                    WorksEntity e = (WorksEntity) dataList.get(dataIndex);
                    // A type-1 item, the no-data row, fills both columns; other works share a row.
                    // For example, position 2 maps to dataList[0], and if that item is type 1 it
                    // gets span 2. Positions outside the data range get span 1.
                    return e.getItemType() == 1 ? 2 : 1;
                }
                return 1;
            }
        });
        return gridLayoutManager;
    }

    @Override
    public int getItemLayoutId(WorksEntity entity, int viewType) {
        // Type 1 uses the no-data layout; every other type uses the video item layout.
        if (entity.getItemType() == 1) {
            return R.layout.layout_item_works_list_no_data;
        }
        return R.layout.layout_item_video_list;
    }

    @Override
    public void bindItem(ViewCacheHolder holder, int position, WorksEntity entity) {
        // Only type-0 items are filled in; the no-data row has nothing to bind.
        if (entity.getItemType() == 0) {
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Margins alternate by the position the base class passes in. An even position gets
            // 11dp on the left and 4.5dp on the right, an odd one the reverse, so the two columns
            // have wide outer edges.
            if (position % 2 == 0) {
                params.leftMargin = DensityUtil.dp2px(activity, 11.0F);
                params.rightMargin = DensityUtil.dp2px(activity, 4.5F);
            } else {
                params.leftMargin = DensityUtil.dp2px(activity, 4.5F);
                params.rightMargin = DensityUtil.dp2px(activity, 11.0F);
            }
            VideoWorksItemView viewWorksView = (VideoWorksItemView) holder.findView(R.id.view_item_video_works);
            viewWorksView.setShowDelBtn(false);
            // The school id and position are set on the entity before setViewShow, which receives
            // the entity with these values.
            entity.setSchoolId(schoolId);
            entity.setPosition(position);
            viewWorksView.setViewShow(entity);
        }
    }

    private void createEntity() {
        // Incremented before the call, so a works-page callback that arrives first cannot end
        // loading while this request is pending.
        loadingCount++;
        CrashLogger.infoLog(TAG, "学校ID:" + schoolId);
        ApiClient.getSchoolDetail(activity, schoolId, new ApiCallback<SchoolEntity>() {
            @Override
            public void onFailure(Context context, String errorCode, String message) {
                super.onFailure(context, errorCode, message);
                loadingCount--;
                // Always calls with true because this request runs only on refresh; the call takes
                // effect only once loadingCount reaches 0.
                finishLoading(true);
            }

            @Override
            public void onError(Context context, String errorCode, String message) {
                super.onError(context, errorCode, message);
                loadingCount--;
                finishLoading(true);
            }

            @Override
            public void onSuccess(SchoolEntity entity) {
                loadingCount--;
                finishLoading(true);
                // The header is updated only while contentView exists and the response carries a
                // body.
                if (contentView != null && entity != null) {
                    headerView.setViewShow(entity);
                }
            }
        });
    }

    private void loadWorksPage(final boolean refresh) {
        loadingCount++;
        // pageIndex and pageSize come from the base list class.
        ApiClient.getSchoolMediaList(activity, schoolId, pageIndex, pageSize, new ApiCallback<PageRequestEntity>() {
            @Override
            public void onFailure(Context context, String errorCode, String message) {
                super.onFailure(context, errorCode, message);
                loadingCount--;
                onLoadFailed(refresh);
            }

            @Override
            public void onError(Context context, String errorCode, String message) {
                super.onError(context, errorCode, message);
                loadingCount--;
                onLoadFailed(refresh);
            }

            @Override
            public void onSuccess(PageRequestEntity entity) {
                loadingCount--;
                if (entity == null) {
                    // A null page ends loading without changing the list.
                    finishLoading(refresh);
                } else {
                    // Passes the page's works and the total page count to the base class, which
                    // handles the list update.
                    onDataLoaded(refresh, entity.getSchoolWorksList(), entity.getPageTotal());
                }
            }
        });
    }

    @Override
    public void finishLoading(boolean refresh) {
        // Example: a refresh raises the count to 2; if the detail returns first the count drops to
        // 1 and this returns early, and when the works page returns the count is 0 and the base
        // class finishes. A load-more page raises the count only to 1.
        if (loadingCount > 0) {
            return;
        }
        super.finishLoading(refresh);
    }

    @Override
    public void requestData(boolean refresh) {
        // The school detail is fetched only on refresh; later pages fetch works only.
        if (refresh) {
            createEntity();
        }
        loadWorksPage(refresh);
    }

    @Override
    public void addData(List<WorksEntity> data) {
        // Appends to the end of dataList and does not clear it.
        dataList.addAll(data);
    }

    @Override
    public String getTitleText() {
        return "学校主页";
    }

    @Override
    public void readIntentData(Bundle bundle) {
        schoolId = bundle.getInt(SCHOOL_ID_KEY);
    }
}
