/*
 * Shows a paged list of a user's personal dynamic entries fetched through
 * ApiClient.getPersonalDynamic, with a no-data row when there is nothing to show. dataList is the
 * same list the adapter renders, so every change to it is followed by notifyDataSetChanged.
 * Entries of item type 1 act as the no-data placeholder and get a separate layout from
 * LayoutResolver. The host calls loadData; on pull-up, this view only forwards onLoad to the
 * registered LoadCallback. Completion of a refresh is reported only through
 * LoadCallback.onRefreshed.
 */
package com.prilelio.learner.view.mine;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.FindPersonalEntity;
import com.prilelio.learner.ui.activity.LessonDetailsActivity;

import image.ImageLoader;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import app.ui.recycler.holder.ViewCacheHolder;
import app.ui.refresh.PullRefreshHeader;
import app.network.api.ApiClient;
import app.network.callback.ListCallback;
import com.prilelio.learner.framelibrary.view.DefaultFooterView;

import java.util.ArrayList;
import java.util.List;

public class MineWorksListView extends RelativeLayout implements PullToRefreshRecyclerView.OnPullToRefreshListener {

    public static final String TAG = MineWorksListView.class.getSimpleName();
    public Context context;
    /**
     * Shared by reference with the adapter; it starts with a single placeholder entry added in
     * initRecyclerView.
     */
    public List<FindPersonalEntity> dataList = new ArrayList<>();
    public String lessonId = "";

    /**
     * 发现个人圈对应的adapter
     */
    public FindPersonalAdapter adapter;
    public PullToRefreshRecyclerView recyclerView;

    /**
     * The 1-based page to request next; loadData resets it to 1 on refresh, and dispatchResult
     * advances it only while it is below maxPage.
     */
    public int pageNo = 1;
    public int pageSize = 20;

    /**
     * recyclerView脚部上拉加载更多View
     */
    public PullRefreshHeader loadMoreView;

    public String userId;

    public MineWorksListView(Context context) {
        this(context, null);
    }

    public MineWorksListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineWorksListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_user_works_list, this, true);
        recyclerView = rootView.findViewById(R.id.recycler_user_works_list);
        initRecyclerView();
    }

    /**
     * Seeds the list with one type-1 placeholder before creating the adapter, so the no-data row
     * shows until a refreshing load clears it.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        FindPersonalEntity entity = new FindPersonalEntity();
        entity.setItemType(1);
        dataList.add(entity);
        adapter = new FindPersonalAdapter(context, dataList, new LayoutResolver());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnPullToRefreshListener(this);
        // With refresh off and loading on, only pull-up gestures reach this view, through onLoad.
        recyclerView.setRefreshEnable(false);
        recyclerView.setLoadEnable(true);
        //修改默认加载更多样式
        loadMoreView = new DefaultFooterView();
        recyclerView.addLoadViewCreator((DefaultFooterView) loadMoreView);
        recyclerView.showEmpty();
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public interface LoadCallback {
        void onRefreshed();

        void onLoad();
    }

    public LoadCallback callback;

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    /**
     * A refresh restarts at page 1 and replaces the list; a non-refresh call appends the page at
     * pageNo. scrollTop moves the list to position 0 only after a non-null response.
     */
    public void loadData(String userId, final boolean refresh,boolean scrollTop) {
        this.userId = userId;
        if (refresh) {
            pageNo = 1;
        }
        ApiClient.getPersonalDynamic(context, userId, pageNo, pageSize, new ListCallback<FindPersonalEntity>() {
            @Override
            public void onSuccess(@Nullable List<FindPersonalEntity> entityList) {
                super.onSuccess(entityList);
                // A null list ends the request the same way as a failure: the list is left
                // unchanged, and either onRefreshed or stopLoad on the footer signals completion.
                if (entityList == null) {
                    if (refresh) {
                        if (callback != null) {
                            callback.onRefreshed();
                        }
                    } else {
                        finishLoading();
                    }
                    return;
                }
                // maxPage is fixed at 1 and pageNo starts at 1, so dispatchResult always takes its
                // capped branch: for example, a refresh returning 3 items shows them and then the
                // no-more-data footer.
                dispatchResult(refresh, entityList, 1);//TODO 暂时写死了,没有后期页数
                recyclerView.setVisibility(VISIBLE);
                if (scrollTop) {
                    recyclerView.moveToPosition(0);
                }
            }

            // The failure and error paths end like a null result: a refresh reports onRefreshed if
            // a callback is set, and a load stops the footer.
            @Override
            public void onFail(Context context, String code, String message) {
                super.onFail(context, code, message);
                if (refresh) {
                    if (callback != null) {
                        callback.onRefreshed();
                    }
                } else {
                    finishLoading();
                }
            }

            @Override
            public void onError(Context context, String code, String message) {
                super.onError(context, code, message);
                if (refresh) {
                    if (callback != null) {
                        callback.onRefreshed();
                    }
                } else {
                    finishLoading();
                }
            }
        });
    }

    /**
     * The list parameter shadows the field; this.dataList is the adapter's list. After merging the
     * page, this method reports completion the same way the failure paths do.
     */
    private void dispatchResult(boolean isPullDown, @Nullable List<FindPersonalEntity> dataList, int maxPage) {
        if (isPullDown) {
            this.dataList.clear();
        }
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        // Reached on the last page. A refresh that left the list empty gets the placeholder row
        // and the empty state, and any other case gets the no-more-data footer. For example, a
        // refresh returning an empty list clears, adds nothing, has size 0, and so gets the
        // placeholder.
        if (pageNo >= maxPage) {
            //盖帽了
            if (isPullDown && this.dataList.size() == 0) {
                FindPersonalEntity entity = new FindPersonalEntity();
                entity.setItemType(1);
                this.dataList.add(entity);
                recyclerView.showEmpty();
            } else {
                recyclerView.showNoMoreData();
            }
        } else {
            // Below the last page, the load-more footer is restored and pageNo advances, so the
            // next non-refresh load asks for the following page.
            recyclerView.resetLoadViewCreator(loadMoreView);//TODO 加载更多了
            pageNo += 1;
        }
        adapter.notifyDataSetChanged();
        if (isPullDown) {
            if (callback != null) {
                callback.onRefreshed();
            }
        } else {
            finishLoading();
        }
    }
    /**
     * Restores the single-placeholder state without touching pageNo or the footer.
     */
    public void showEmpty() {
        dataList.clear();
        FindPersonalEntity entity = new FindPersonalEntity();
        entity.setItemType(1);
        dataList.add(entity);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Pull-up fetches nothing by itself; without a callback, this gesture does nothing here.
     */
    @Override
    public void onLoad() {
        if (callback != null) {
            callback.onLoad();
        }
    }

    public void onCallbackEvent(String message, int resultCode) {
    }

    private void finishLoading() {
        if (recyclerView != null) {
            recyclerView.stopLoad();
        }
    }

    public class FindPersonalAdapter extends BaseRecyclerAdapter<FindPersonalEntity> {

        public FindPersonalAdapter(Context context, List<FindPersonalEntity> datas, ItemViewTypeProvider<FindPersonalEntity> itemViewTypeProvider) {
            super(context, datas, itemViewTypeProvider);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int position, final FindPersonalEntity entity) {
            // Only real entries (type 0) are filled in; the placeholder row is left as inflated.
            if (entity.getItemType() == 0) {
                ImageView img = (ImageView) holder.findView(R.id.mine_find_personal_head);
                ImageLoader.load(mContext, entity.getTeacherImg(), img);
                holder.setText(R.id.mine_find_personal_name, entity.getTeacherName());
                holder.setText(R.id.mine_find_personal_lesson, entity.getTitle());
                holder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //TODO 课程详情
                        Intent intent = new Intent(mContext, LessonDetailsActivity.class);
                        // Passes this entry's lesson id under the key "lessonIdKey"; the entity is
                        // final, so the listener sees the entry bound at this position.
                        intent.putExtra("lessonIdKey", entity.getLessonId());
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    public class LayoutResolver implements ItemViewTypeProvider<FindPersonalEntity> {

        /**
         * The returned layout resource id also serves as the view type, so type 0 maps to the
         * dynamic row and any other type, including the placeholder's 1, maps to the no-data row.
         */
        @Override
        public int getViewType(FindPersonalEntity entity, int position) {
            if (entity.getItemType() == 0) {
                return R.layout.layout_item_find_personal;
            } else {
                return R.layout.layout_item_mine_no_data;
            }
        }
    }

}
