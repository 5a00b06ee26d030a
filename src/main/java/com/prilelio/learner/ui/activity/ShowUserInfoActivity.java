/*
 * Profile screen for another user, whose id comes from the launch bundle, showing that user's info
 * header above a list of their works. A pull to refresh, or the automatic refresh started in
 * initView, reloads both the works list and the user info. The list calls back for further loads
 * and when a load finishes, so the spinner can stop. Play-count and chat-login events from
 * EventBus are forwarded to the list and header between registration in initData and
 * unregistration in onDestroy.
 */
package com.prilelio.learner.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.entity.event.PlayCountEvent;
import com.prilelio.learner.framelibrary.entity.UserInfoEntity;
import com.prilelio.learner.im.entity.event.ChatLoginEvent;
import com.prilelio.learner.view.mine.MineInfoView;
import com.prilelio.learner.view.mine.MineWorksListView;

import app.network.callback.ApiCallback;
import app.network.api.ApiClient;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowUserInfoActivity extends AppBaseActivity implements AppBarLayout.OnOffsetChangedListener,
        MineWorksListView.LoadCallback {
    public static final String TAG = ShowUserInfoActivity.class.getSimpleName();

    public static final String USER_ID_KEY = "UserIdKey";

    @BindView(R.id.view_user_info_top)
    public View mTopView;
    @BindView(R.id.apl_user_info)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.layout_user_info_refresh)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.view_user_info)
    public MineInfoView mUserInfoView;
    @BindView(R.id.view_user_works_list)
    public MineWorksListView mWorksListView;

    /**
     * Read from USER_ID_KEY; Bundle.getInt yields 0 when the key is absent. It is sent as a
     * decimal string, so 42 becomes "42".
     */
    public int userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_user_info;
    }

    @Override
    public void initParams(Bundle params) {
        userId = params.getInt(USER_ID_KEY);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mAppBarLayout.addOnOffsetChangedListener(this);
        mRefreshLayout.setOnRefreshListener(new ShowUserInfoActivity.RefreshListener());
        mRefreshLayout.setColorSchemeResources(R.color.color_theme);
        mRefreshLayout.autoRefresh();
        mWorksListView.setCallback(this);
    }

    private void loadUserInfo() {
        ApiClient.getPersonalInfo(context, userId + "", new ApiCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity data) {
                mUserInfoView.setViewShow(data);
            }
        });
    }

    @Override
    public View getTopView() {
        return mTopView;
    }

    @OnClick(R.id.iv_user_info_back)
    public void clickBack(View v) {
        finish();
    }

    @Override
    public void onLoad() {
        // Further loads pass false as the first flag, where a refresh passes true.
        mWorksListView.loadData(userId + "", false, false);
    }

    @Override
    public void onRefreshed() {
        if (mRefreshLayout == null) {
            return;
        }

        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayCountEvent event) {
        if (null != mWorksListView) {
            mWorksListView.onCallbackEvent(event.getVideoId(), event.getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatLoginEvent event) {
        if (mUserInfoView != null) {
            mUserInfoView.onChatLogin(event);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull to refresh works only while the app bar is fully expanded. An offset of -40 gives
        // 40 and disables it, and only 0 enables it again.
        if (Math.abs(verticalOffset) > 0) {
            mRefreshLayout.setEnabled(false);
        } else {
            mRefreshLayout.setEnabled(true);
        }
    }

    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // A refresh reloads the works list and the user info as two separate requests.
            // onRefreshed is reached through the list callback, not after the info request.
            mWorksListView.loadData(userId + "", true, false);
            loadUserInfo();
        }

    }

}
