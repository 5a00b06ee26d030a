/*
 * Shows a paged list of small videos, filtered by class, access scope and ordering, and fetched
 * through ApiClient.getSmallVideoList. Swipe refresh, load-more, filter menu choices and
 * login-state events all set the list view's page and then call loadList. On a refresh, loadList
 * rebuilds the shared params map from the filter fields. The result goes back into VideoListView.
 * The first refresh starts in initView, and is held back until the privacy dialog closes if the
 * user has not agreed yet. A share tap stores the tapped count view so that a later
 * CollectionEvent can update it.
 */
package com.prilelio.learner.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.WorksEntity;
import com.prilelio.learner.entity.event.CollectionEvent;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.event.LoginStateEvent;
import com.prilelio.learner.view.circleFilterMenu.CircleFilterMenu;
import com.prilelio.learner.view.video.circle.ItemVideoViewController;
import com.prilelio.learner.view.video.circle.VideoListView;

import lib.fragment.BaseFragment;
import app.activity2.CrashLogger;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.evdarix.PrivacyPrefs;
import app.classroom.create.MediaLongClickDialog;
import app.classroom.create.PactDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentCircle extends BaseFragment {
    public static final String TAG = FragmentCircle.class.getSimpleName();
    @BindView(R.id.layout_refresh_circle)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.view_circle_video_list)
    public VideoListView mVideoListView;
    @BindView(R.id.view_circle_filter_menu)
    public CircleFilterMenu mFilterMenuView;
    /**
     * Request parameters shared by every load. Filter keys change only in restoreState, which runs
     * on refresh, while the page keys are overwritten on each call, so a load-more reuses the
     * filters from the last refresh.
     */
    public Map<String, Object> params = new HashMap<>();

    public String classId;
    /**
     * Starts as "1", so the first refresh already sends an accessScope key.
     */
    public String accessScope = "1";
    public String orderBy;
    /**
     * The last view passed to onShare; it stays null until the first share tap, and
     * CollectionEvent does nothing while it is null.
     */
    public TextView collectionCountView;
    public MediaLongClickDialog presenter;
    public PactDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle;
    }

    /**
     * Copies each filter field into params, and removes the key when the value is empty instead of
     * sending an empty value. For example, orderBy "01" also adds longitude and latitude from
     * User, and any later change away from "01" removes both.
     */
    private void restoreState() {
        if (!StringUtils.isEmpty(classId)) {
            params.put("classId", classId);
        } else {
            params.remove("classId");
        }
        if (!StringUtils.isEmpty(accessScope)) {
            params.put("accessScope", accessScope);
        } else {
            params.remove("accessScope");
        }
        if (!StringUtils.isEmpty(orderBy)) {
            params.put("orderBy", orderBy);
        } else {
            params.remove("orderBy");
        }
        // Calling equals on the literal keeps a null orderBy safe; null falls into the else branch
        // and removes the coordinates.
        if ("01".equals(orderBy)) {
            // 按距离优先
            params.put("longitude", User.getInstance().getLongitude());
            params.put("latitude", User.getInstance().getLatitude());
        } else {
            params.remove("longitude");
            params.remove("latitude");
        }
    }

    @Override
    public void initData() {
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mFilterMenuView.loadMenuData();
    }

    @Override
    public void initView(View view) {
        presenter = new MediaLongClickDialog(activity);
        mFilterMenuView.setShowLine(false);
        mFilterMenuView.setCallback(new FilterMenuListener());

        mRefreshLayout.setOnRefreshListener(new RefreshListener());
        mRefreshLayout.setColorSchemeResources(R.color.color_theme);

        mVideoListView.setVideoListViewCallback(new VideoListView.VideoListCallback() {
            @Override
            public void onRefreshed() {
                // Stops the swipe spinner only if it is still showing.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onLoad() {
                // Load-more: isRefresh is false, so the filters are not rebuilt and only the page
                // number read from the list view changes; there is no scroll and no isShow flag.
                loadList(false, false, false);
            }
        });

        mVideoListView.setCircleMediaCallback(new ItemVideoViewController.ShareCallback() {
            @Override
            public void onShare(WorksEntity item, View collection) {
                // The collection view must be a TextView, or this cast throws ClassCastException.
                FragmentCircle.this.collectionCountView = (TextView) collection;
                if (presenter != null)
                    presenter.show(item);
            }
        });

        // Without privacy agreement, the first refresh starts only once the dialog is dismissed;
        // otherwise it starts at once.
        if (!PrivacyPrefs.isAgreed(activity)) {
            dialog = new PactDialog(activity);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mRefreshLayout.autoRefresh();
                }
            });
            dialog.show();
        } else {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onHidden() {
        CrashLogger.infoLog(TAG, "============onPageInVisible===========>");
        // Pauses playback when the page is hidden, as onPause does.
        mVideoListView.pausePlayback();
    }

    @Override
    public void onDestroy() {
        // Unregisters first, so no bus event reaches the fragment during teardown.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.dismissAll();
            presenter = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateEvent event) {
        if (mVideoListView != null)
            mVideoListView.setCurrentPage(1);
        // After a login-state change, reloads from page 1 with rebuilt filters, scrolls to the
        // top, and passes isShow as true.
        loadList(true, true, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoListView.pausePlayback();
    }

    @Override
    public void onVisibleResume() {
        mVideoListView.resumeIfNeeded(false);
    }

    /**
     * Called only when a successful response has null data. A refresh stops the spinner, and a
     * load-more tells the list view its loading has ended.
     */
    private void finishLoading(boolean isRefresh) {
        if (isRefresh) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        } else {
            mVideoListView.finishLoading();
        }
    }

    /**
     * 刷新收藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionEvent event) {
        CrashLogger.infoLog(TAG, "============刷新收藏数量===========>");
        final TextView collectionCountView = this.collectionCountView;
        if (collectionCountView == null) {
            return;
        }
        collectionCountView.setText(event.getShowCollectionCount());
        // Flips the selected state on every event, whatever the event carries, so it stays correct
        // only if each event matches one collect or uncollect.
        collectionCountView.setSelected(!collectionCountView.isSelected());
    }

    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public RefreshListener() {
        }

        @Override
        public void onRefresh() {
            // Resets to page 1 before loading, so pageNo is 1 in the request.
            mVideoListView.setCurrentPage(1);
            loadList(true, false, false);
        }
    }
    public class FilterMenuListener implements CircleFilterMenu.MenuListener {
        public FilterMenuListener() {
        }

        @Override
        public void onLessonSelected(String subjectId) {
            CrashLogger.infoLog(TAG, "选择的课程为：" + subjectId);
            // Every filter callback stores its value, resets to page 1, and reloads with rebuilt
            // params, scrolling up and passing isShow as true.
            classId = subjectId;
            mVideoListView.setCurrentPage(1);
            loadList(true, true, true);
        }

        @Override
        public void onAuthorSelected(String author) {
            accessScope = author;
            mVideoListView.setCurrentPage(1);
            loadList(true, true, true);
        }

        @Override
        public void onLocationSelected(String location) {
            orderBy = location;
            mVideoListView.setCurrentPage(1);
            loadList(true, true, true);
        }

        @Override
        public void onMenuDismissed() {
            // Reloads with the current filter fields unchanged.
            CrashLogger.infoLog(TAG, "点击刷新按钮");
            mVideoListView.setCurrentPage(1);
            loadList(true, true, true);
        }

    }


    /**
     * @param isRefresh    刷新
     * @param needScrollUp 是否需要上滚
     */
    private void loadList(final boolean isRefresh, final boolean needScrollUp, boolean isShow) {
        // isShow is passed straight to the ApiCallback constructor, together with this fragment.
        if (isRefresh) {
            restoreState();
        }
        // The page values come from the list view on every call, so callers set the page before
        // calling.
        params.put("pageNo", mVideoListView.getCurrentPage());
        params.put("pageSize", mVideoListView.getPageCount());

        ApiClient.getSmallVideoList(activity, params, new ApiCallback<PageRequestEntity>(this,isShow) {

            @Override
            public void onFailure(Context context, String code, String message) {
                super.onFailure(context, code, message);
                // Both failure paths run the base handling first, then tell the list view the load
                // ended, keyed by isRefresh.
                mVideoListView.onRefreshFinished(isRefresh);
            }

            @Override
            public void onError(Context context, String code, String message) {
                super.onError(context, code, message);
                mVideoListView.onRefreshFinished(isRefresh);
            }

            @Override
            public void onSuccess(PageRequestEntity data) {
                // Null data skips onDataLoaded and only ends the refresh or load-more indicator.
                if (data == null) {
                    finishLoading(isRefresh);
                    return;
                }
                // Passes the page's videos together with the page total, which the list view can
                // use for its paging.
                mVideoListView.onDataLoaded(isRefresh, data.getCircleVideoList(), data.getPageTotal());
                if (needScrollUp) {
                    // Scrolls only after the new data has been handed to the list view.
                    mVideoListView.scrollToTop();
                }
            }
        });
    }

}
