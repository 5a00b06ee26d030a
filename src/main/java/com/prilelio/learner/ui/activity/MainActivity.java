/*
 * Hosts the app's four bottom tabs and reacts to app-wide events. initView builds the fragment
 * list in tab-index order and shows the classroom tab through a FragmentSwitcher. Radio-button
 * clicks then go through switchTab, which keeps currentTabIndex in step with the fragment on
 * screen. initData registers on the EventBus and shows the privacy dialog. When a
 * PrivacyPolicyEvent arrives, its handler starts location, Umeng setup and the activity banner;
 * other handlers bind the push device token, open the publish screen for a recorded video and
 * react to login changes. On the first resume with extras, a room id is read and the live room is
 * opened after a short delay.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.TextureMapView;
import com.tencent.qcloud.ugckit.entity.VideoEvent;
import com.tencent.qcloud.ugckit.utils.BackgroundTasks;
import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.CustomRadioGroup;
import com.prilelio.learner.entity.ClassRoomInfoEntity;
import com.prilelio.learner.entity.event.DevicesTokenEvent;
import com.prilelio.learner.entity.event.PrivacyPolicyEvent;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.event.LoginStateEvent;
import com.prilelio.learner.ui.fragment.FragmentCircle;
import com.prilelio.learner.ui.fragment.FragmentClassroom;
import com.prilelio.learner.ui.fragment.FragmentMain;
import com.prilelio.learner.ui.fragment.FragmentMine;

import shared.learner.core.base.state.AppStatus;
import app.activity2.CrashLogger;
import app.framework.login.LoginNavigator;
import app.activity2.FragmentSwitcher;
import app.evdarix.KeyValueCache;
import app.push.DevicesTokenUpdater;
import app.push.LocationUpdateListener;
import app.push.PushMessageLauncher;
import app.push.PushReceiver;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.chat.notify.LogoutHelper;
import app.im.init.ImManager;
import g.s.a.live.user.UserKeys;
import app.location.navigation.LocationHelper;
import share.umeng.UmengFacade;
import app.classroom.create.PactDialog;
import app.classroom.create.PrivacyPolicyDialog;
import app.works.dialog.PublishWorksDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path so it can be opened by route; initData calls inject on
 * this instance.
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends AppBaseActivity {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Each tab index is also a position in fragments, so these values must match the order
     * initFragments adds them; onRestoreInstanceState also treats radio-group child positions as
     * indexes into the same list.
     */
    public static final int TAB_CLASSROOM = 0;
    public static final int TAB_MAIN = 1;
    public static final int TAB_MINE = 2;
    public static final int TAB_CIRCLE = 3;

    /**
     * Filled once by initFragments, with indexes following the TAB_ constants; switchTab and
     * onActivityResult index into it directly.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.rg_main)
    public CustomRadioGroup mRadioGroup;
    @BindView(R.id.rb_classroom)
    public RadioButton mClassRoomRadioButton;

    public FragmentSwitcher fragmentSwitcher;

    /**
     * Tracks the visible tab so switchTab can ignore a tap on the tab already shown and the login
     * handler knows whether classroom is on screen.
     */
    public int currentTabIndex;

    /**
     * Created lazily on the first logged-in publish tap, reused afterwards, and released in
     * onDestroy.
     */
    public PublishWorksDialog pluginPresenter;

    /**
     * Stays null until a PrivacyPolicyEvent arrives, so onDestroy checks it before releasing.
     */
    public LocationHelper mapManager;

    public PrivacyPolicyDialog helper;

    // 房间id
    public String roomId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Registration comes before the dialog is shown, so the handlers below are already active
     * while the privacy dialog is open; an existing helper is reused rather than recreated.
     */
    @Override
    public void initData() {
        // 订阅eventbus
        EventBus.getDefault().register(this);

        // 隐私政策放到首页使用
        if (helper == null) {
            helper = new PrivacyPolicyDialog(mContext);
        }
        helper.show();

        // 执行关键缓存文本获取操作
        KeyValueCache.getInstance().loadOptions(mContext, "", false, null);

        // ARouter参数注入
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView() {
        initFragments();
    }

    @Override
    public boolean hideDefaultTitle() {
        return true;
    }

    /**
     * After a restore, looks for the checked radio button and shows the fragment whose tag is the
     * class name at the same index. For example, if child 2 is checked, it looks for
     * FragmentMine's class name; a child index past the end of the list yields an empty tag.
     * currentTabIndex is updated only when such a fragment is found.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 恢复时重新显示选中的Fragment
        int count = mRadioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton button = mRadioGroup.getRadioButtonAt(i);
            if (button != null && button.isChecked()) {
                if (fragmentSwitcher != null) {
                    Fragment fragment = fragmentSwitcher.findFragmentByTag(getFragmentClassName(i));
                    if (fragment != null) {
                        fragmentSwitcher.showFragment(fragment);
                        currentTabIndex = i;
                    }
                }
            }
        }
    }

    /**
     * Returns early when mBundle is null. mBundle is cleared only after joinRoomFromId has read
     * roomId from it, so the read still sees the extras.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mBundle == null) {
            return;
        }

        // 只要一进app就触发一次，再触发就不执行了,直接return
        joinRoomFromId();
        mBundle = null;
    }

    /**
     * Maps a tab position to the fragment's class name, used as a lookup tag. With four fragments,
     * index 3 gives FragmentCircle's name and index 4 gives an empty string.
     */
    private String getFragmentClassName(int index) {
        if (index > fragments.size() - 1) {
            return "";
        }
        Fragment fragment = fragments.get(index);
        if (fragment != null) {
            return fragment.getClass().getName();
        }
        return "";
    }

    /**
     * The add order here defines what each TAB_ index points at. The classroom button is checked
     * and its fragment shown so that the initial UI and currentTabIndex agree. roomId is passed to
     * the classroom fragment only if it is already set when this runs.
     */
    private void initFragments() {
        FragmentClassroom fragmentClassroom = new FragmentClassroom();
        FragmentMain fragmentMain = new FragmentMain();
        FragmentMine fragmentMine = new FragmentMine();

        fragments.add(fragmentClassroom);
        fragments.add(fragmentMain);
        fragments.add(fragmentMine);
        fragments.add(new FragmentCircle());

        mClassRoomRadioButton.setChecked(true);
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.fl_main_container);
        fragmentSwitcher.showFragment(fragments.get(TAB_CLASSROOM));
        // Because the start tab is recorded here, a later tap on the classroom button is a no-op
        // in switchTab.
        currentTabIndex = TAB_CLASSROOM;

        if (!StringUtils.isEmpty(roomId)) {
            fragmentClassroom.onKeywordChanged(roomId);
        }
    }

    @OnClick(R.id.rb_classroom)
    public void clickMainPage(View view) {
        switchTab(TAB_CLASSROOM);
    }

    /**
     * Bound to rb_main and opens TAB_MAIN (FragmentMain); the circle tab is opened by
     * clickVideoCirclePage.
     */
    @OnClick(R.id.rb_main)
    public void clickCirclePage(View view) {
        switchTab(TAB_MAIN);
    }

    @OnClick(R.id.rb_mine)
    public void clickMinePage(View view) {
        switchTab(TAB_MINE);
    }

    // 短视频圈子与发布入口（布局中的 rb_circle、tv_main_publish）
    @OnClick(R.id.rb_circle)
    public void clickVideoCirclePage(View view) {
        switchTab(TAB_CIRCLE);
    }

    /**
     * Sends a logged-out user to login instead of opening the dialog; a logged-in user gets the
     * same dialog instance on every tap.
     */
    @OnClick(R.id.tv_main_publish)
    public void clickPublish(View view) {
        if (!User.getInstance().isLogin(mContext)) {
            LoginNavigator.startLogin();
            return;
        }
        if (pluginPresenter == null) {
            pluginPresenter = new PublishWorksDialog(mContext);
        }
        pluginPresenter.show();
    }

    /**
     * Does nothing when index is already current. There is no range check, so index must be one of
     * the four TAB_ values.
     */
    private void switchTab(int index) {
        if (currentTabIndex == index) {
            return;
        }
        fragmentSwitcher.showFragment(fragments.get(index));
        currentTabIndex = index;
    }

    /**
     * Every result, whatever its requestCode, is forwarded only to the classroom fragment; the
     * other tabs never receive it here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CrashLogger.infoLog(TAG, "---onActivityResult---");
        if (fragments.get(TAB_CLASSROOM) != null) {
            fragments.get(TAB_CLASSROOM).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Unregisters from the EventBus first so no handler runs while the dialogs and location helper
     * are being released. Each reference is nulled after release, and super runs last.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        if (helper != null) {
            helper.dismiss();
            helper = null;
        }

        if (pluginPresenter != null) {
            pluginPresenter.release();
            pluginPresenter = null;
        }

        if (mapManager != null) {
            mapManager.release((TextureMapView) null);
            mapManager = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the publish screen for the recorded video, passing its video and cover paths under
     * these two extra keys.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent event) {
        Intent intent = new Intent(mContext, PublishWorksActivity.class);
        intent.putExtra("VideoPathKey", event.getVideoPath());
        intent.putExtra("CoverPathKey", event.getCoverPath());
        mContext.startActivity(intent);
    }

    /**
     * A null token is sent as an empty string via nullToEmpty. Success and both failure paths only
     * log the outcome and do not retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicesTokenEvent event) {

        final String deviceToken = event.getDeviceToken();

        ApiClient.bindDeviceToken(mContext, StringUtils.nullToEmpty(deviceToken), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                CrashLogger.infoLog(MainActivity.TAG, "友盟DevicesToken更新成功,最新devicesToken为：" + deviceToken);
            }

            @Override
            public void onFailure(Context context, String errorCode, String errorMsg) {
                CrashLogger.infoLog(MainActivity.TAG, "友盟DevicesToken更新失败；errorCode：" + errorCode + "|| errorMsg：" + errorMsg);
            }

            @Override
            public void onError(Context context, String errorCode, String errorMsg) {
                CrashLogger.infoLog(MainActivity.TAG, "友盟DevicesToken更新失败；errorCode：" + errorCode + "|| errorMsg：" + errorMsg);
            }
        });
    }

    /**
     * On login, the classroom fragment is re-shown if it is the current tab. On logout, the IM
     * session is logged out only when ImManager reports it is logged in. A null event does
     * neither.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateEvent event) {
        if (event != null && event.isLogin()) {
            // 回到首页
            if (currentTabIndex == TAB_CLASSROOM) {
                fragmentSwitcher.showFragment(fragments.get(TAB_CLASSROOM));
            }
        }
        if (event != null && !event.isLogin()) {
            if (ImManager.getInstance().isLoggedIn()) {
                // 已登录IM时才需要退出
                LogoutHelper.logoutAndNotify(mContext, true);
            }
        }
    }

    /**
     * Each event creates a new LocationHelper and starts locating. initUmeng runs before the
     * share, platform and login callbacks are set up, and the banner request comes last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrivacyPolicyEvent event) {
        // 地理位置初始化,更新坐标
        mapManager = new LocationHelper();
        mapManager.startLocating(mContext, new LocationUpdateListener());

        // 友盟配置
        UmengFacade.initUmeng(getApplicationContext());
        UmengFacade.initShareCallback(getApplicationContext(), new PushReceiver());
        UmengFacade.initPlatform(getApplicationContext(), new PushMessageLauncher());
        // 初始化友盟登录回调
        UmengFacade.initLoginCallback(getApplicationContext(), new DevicesTokenUpdater(getApplicationContext()));

        // 获取活动信息
        loadActivityBanner();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.handleKeyDown(keyCode, event);
    }

    /**
     * AppStatus.popupShown is a static flag shared across the app and is set only after the dialog
     * is shown. A failed request or a switch that is off leaves it false, so the next call
     * requests the banner again.
     */
    private void loadActivityBanner() {
        if (AppStatus.popupShown) {
            return;
        }
        ApiClient.getStudyRoomActivityInfo(mContext, new ApiCallback<Object>() {
            @Override
            public void onMapSuccess(Map<String, Object> map) {
                super.onMapSuccess(map);
                if (map == null) {
                    return;
                }
                // A missing key becomes the string "null" and is skipped. The dialog appears only
                // when the switch's string form is exactly "1.0": a Double 1.0 passes, but an
                // Integer 1 gives "1" and is skipped.
                String activitySwitch = String.valueOf(map.get("activitySwitch"));
                if (!"1.0".equals(activitySwitch)) {
                    return;
                }
                String activityImageUrl = (String) map.get("activityImageUrl");
                String activityDetailUrl = (String) map.get("activityDetailUrl");

                CrashLogger.infoLog(MainActivity.TAG, "activitySwitch = " + activitySwitch + ",activityImageUrl = " + activityImageUrl + ",activityDetailUrl = " + activityDetailUrl);
                PactDialog pactDialog = new PactDialog(MainActivity.this.mContext);
                pactDialog.setImage(activityImageUrl, R.color.translucent_background);
                pactDialog.showWithUrl(activityDetailUrl);
                AppStatus.popupShown = true;
            }
        });
    }

    /**
     * Reads roomId from mBundle and stops if it is empty. Otherwise, after a 500 ms delay on
     * BackgroundTasks, it requests the room detail. On success, UserKeys.appKey is replaced only
     * when the room carries an appid, and the live screen is started with the room owner id as
     * both broadcaster_id and user_id.
     */
    private void joinRoomFromId() {
        roomId = mBundle.getString("roomId");

        CrashLogger.fatalLog(TAG, "----roomId = " + roomId);

        if (StringUtils.isEmpty(roomId)) {
            return;
        }

        BackgroundTasks.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiClient.getStudyRoomDetail(mContext, roomId, new ApiCallback<ClassRoomInfoEntity>() {

                    @Override
                    public void onSuccess(ClassRoomInfoEntity entity) {
                        if (!StringUtils.isEmpty(entity.getAppid())) {
                            UserKeys.appKey = entity.getAppid();
                        }
                        Intent intent = new Intent(MainActivity.this.mContext, MultHostsLiveActivity.class);
                        intent.putExtra("multlivekey", entity);
                        intent.putExtra("broadcaster_id", entity.getRoomOwnerId());
                        intent.putExtra("user_id", entity.getRoomOwnerId());
                        MainActivity.this.mContext.startActivity(intent);
                    }
                });
            }
        }, 500);
    }
}
