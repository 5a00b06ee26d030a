/*
 * Shows a home page: a header with a top view, recommended live lessons and an ad, above a list of
 * recommended lessons, all inside a pull-to-refresh layout. A pull or a login-state event calls
 * restoreState, which requests the index data, the live lessons and the ad, and then updates the
 * top view for the user's login state and type. loadingCount counts the requests routed through
 * PageRequestCallback, and updateRefreshState stops the spinner only when that count is zero.
 * PageRequestCallback turns the raw response into the subclass's type argument by a Gson round
 * trip and then calls handleData. Position 0 of the lesson list is the title row, so an empty
 * entity is kept there by initView and by each index response.
 */
package com.prilelio.learner.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.MainADEntity;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.find.LessonItemEntity;
import com.prilelio.learner.entity.find.MainFindEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.UserInfoEntity;
import com.prilelio.learner.framelibrary.entity.event.LoginStateEvent;
import com.prilelio.learner.ui.activity.LessonsListActivity;
import com.prilelio.learner.view.LessonItemView;
import com.prilelio.learner.view.mianPage.MainADView;
import com.prilelio.learner.view.mianPage.MainLiveLessonView;
import com.prilelio.learner.view.mianPage.MainTopView;

import app.activity.BaseTrackActivity;
import app.activity2.CrashLogger;
import app.http.RequestBuilder;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.shared.core.account.user.UserInfoHelper;
import app.push.ScrollStateListener;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import com.prilelio.learner.framelibrary.view.DefaultFooterView;
import app.ui.recycler.holder.ViewCacheHolder;
import app.ui.refresh.NoOpRefreshListener;
import app.ui.refresh.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMain extends BaseTrackActivity {
    public static final String TAG = FragmentMain.class.getSimpleName();
    @BindView(R.id.view_main_top)
    public View mTopView;
    @BindView(R.id.layout_main_refresh)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_main_page)
    public PullToRefreshRecyclerView mRecyclerView;
    public Gson gson;
    public UserInfoHelper userRequest;
    /**
     * Shared with lessonAdapter, which reads it directly, so the list must be changed before the
     * adapter is notified.
     */
    public List<LessonItemEntity> lessons = new ArrayList<>(); // 课程recyclerView数据源
    /**
     * Page number for the next request, starting at 1; handlePageResult advances it while it is
     * below the page total.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    public LessonListAdapter lessonAdapter;
    public PullRefreshHeader loadMoreFooter;
    public HeaderHolder headerHolder; // 课程recyclerView头布局
    /**
     * Requests in flight that go through PageRequestCallback; each one is counted up before it is
     * sent and counted down in onSuccess or finishRequest.
     */
    public int loadingCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so onEvent receives LoginStateEvent only
        // in between.
        EventBus.getDefault().register(this);
        // serializeNulls keeps null fields in the JSON written during PageRequestCallback's round
        // trip.
        gson = new GsonBuilder().serializeNulls().create();
        userRequest = new UserInfoHelper();
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void initView(View rootView) {
        mRefreshLayout.setOnRefreshListener(new PullRefreshListener());
        mRefreshLayout.setColorSchemeResources(R.color.color_theme);
        RefreshEnabledListener refreshEnabledListener = new RefreshEnabledListener();

        // The empty entity fills position 0 so that the title row is shown before any data
        // arrives.
        lessons.add(new LessonItemEntity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        lessonAdapter = new LessonListAdapter(context, lessons, new LessonItemTypeProvider());
        mRecyclerView.setAdapter(lessonAdapter);
        // Loading more is turned off, and the listener below does nothing in onLoad.
        mRecyclerView.setLoadEnable(false);
        //加载更多时进度条FooterView 设置为自定义的
        loadMoreFooter = new DefaultFooterView();
        mRecyclerView.setOnPullToRefreshListener(new LoadMoreListener());
        //添加Header
        View topView = mRecyclerView.addHeaderView(R.layout.layout_header_main_page);
        headerHolder = new HeaderHolder(topView);
        // The header reports its scrolling state, and RefreshEnabledListener uses it to switch
        // pull-to-refresh on and off.
        headerHolder.mMainTopView.setCallback(refreshEnabledListener); // 根据顶部控件状态启用或禁用下拉刷新
    }

    @Override
    public View getStatusBarView() {
        return mTopView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 登录状态变化时刷新首页数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateEvent event) {
        restoreState();
    }

    @OnClick(R.id.iv_main_page_mag_glass)
    public void clickSearch(View view) {
        Intent intent = new Intent(context, LessonsListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 刷新首页数据
     */
    private void restoreState() {
        restoreFromArguments();
    }

    private void restoreFromArguments() {
        // Only the index request is counted, so the spinner can stop while the live-lesson and ad
        // requests are still pending.
        loadingCount++;
        ApiClient.getIndexShowInfo(context, new MainFindCallback(this)); // 请求主页面
        // 推荐直播课与学校广告（头布局中的 MainLiveLessonView、MainADView）
        ApiClient.getRecommendLiveLessonsList(context, new ApiCallback<PageRequestEntity>() {
            @Override
            public void onSuccess(PageRequestEntity data) {
                // A null unbinder is the same test PageRequestCallback uses to skip work once the
                // views are gone.
                if (unbinder != null && data != null) {
                    headerHolder.mLiveLessonView.setViewShow(data.getLiveLessonList());
                }
            }
        });
        ApiClient.getAdInfo(context, new ApiCallback<MainADEntity>() {
            @Override
            public void onSuccess(MainADEntity data) {
                if (unbinder != null) {
                    headerHolder.mADView.setViewShow(data);
                }
            }
        });

        // 根据用户是否登录，更新顶部布局的显示
        if (User.getInstance().isLogin(context)) {
            // A logged-in user sees the advanced layout only when getUserType is true, and a
            // failed lookup leaves it unchanged; a user who is not logged in always sees it.
            userRequest.loadUserInfo(context, "", new UserInfoHelper.UserInfoCallback() {
                @Override
                public void onSuccess(UserInfoEntity infoEntity) {
                    headerHolder.mMainTopView.setAdvancedLayout(
                            infoEntity.getUserType() ? View.VISIBLE : View.GONE); // 用户身份
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                }
            });
        } else {
            headerHolder.mMainTopView.setAdvancedLayout(View.VISIBLE);
        }
    }

    /**
     * 停止加载
     */
    private void saveState() {
        if (mRecyclerView != null) {
            mRecyclerView.stopLoad();
        }
    }

    /**
     * 下拉刷新的回调
     */
    public class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            restoreState();
        }
    }

    /**
     * 加载更多的回调（不做处理）
     */
    public class LoadMoreListener extends NoOpRefreshListener {

        @Override
        public void onLoad() {
        }
    }

    /**
     * 禁用刷新的实现类
     */
    public class RefreshEnabledListener implements ScrollStateListener {
        @Override
        public void onScrollingChanged(boolean isScrolling) {
            // While a refresh runs its enabled state is left alone; otherwise refresh is enabled
            // only when the header is not scrolling.
            if (mRefreshLayout.isRefreshing()) {
                // 正在刷新的过程中，其他状态不生效
                return;
            }
            mRefreshLayout.setEnabled(!isScrolling);
        }
    }

    /**
     * 获取推荐课程列表
     */
    private void requestLessons(boolean refresh) {
        if (!refresh) {
            pageIndex = 1;
        }
        loadingCount++;
        PageRequestCallback callback = new LessonPageCallback(this, refresh);
        callback.setRefresh(refresh);
        // Only the no-network toast is turned off, in onNoNetwork; other failures still go through
        // the default onFailure.
        callback.setShowErrorToast(false); // 不弹网络不可用
        ApiClient.getRecommendLessonsList(context, pageIndex, pageSize, callback);
    }

    public abstract class PageRequestCallback<T> extends ApiCallback<Object> {

        public boolean isRefresh;
        public boolean showErrorToast = true;

        @Override
        public void onSuccess(Object data) {
            // The count is decremented before the unbinder check so that it stays balanced even
            // after the views are gone.
            loadingCount--;
            if (unbinder == null) {
                return;
            }
            updateRefreshState();
            try {
                // Finds this subclass's type argument and parses the re-serialized data into it;
                // for example, MainFindCallback receives a MainFindEntity. A parse error is logged
                // and the data is dropped, after the spinner has already been updated.
                Class cls = RequestBuilder.resolveTypeArgument(this);
                handleData((T) gson.fromJson(gson.toJson(data), cls));
            } catch (JsonSyntaxException e) {
                CrashLogger.infoLog(FragmentMain.TAG, "");
                e.printStackTrace();
            }

        }

        public abstract void handleData(T data);

        public void setRefresh(boolean refresh) {
            isRefresh = refresh;
        }

        public void setShowErrorToast(boolean showErrorToast) {
            this.showErrorToast = showErrorToast;
        }

        @Override
        public void onFailure(Context context, String code, String msg) {
            super.onFailure(context, code, msg);
            finishRequest();
        }

        @Override
        public void onNoNetwork(Context context, String code, String msg) {
            // The no-network toast is shown only when showErrorToast is true, but finishRequest
            // runs in both cases.
            if (showErrorToast) {
                super.onNoNetwork(context, code, msg);
            }
            finishRequest();
        }

        /**
         * Shared end of failure handling: it decrements the count, updates the spinner and, for
         * refresh requests, stops the recycler's loading state.
         */
        public void finishRequest() {
            loadingCount--;
            if (unbinder == null) {
                return;
            }
            updateRefreshState();
            if (isRefresh) {
                saveState();
            }
        }
    }

    public class MainFindCallback extends PageRequestCallback<MainFindEntity> {
        public final FragmentMain fragment;

        public MainFindCallback(FragmentMain fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleData(MainFindEntity data) {
            fragment.headerHolder.mMainTopView.setBannerViewShow(data.getBannerList());
            fragment.headerHolder.mMainTopView.setItemViewShow(data.getUncleList());
            // Clears the list, puts the placeholder back at 0 and then appends the lessons, so the
            // title row stays first.
            fragment.lessons.clear();
            fragment.lessons.add(0, new LessonItemEntity());
            fragment.lessons.addAll(data.getLessonList());
            fragment.lessonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 推荐课程列表请求回调
     */
    public class LessonPageCallback extends PageRequestCallback<PageRequestEntity> {
        public final FragmentMain fragment;
        public final boolean refresh;

        public LessonPageCallback(FragmentMain fragment, boolean refresh) {
            this.fragment = fragment;
            this.refresh = refresh;
        }

        @Override
        public void handleData(PageRequestEntity data) {
            // handlePageResult is given the negation of this callback's flag, so a callback
            // created with refresh false clears the list.
            fragment.handlePageResult(!refresh, data);
        }
    }

    private void handlePageResult(boolean refresh, PageRequestEntity data) {
        if (data == null) {
            return;
        }

        // For example, with pageIndex 1 and a total of 3, pageIndex becomes 2; with pageIndex 3
        // and a total of 3, the list shows no more data and the index stays at 3.
        int total = data.getPageTotal();
        List<LessonItemEntity> dataList = data.getRecommendLessonsList();
        if (refresh) {
            lessons.clear();
        }
        lessons.addAll(dataList);
        mRecyclerView.addLoadViewCreator(loadMoreFooter);

        int originSize = lessons.size();
        if (pageIndex < total) {
            ++pageIndex;
        } else {
            mRecyclerView.showNoMoreData();
        }
        lessonAdapter.notifyDataSetChanged();
        // Refresh results update the spinner, and other results stop the recycler's loading state.
        if (refresh) {
            updateRefreshState();
        } else {
            saveState();
        }
    }

    private void updateRefreshState() {
        if (mRefreshLayout == null) {
            return;
        }
        // If two counted requests are in flight, the first one to finish leaves the count at 1 and
        // the spinner keeps running until the second one finishes.
        if (loadingCount == 0 && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 主页课程列表的适配器
     */
    public class LessonListAdapter extends BaseRecyclerAdapter<LessonItemEntity> {

        public LessonListAdapter(Context context, List<LessonItemEntity> dataList,
                          ItemViewTypeProvider<LessonItemEntity> typeProvider) {
            super(context, dataList, typeProvider);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int elementPosition, LessonItemEntity entity) {
            // Position 0 uses the title layout, so only its all-lessons button is bound; every
            // other position binds a LessonItemView.
            if (elementPosition == 0) {
                // 全部课程(单独处理：进入全部课程)
                holder.findView(R.id.iv_main_recommend_lesson_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentMain.this.openActivity(LessonsListActivity.class);
                    }
                });
            } else {
                LessonItemView listItemView = (LessonItemView) holder.findView(R.id.view_lesson_item);
                listItemView.setViewShow(entity);
            }
        }
    }

    /**
     * 根据位置使用不同的xml布局
     */
    public class LessonItemTypeProvider implements ItemViewTypeProvider<LessonItemEntity> {

        @Override
        public int getViewType(LessonItemEntity data, int position) {
            int layoutId;
            // The layout depends only on the position and not on the data, which matches the
            // placeholder kept at index 0.
            if (position == 0) {
                layoutId = R.layout.layout_item_main_recommend_lesson_title; // 推荐课程标题
            } else {
                layoutId = R.layout.layout_item_lesson;
            }
            return layoutId;
        }
    }

    /**
     * 首页中的头布局用butterKnife进行反注入控件
     */
    public class HeaderHolder {
        @BindView(R.id.view_main_top_data)
        public MainTopView mMainTopView;
        public MainLiveLessonView mLiveLessonView;
        public MainADView mADView;

        public HeaderHolder(View view) {
            // ButterKnife fills mMainTopView; the live-lesson and ad views are looked up by id
            // directly.
            ButterKnife.bind(this, view);
            mLiveLessonView = view.findViewById(R.id.view_main_live_lesson);
            mADView = view.findViewById(R.id.view_main_ad);
        }
    }

}
