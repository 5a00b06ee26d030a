/*
 * Drives a paged pull-to-refresh list. initRecyclerView wires the recycler, adapter and refresh
 * header, and pull events reach requestData through RefreshListener. A subclass fetches a page and
 * reports back through handleResult or onLoadEmpty. Those methods fill dataList through
 * onDataReceived, advance pageIndex, switch the footer between load-more, no-more-data and empty,
 * and stop the spinner. dataList is the same list object the adapter reads, so every change is
 * followed by notifyDataSetChanged. View types and binding go to the abstract getItemType and
 * bindItem.
 */
package app.framework.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.$Gson$Types;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.framelibrary.R;
import com.prilelio.learner.framelibrary.entity.BaseListEntity;

import app.activity2.CrashLogger;
import com.prilelio.learner.framelibrary.view.DefaultFooterView;
import com.prilelio.learner.framelibrary.view.RefreshViewCreator;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import app.ui.recycler.holder.ViewCacheHolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity2<ShowData extends BaseListEntity, Request> extends BaseActivity {
    public static final String TAG = BaseListActivity2.class.getSimpleName();

    /**
     * The same instance is passed to ListAdapter, so it is changed in place; assigning a new list
     * would leave the adapter showing the old one.
     */
    public List<ShowData> dataList = new ArrayList<>();

    public PullToRefreshRecyclerView recyclerView;
    public ListAdapter adapter;
    /**
     * Created in initRecyclerView, but handed to the recycler only on the first handleResult call.
     */
    public DefaultFooterView loadViewCreator;
    /**
     * Next page to request. RefreshListener.onRefresh resets it to applyStatusBar(), and
     * handleResult increments it while pages remain.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initView(View view) {
        initRecyclerView();
    }

    @Override
    public void initData() {

    }

    /**
     * Builds an empty ShowData by reflection from the first type argument of the direct
     * superclass. This works only when the concrete class directly extends
     * BaseListActivity2<SomeEntity, ...> and that entity has an accessible no-argument
     * constructor. For example, extends BaseListActivity2<NewsEntity, NewsDto> yields new
     * NewsEntity(). Any failure is logged and null is returned.
     */
    public ShowData tryLazyLoad() {
        ShowData entity = null;
        try {
            //通过反射创建第一个泛型参数的实例
            ParameterizedType genericSuperclass = (ParameterizedType) getClass().getGenericSuperclass();
            Type type = genericSuperclass.getActualTypeArguments()[0];

            Class<ShowData> aClass = (Class<ShowData>) $Gson$Types.getRawType(type);
            entity = aClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();

            CrashLogger.infoLog(TAG, "message：" + e.getMessage() + "\n"
                    + "Cause：" + e.getCause());

        }
        return entity;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    public DefaultFooterView createLoadViewCreator() {
        return new DefaultFooterView();
    }

    public PullToRefreshRecyclerView getRecyclerView() {
        return (PullToRefreshRecyclerView) findView(R.id.recycler_activity_base_list);
    }

    public RefreshViewCreator saveStateToArguments() {
        return new RefreshViewCreator();
    }


    /**
     * The listener is registered before autoRefresh, so a refresh it raises reaches
     * requestData(true). If the layout has no recycler, the method returns early and leaves
     * recyclerView and adapter null.
     */
    public void initRecyclerView() {
        if (getRecyclerView() == null) return;
        recyclerView = getRecyclerView();

        recyclerView.setLayoutManager(createLayoutManager());
        adapter = new ListAdapter(activity, dataList, new ItemTypeResolver());
        recyclerView.setAdapter(adapter);

        recyclerView.setRefreshEnable(true);
        RefreshViewCreator refreshViewCreator = saveStateToArguments();
        recyclerView.addRefreshViewCreator(refreshViewCreator);

        loadViewCreator = createLoadViewCreator();

        recyclerView.setLoadEnable(true);
        recyclerView.setOnPullToRefreshListener(new RefreshListener());

        recyclerView.autoRefresh();
    }

    /**
     * The page number a refresh restarts from.
     */
    public int applyStatusBar() {
        return 1;
    }

    /**
     * handleResult checks dataList's size after this returns, so items converted here count only
     * once they are added to dataList.
     */
    public abstract void onDataReceived(List<Request> data);

    /**
     * true means pull-to-refresh and false means load-more. The answer must come back through
     * handleResult or onLoadEmpty with the same flag, so that the matching indicator stops.
     */
    public abstract void requestData(boolean isRefresh);

    public void onItemClick(ViewCacheHolder vh, int position, ShowData itemData) {

    }

    public abstract int getItemType(ShowData itemData, int position);

    public abstract void bindItem(ViewCacheHolder vh, int position, ShowData itemData);

    public void finishRefresh(boolean isRefresh) {
        if (unbinder == null) return;
        if (recyclerView != null) {
            if (isRefresh) {
                recyclerView.stopRefresh();
            } else {
                recyclerView.stopLoad();
            }
        }

    }

    /**
     * Replaces the rows with one reflected placeholder marked as item type 1, which getItemType
     * can map to an empty-state view. If reflection fails, the list stays empty.
     */
    public void addEmptyItem() {
        dataList.clear();
        ShowData showData = tryLazyLoad();
        if (showData != null) {
            showData.setItemType(1);
            dataList.add(showData);
        }
    }

    /**
     * i is the last page number. Example: with pageIndex 1 and i = 3, the load footer is reset and
     * pageIndex becomes 2. Once pageIndex reaches 3, no-more-data is shown. A refresh on the last
     * page that leaves dataList empty shows the placeholder instead.
     */
    public void handleResult(boolean isRefresh, List<Request> request, int i) {
        if (unbinder == null) return;
        if (isRefresh) {
            dataList.clear();
        }
        if (request != null) {
            onDataReceived(request);
        }

        if (recyclerView.getLoadViewCreator() == null) {
            recyclerView.addLoadViewCreator(loadViewCreator);
        }
        if (pageIndex >= i) {
            if (isRefresh && dataList.size() == 0) {
                addEmptyItem();
                recyclerView.showEmpty();
            } else {
                recyclerView.showNoMoreData();
            }
        } else {
            recyclerView.resetLoadViewCreator(loadViewCreator);
            pageIndex += 1;
        }
        adapter.notifyDataSetChanged();
        finishRefresh(isRefresh);
    }

    /**
     * Unlike handleResult, this keeps pageIndex and any existing rows, and adds the placeholder
     * only when nothing is listed.
     */
    public void onLoadEmpty(boolean isRefresh) {
        if (unbinder == null) return;
        if (dataList.size() == 0) {
            addEmptyItem();
            recyclerView.showEmpty();
            adapter.notifyDataSetChanged();
        }
        if (recyclerView != null) {
            if (isRefresh) {
                recyclerView.stopRefresh();
            } else {
                recyclerView.stopLoad();
            }
        }
    }

    public class ListAdapter extends BaseRecyclerAdapter<ShowData> {
        public ListAdapter(Context context, List<ShowData> dataList, ItemViewTypeProvider<ShowData> compositeResolver) {
            super(context, dataList, compositeResolver);
        }

        @Override
        public void bindItem(ViewCacheHolder vh, int position, ShowData itemData) {
            BaseListActivity2.this.bindItem(vh, position, itemData);
        }

        @Override
        public void bindPayloadItem(ViewCacheHolder vh, int position, ShowData itemData) {
            BaseListActivity2.this.bindItem(vh, position, itemData);
        }
    }

    public class ItemTypeResolver implements ItemViewTypeProvider<ShowData> {
        @Override
        public int getViewType(ShowData itemData, int position) {
            return BaseListActivity2.this.getItemType(itemData, position);
        }
    }

    public class RefreshListener implements PullToRefreshRecyclerView.OnPullToRefreshListener {
        @Override
        public void onRefresh() {
            // Resetting before the request makes a refresh start again from the first page. onLoad
            // leaves pageIndex to handleResult's increment.
            pageIndex = applyStatusBar();
            requestData(true);
        }

        @Override
        public void onLoad() {
            requestData(false);
        }
    }
}
