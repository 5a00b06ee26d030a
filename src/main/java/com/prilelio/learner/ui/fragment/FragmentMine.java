/*
 * Shows the signed-in user's profile page, with header info, a banner, a list of the user's works,
 * a messages entry and pull-to-refresh. initView wires the listeners and asks for a refresh, and
 * the refresh listener reloads the user info, the works and the banner. onVisibleResume does the
 * same each time the page is shown again. EventBus events for login changes, publishing, push and
 * chat reload the list or update the message icon, so the fragment registers in initData and
 * unregisters in onDestroy. The app bar offset and the banner's scroll state both decide whether
 * pull-to-refresh is allowed.
 */
package com.prilelio.learner.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.entity.MineBannerEntity;
import com.prilelio.learner.entity.event.DelVideoEvent;
import com.prilelio.learner.entity.event.PlayCountEvent;
import com.prilelio.learner.entity.event.PublishEvent;
import com.prilelio.learner.entity.find.MainBannerEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.UserInfoEntity;
import com.prilelio.learner.framelibrary.entity.event.LoginStateEvent;
import com.prilelio.learner.im.entity.event.ChatMessageEvent;
import com.prilelio.learner.thirdsupport.umeng.push.entity.PushEvent;
import com.prilelio.learner.ui.activity.ConversationListActivity;
import com.prilelio.learner.ui.activity.PublishActivity;
import com.prilelio.learner.ui.activity.SettingsActivity;
import com.prilelio.learner.view.mianPage.MainBannerView;
import com.prilelio.learner.view.mine.MineInfoView;
import com.prilelio.learner.view.mine.MineWorksListView;

import lib.fragment.BaseFragment;
import app.push.ScrollStateListener;
import app.network.callback.ListCallback;
import app.network.api.ApiClient;
import app.framework.login.LoginNavigator;
import app.shared.core.account.user.UserInfoHelper;
import app.learner.shared.message.MessageCounter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息界面列表界面
 */
public class FragmentMine extends BaseFragment implements AppBarLayout.OnOffsetChangedListener,
        MineWorksListView.LoadCallback {

    public static final String TAG = FragmentMine.class.getSimpleName();


    @BindView(R.id.view_mine_top)
    public View mTopView;
    @BindView(R.id.tv_mine_title_left)
    public TextView mLeftTitleTv;
    @BindView(R.id.tv_mine_title_center)
    public TextView mCenterTitleTv;
    @BindView(R.id.tv_publish_lesson)
    public TextView mPublishLessonTv;
    @BindView(R.id.apl_mine)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.layout_mine_refresh)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.view_mine_info)
    public MineInfoView mMineInfoView;
    @BindView(R.id.view_mine_works_list)
    public MineWorksListView mWorksListView;
    @BindView(R.id.view_mine_top_banner)
    public MainBannerView mBannerView;

    @BindView(R.id.tv_mine_message_icon)
    public ImageView messageIcon;

    /**
     * Count of unread chat messages. Each ChatMessageEvent adds one, and restoreState replaces it
     * with the stored total.
     */
    public int unreadCount;

    /**
     * System message count copied from the latest successful user info load.
     */
    public int sysMsgCount;

    /**
     * Created in initData, and it must exist before reloadUserInfo runs, because that method calls
     * it directly.
     */
    public UserInfoHelper userInfoPresenter;

    /**
     * Built on the first restoreState call and reused after that.
     */
    public MessageCounter messageCounter;

    @OnClick(R.id.tv_mine_message)
    public void clickMessage(View v) {
        // Logged-out users are sent to login instead, and the message icon is left as it is.
        if (!User.getInstance().isLogin(activity)) {
            LoginNavigator.startLogin();
            return;
        }

        // Opening the conversation list counts as seeing the new-message marker, so the icon is
        // hidden before the activity starts.
        messageIcon.setVisibility(View.GONE);
        Intent intent = new Intent(activity, ConversationListActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_publish_lesson)
    public void clickPublish(View view) {
        openActivity(PublishActivity.class);
    }

    @OnClick(R.id.tv_mine_settings)
    public void clickSettings(View v) {
        openActivity(SettingsActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public View getStatusBarView() {
        return mTopView;
    }

    @Override
    public void initView(View rootView) {

        //监听顶部标题的显示和隐藏
        mAppBarLayout.addOnOffsetChangedListener(this);

        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new RefreshListener());
        mRefreshLayout.setColorSchemeResources(R.color.color_theme);
        mRefreshLayout.autoRefresh();

        // Lets the works list call onLoad when it wants its next page.
        mWorksListView.setCallback(this);

        // The banner reports when it starts and stops scrolling, so pull-to-refresh can be turned
        // off while it moves.
        mBannerView.setCallback(new RefreshEnabledCallback());
    }

    @Override
    public void initData() {
        // Pairs with the unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice, so initData must run only once per instance.
        EventBus.getDefault().register(this);

        userInfoPresenter = new UserInfoHelper();

    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);
        // The info view is released and nulled here, so the null checks in later network callbacks
        // skip it once the fragment is destroyed.
        if (mMineInfoView != null) {
            mMineInfoView.release();
            mMineInfoView = null;
        }

        super.onDestroy();
    }

    //登录通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateEvent event) {
        // Subscribers with ThreadMode.MAIN run on the UI thread, so they can touch views directly.
        // A logout empties the list and hides both the message icon and the publish button.
        if (event.isLogin()) {
            mWorksListView.loadData("", true, true);
        } else {
            mWorksListView.showEmpty();
            messageIcon.setVisibility(View.GONE);
            mPublishLessonTv.setVisibility(View.GONE);
        }
    }

    //加载更多
    @Override
    public void onLoad() {
        // Paging passes false for both flags, unlike the full reloads, which pass true first.
        mWorksListView.loadData("", false, false);
    }

    //重新获得焦点
    @Override
    public void onVisibleResume() {
        // Runs on every return to the page, so the profile, works and banner are fetched again
        // each time.
        reloadUserInfo();
        reloadBanner();
    }

    //获取滑动偏移值
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int absVerticalOffset = Math.abs(verticalOffset);
        // Near full collapse the centered title replaces the left one. With a scroll range of 300,
        // offsets from -280 to -300 show the centered title, and -279 shows the left one.
        if (absVerticalOffset >= appBarLayout.getTotalScrollRange() - 20) {
            //设置标题栏显示
            mLeftTitleTv.setVisibility(View.GONE);
            mCenterTitleTv.setVisibility(View.VISIBLE);
        } else {
            //标题栏隐藏
            mLeftTitleTv.setVisibility(View.VISIBLE);
            mCenterTitleTv.setVisibility(View.GONE);
        }

        // Pull-to-refresh is enabled only at offset 0, when the bar is fully expanded.
        if (absVerticalOffset > 0) {
            mRefreshLayout.setEnabled(false);
        } else {
            mRefreshLayout.setEnabled(true);
        }
    }

    //监听视频投稿成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PublishEvent event) {
        // The event can arrive after unbind has nulled the views, which is why this is checked.
        if (mWorksListView != null) {
            mWorksListView.loadData("", true, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayCountEvent event) {
    }

    //监听视频删除成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelVideoEvent event) {
    }

    //监听推送消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushEvent event) {
        // Skips the update once the bindings have been cleared.
        if (messageIcon == null) {
            return;
        }
        messageIcon.setVisibility(View.VISIBLE);
    }

    //监听聊天消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMessageEvent event) {
        unreadCount++;
        refreshMessageBadge();
    }

    @Override
    public void onRefreshed() {

        // This can be called after the bindings are cleared. The spinner is stopped only if it is
        // still running.
        if (mRefreshLayout == null) {
            return;
        }

        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    //刷新用户信息
    private void reloadUserInfo() {

        // The header's login state is updated first, even for a logged-out user, before any
        // network call.
        restoreFromArguments();

        if (!User.getInstance().isLogin(activity)) {
            return;
        }

        userInfoPresenter.loadUserInfo(activity, "", new UserInfoHelper.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoEntity userInfo) {
                // The response can arrive after onDestroy has nulled the info view, and then
                // nothing is updated.
                if (mMineInfoView == null) {
                    return;
                }
                mMineInfoView.setViewShow(userInfo);
                sysMsgCount = userInfo.getSysMsgCount();
                refreshMessageBadge();

                // The publish button shows only when getUserType() is false and getState() equals
                // 2. A true user type or any other state hides it.
                if (userInfo.getUserType() || userInfo.getState() != 2) {
                    mPublishLessonTv.setVisibility(View.GONE);
                } else {
                    mPublishLessonTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String error, String message) {
            }
        });
        // The works reload starts at once and does not wait for the user info response.
        mWorksListView.loadData("", true, false);
    }

    //刷新banner图
    private void reloadBanner() {
        //获取banner图数据
        ApiClient.getPersonalRecommend(activity, new ListCallback<MineBannerEntity>() {
            @Override
            public void onSuccess(List<MineBannerEntity> mineBannerEntities) {
                super.onSuccess(mineBannerEntities);
                List<MainBannerEntity> entities = new ArrayList<>();
                // Each recommendation becomes a banner entry that keeps only its lesson id and
                // image. An empty response gives the banner an empty list.
                for (MineBannerEntity mineBannerEntity : mineBannerEntities) {
                    entities.add(new MainBannerEntity(mineBannerEntity.getRecommendLessonId(), mineBannerEntity.getRecommendImg()));
                }
                mBannerView.setViewShow(entities);
            }
        });
    }

    //重新获取数据
    private void restoreState() {

        if (messageCounter == null) {
            messageCounter = new MessageCounter(activity);
        }

        // This replaces the count with the stored total, while the chat event path adds one.
        unreadCount = messageCounter.getCount();
        refreshMessageBadge();
    }

    private void restoreFromArguments() {

        if (mMineInfoView != null) {
            mMineInfoView.updateLoginState();
        }
    }

    private void refreshMessageBadge() {

    }

    /**
     * Pull-to-refresh handler. When logged out, it stops the spinner at once and shows an empty
     * list. Otherwise it reloads the user info, works and banner.
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            if (!User.getInstance().isLogin(activity)) {
                mRefreshLayout.setRefreshing(false);
                mWorksListView.showEmpty();
                return;
            }

            reloadUserInfo();
            reloadBanner();
        }
    }

    /**
     * Turns pull-to-refresh off while the banner scrolls and back on after, but leaves it alone
     * during a running refresh. This and onOffsetChanged set the same enabled flag, so whichever
     * runs last decides.
     */
    public class RefreshEnabledCallback implements ScrollStateListener {
        @Override
        public void onScrollingChanged(boolean scrolling) {

            if (mRefreshLayout.isRefreshing()) {
                return;
            }

            mRefreshLayout.setEnabled(!scrolling);
        }
    }
}
