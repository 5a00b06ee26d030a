/*
 * Lists the user's collected short videos in a two-column grid under a filter menu, reusing the
 * base list activity's paging. The menu's chosen title is stored in keyword and starts a fresh
 * first-page request, so later requests carry the current filter. Each successful response updates
 * the menu's count text, then hands the page to handleDataLoaded. Between onSetup and onDestroy
 * the activity also listens on EventBus for play-count events, patching the matching row in place
 * and redrawing the list.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.WorksEntity;
import com.prilelio.learner.entity.event.PlayCountEvent;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.view.mine.mineFilterMenu.MineFilterMenu;
import com.prilelio.learner.view.video.CollectVideoItemView;

import app.ui.recycler.holder.ViewCacheHolder;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 收藏小视频
 */
public class CollectionVideoActivity extends BaseListActivity<WorksEntity, WorksEntity> {

    public static final String TAG = CollectionVideoActivity.class.getSimpleName();
    @BindView(R.id.recycler_collection_video_list)
    public PullToRefreshRecyclerView mRecyclerView;
    @BindView(R.id.view_collection_video_filter)
    public MineFilterMenu mMenuView;
    /**
     * Filter value sent with every list request; null until a menu title is chosen, and set only
     * by FilterMenuCallback.
     */
    public String keyword;


    @Override
    public void onSetup() {
        // Registered here and unregistered in onDestroy, so PlayCountEvent delivery is limited to
        // that span.
        EventBus.getDefault().register(this);
        mMenuView.loadMenuData();
    }

    @Override
    public void initData() {
        super.initData();
        // The selection is cleared before this activity's callback is attached, then later title
        // choices reach requestData through it.
        mMenuView.clearSelection();
        mMenuView.setCallback(new FilterMenuCallback());
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops event delivery before the base class tears the screen down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getTitleText() {
        return "视频收藏";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_video;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        //itemType为1的项占满两列
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Adapter positions run one ahead of dataList, so position p reads index p - 1;
                // position 0 and any position past the list take one column. Example: position 3
                // reads dataList index 2, which spans both columns if its itemType is 1, else one.
                int mPosition = position - 1;
                return (mPosition >= 0 && mPosition < dataList.size() && dataList.get(mPosition).getItemType() == 1) ? 2 : 1;
            }
        });
        return layoutManager;
    }

    @Override
    public PullToRefreshRecyclerView findRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void requestData(final boolean refresh) {
        // Sends the current keyword with the base class's pageIndex and pageSize; this method does
        // not reset pageIndex itself, whereas the filter callback sets it to 1 before refreshing.
        ApiClient.getCollectSmallVideoList(context, keyword, pageIndex, pageSize, new ApiCallback<PageRequestEntity>() {

            @Override
            public void onNetworkError(Context context, String errCode, String errMsg) {
                super.onNetworkError(context, errCode, errMsg);
                notifyLoadFailed(refresh);
            }

            @Override
            public void onServerError(Context context, String errCode, String errMsg) {
                super.onServerError(context, errCode, errMsg);
                notifyLoadFailed(refresh);
            }

            @Override
            public void onSuccess(PageRequestEntity pageRequestEntity) {
                if (pageRequestEntity == null) {
                    notifyEmpty(refresh);
                } else {
                    String tips = "";
                    // With zero pages the count text is blank; otherwise it shows the server's
                    // total record count, e.g. a recTotal of 12 gives 共12条小视频.
                    if (pageRequestEntity.getPageTotal() == 0) {
                        tips = "";
                    } else {
                        tips = "共" + pageRequestEntity.getRecTotal() + "条小视频";
                    }
                    // The count text is set before the rows are handed over, on every successful
                    // page, load-more included.
                    mMenuView.setListCount(tips);
                    handleDataLoaded(refresh, pageRequestEntity.getCollectionVideoList(), pageRequestEntity.getPageTotal());
                }
            }
        });
    }

    @Override
    public void addData(List<WorksEntity> list) {
        dataList.addAll(list);
    }


    /**
     * Links the filter menu to the list: only a title choice acts, and item clicks do nothing.
     */
    public class FilterMenuCallback implements MineFilterMenu.FilterCallback {

        @Override
        public void onTitleSelected(String titleId) {
            keyword = titleId;
            // Resets paging so the new keyword is loaded from the first page as a refresh.
            pageIndex = 1;
            requestData(true);
        }

        @Override
        public void onItemClick(int position, View view) {

        }
    }


    @Override
    public int getItemType(WorksEntity workEntity, int position) {
        // Item type 0 is a collected video; any other value gets the shared no-data layout.
        if (workEntity.getItemType() == 0) {
            return R.layout.layout_item_collect_video_list;
        }
        return R.layout.layout_item_common_no_data;
    }

    @Override
    public void bindItem(ViewCacheHolder holder, int position, WorksEntity workEntity) {
        // Only type 0 rows are filled in; no-data rows keep their inflated content.
        if (workEntity.getItemType() == 0) {
            CollectVideoItemView view = (CollectVideoItemView) holder.findView(R.id.view_item_collect_video);
            view.setViewShow(workEntity);
        }
    }


    /**
     * 接收视频播放次数，更新对应视频的播放数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayCountEvent event) {
        // Looks through dataList for the first entry whose id equals the event's video id, sets
        // its play count and stops; with an empty video id no entry matches. The whole adapter is
        // redrawn afterward even when nothing matched.
        if (event == null) {
            return;
        }
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        for (WorksEntity wEntity : dataList) {
            if (StringUtils.isEmpty(event.getVideoId())) {
                continue;
            }
            if (event.getVideoId().equals(wEntity.getId())) {
                wEntity.setPlayCount(event.getCount());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
