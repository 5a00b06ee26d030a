/*
 * Base screen for paged lists shown in a pull-to-refresh RecyclerView. initData builds the view,
 * adapter and listeners, then asks the list to refresh. A pull or a load-more calls requestData;
 * the subclass fetches a page and reports back through onDataLoaded (or one of its aliases) or
 * onLoadFailed, which update dataList, the paging state and the header or footer. dataList is the
 * one list given to the adapter, so it is changed in place and each change is followed by
 * notifyDataSetChanged.
 */
package com.prilelio.learner.framelibrary.base;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.$Gson$Types;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import app.ui.recycler.holder.ViewCacheHolder;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.framelibrary.R;
import com.prilelio.learner.framelibrary.entity.BaseListEntity;
import com.prilelio.learner.framelibrary.view.DefaultFooterView;
import com.prilelio.learner.framelibrary.view.RefreshViewCreator;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表界面基类
 */
public abstract class BaseListActivity<ShowData extends BaseListEntity, Request> extends FrameBaseActivity {

    public static final String TAG = BaseListActivity.class.getSimpleName();

    public PullToRefreshRecyclerView recyclerView;
    /**
     * The adapter receives this object in initRecyclerView, and every method here changes it in
     * place rather than reassigning it.
     */
    public List<ShowData> dataList = new ArrayList<>();
    public BaseListActivity<ShowData, Request>.ListAdapter adapter;
    /**
     * Page number of the next request: onRefresh resets it to getStartPage, and onDataLoaded
     * raises it by one while more pages remain.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * Footer created once in initRecyclerView but attached only when the first page is loaded.
     */
    public DefaultFooterView loadViewCreator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initData() {
        initRecyclerView();
    }

    /**
     * LinearLayoutManager lays rows out vertically by default; override this for a grid or another
     * layout.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    public DefaultFooterView createLoadViewCreator() {
        return new DefaultFooterView();
    }

    // 重写此方法返回对应定制化RecyclerView
    public PullToRefreshRecyclerView findRecyclerView() {
        // initRecyclerView calls this twice, so an override should return the same view on each
        // call.
        return (PullToRefreshRecyclerView) findView(R.id.recycler_activity_base_list);
    }

    // 条目布局：子类以 getItemType/getItemLayout/getItemLayoutId/getItemLayoutRes 之一实现，依次转到下一个名字
    public int getItemType(ShowData entity, int position) {
        return getItemLayout(entity, position);
    }

    public int getItemLayout(ShowData entity, int position) {
        return getItemLayoutId(entity, position);
    }

    public int getItemLayoutId(ShowData entity, int position) {
        return getItemLayoutRes(entity, position);
    }

    public int getItemLayoutRes(ShowData entity, int position) {
        // Zero is the type every row gets when no method of the chain is overridden.
        return 0;
    }

    // 条目的附加处理，默认空实现，非必要时不重写
    public void onItemClick(ViewCacheHolder holder, int position, ShowData entity) {
    }

    // 创建自定义item的显示方法，需要实现
    public abstract void bindItem(ViewCacheHolder holder, int type, ShowData entity);

    public RefreshViewCreator createRefreshViewCreator() {
        return new RefreshViewCreator();
    }

    // 初始化RecyclerView，自定义时可重写此方法
    public void initRecyclerView() {
        // A layout without this view skips all setup, leaving recyclerView and adapter null.
        if (findRecyclerView() == null) {
            return;
        }
        recyclerView = findRecyclerView();
        recyclerView.setLayoutManager(createLayoutManager());
        // ItemTypeProvider sends each view-type lookup back through getItemType and the override
        // chain.
        adapter = new ListAdapter(context, dataList, new ItemTypeProvider());
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshEnable(true);
        recyclerView.addRefreshViewCreator(createRefreshViewCreator());
        // The footer is created now, but onDataLoaded attaches it, so load-more appears only after
        // the first page arrives.
        loadViewCreator = createLoadViewCreator();
        recyclerView.setLoadEnable(true);
        recyclerView.setOnPullToRefreshListener(new RefreshListener());
        recyclerView.autoRefresh();
    }

    public class ListAdapter extends BaseRecyclerAdapter<ShowData> {

        public ListAdapter(Context context, List<ShowData> list, ItemViewTypeProvider<ShowData> provider) {
            super(context, list, provider);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int type, ShowData entity) {
            // Delegates to the activity, so a subclass writes its row binding once, on the
            // activity.
            BaseListActivity.this.bindItem(holder, type, entity);
        }

        @Override
        public void bindPayloadItem(ViewCacheHolder holder, int position, ShowData entity) {
            BaseListActivity.this.bindItem(holder, position, entity);
        }
    }

    public class ItemTypeProvider implements ItemViewTypeProvider<ShowData> {

        @Override
        public int getViewType(ShowData entity, int position) {
            return getItemType(entity, position);
        }
    }

    // 将请求返回的数据加入列表，由子类实现
    public abstract void addData(List<Request> data);

    // 通过泛型参数反射创建列表项实体，失败时返回null
    private ShowData createEntity() {
        try {
            // For class A extends BaseListActivity<Item, Dto>, types[0] is Item, and newInstance
            // needs its public no-arg constructor. When the concrete class extends an intermediate
            // subclass instead, the superclass is not parameterized, the cast throws, and null is
            // returned.
            Type type = getClass().getGenericSuperclass();
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] types = parameterizedType.getActualTypeArguments();
            ShowData entity = (ShowData) $Gson$Types.getRawType(types[0]).newInstance();
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces all rows with a single placeholder of type 1. If createEntity() returns null, a
     * null element is still added, so getItemType and bindItem can receive null.
     */
    public void addEmptyEntity() {
        dataList.clear();
        ShowData entity = createEntity();
        if (entity != null) {
            // 1 为空数据项类型
            entity.setItemType(1);
        }
        dataList.add(entity);
    }

    // 刷新或加载更多时请求数据，由子类实现
    public abstract void requestData(boolean isRefresh);

    // 数据请求成功后调用，totalCount 为总页数
    public void onDataLoaded(boolean isRefresh, List<Request> newList, int totalCount) {
        // A null rootView stops all handling, so a response arriving after the view is gone
        // changes nothing.
        if (rootView == null) {
            return;
        }
        if (isRefresh) {
            // A refresh replaces the rows; a load-more appends to them.
            dataList.clear();
        }
        if (newList != null) {
            // A null newList, as sent by notifyEmpty, adds no rows but still runs the paging and
            // footer logic below.
            addData(newList);
        }
        if (recyclerView.getLoadViewCreator() == null) {
            recyclerView.addLoadViewCreator(loadViewCreator);
        }
        // totalCount is the page count and pageIndex the page just loaded. Example: with 3 pages,
        // loading pages 1 and 2 moves pageIndex to 2 and then 3; page 3 gives 3 >= 3 and shows no
        // more data. An empty refresh result instead shows the placeholder row.
        if (pageIndex >= totalCount) {
            if (isRefresh && dataList.size() == 0) {
                addEmptyEntity();
                recyclerView.showEmpty();
            } else {
                recyclerView.showNoMoreData();
            }
        } else {
            // More pages remain, so the footer is reset for the next load and pageIndex moves to
            // the next page.
            recyclerView.resetLoadViewCreator(loadViewCreator);
            pageIndex++;
        }
        // Runs on every branch after the list has changed, including when only the placeholder was
        // added.
        adapter.notifyDataSetChanged();
        finishLoading(isRefresh);
    }

    public class RefreshListener implements PullToRefreshRecyclerView.OnPullToRefreshListener {

        @Override
        public void onLoad() {
            requestData(false);
        }

        @Override
        public void onRefresh() {
            // Each refresh restarts paging at getStartPage before asking for data.
            pageIndex = getStartPage();
            requestData(true);
        }
    }

    public int getStartPage() {
        return 1;
    }

    //数据加载失败处理
    public void onLoadFailed(boolean isRefresh) {
        if (rootView == null) {
            return;
        }
        // Only an empty list gets the placeholder, so a failed load-more keeps the rows already
        // shown.
        if (dataList.size() == 0) {
            addEmptyEntity();
            adapter.notifyDataSetChanged();
        }
        // pageIndex is left as it was, so the next load-more asks for the same page again.
        if (recyclerView != null) {
            if (isRefresh) {
                recyclerView.stopRefresh();
            } else {
                recyclerView.stopLoad();
            }
        }

    }

    // 子类对同一处理使用的其他名字
    public void notifyLoadFailed(boolean isRefresh) {
        onLoadFailed(isRefresh);
    }

    public void onRequestFailed(boolean isRefresh) {
        onLoadFailed(isRefresh);
    }

    public void handleDataLoaded(boolean isRefresh, List<Request> newList, int totalCount) {
        onDataLoaded(isRefresh, newList, totalCount);
    }

    // 无数据：按没有更多页处理，刷新时显示空数据项
    public void notifyEmpty(boolean isRefresh) {
        // With totalCount 0, pageIndex >= 0 holds for any non-negative page, so the no-more-pages
        // branch runs: a refresh that leaves the list empty shows the placeholder, and anything
        // else shows the no-more-data footer.
        onDataLoaded(isRefresh, null, 0);
    }

    public void onDataEmpty(boolean isRefresh) {
        notifyEmpty(isRefresh);
    }

    /**
     * Stops the header spinner after a refresh, or the footer spinner after a load-more.
     */
    public void finishLoading(boolean isRefresh) {
        if (rootView == null) {
            return;
        }
        if (recyclerView != null) {
            if (isRefresh) {
                recyclerView.stopRefresh();
            } else {
                recyclerView.stopLoad();
            }
        }
    }

    @Override
    public void onSetup() {
    }
}
