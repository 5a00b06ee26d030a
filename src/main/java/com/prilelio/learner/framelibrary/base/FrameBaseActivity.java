package com.prilelio.learner.framelibrary.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.activity2.ActivityStack;
import app.activity2.DensityUtil;
import app.activity2.StatusBarUtils;
import app.http.RequestBuilder;
import app.ui.title.TitleBar;

/**
 * 页面基类
 * <p>
 * onCreate runs, in this order: the Bundle hooks with the launch extras, the layout
 * (getLayoutId), ButterKnife, window background and status bar, the title hooks, initData, the
 * view hooks, the helper hooks, the listener hooks and onSetup. initData comes before the views,
 * because list pages build their RecyclerView in initData and decorate it in initView(s).
 * <p>
 * Subclasses override each hook under one of several names. A name that is not overridden falls
 * through to the next one (readArguments → initParams → ... → readIntentData), so one call
 * reaches whichever name the subclass chose.
 */
public abstract class FrameBaseActivity extends AppCompatActivity {

    public AppCompatActivity context;
    public AppCompatActivity mContext;
    public AppCompatActivity activity;

    /** launch extras, never null; mBundle is the same Bundle */
    public Bundle extras;
    public Bundle mBundle;

    /** the inflated layout; null after onDestroy, so late callbacks can tell the page is gone */
    public View rootView;
    public View contentView;

    public Unbinder mUnbinder;

    public TitleBar titleBar;
    public TitleBar mTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        activity = this;
        ActivityStack.getInstance().push(this);

        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        mBundle = extras;
        readArguments(extras);

        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            contentView = rootView;
        }
        mUnbinder = ButterKnife.bind(this);

        Drawable background = getBackgroundDrawable();
        if (background != null) {
            getWindow().setBackgroundDrawable(background);
        }
        // Transparent status bar: the title bar and getTopView() are padded by its height.
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.applyStatusBarDarkMode(this, !isImmersive());
        if (getTopView() != null) {
            StatusBarUtils.fitStatusBarHeight(this, getTopView());
        }

        initShareButton();
        initData();
        initViews();
        initPresenter();
        bindListeners();
        onSetup();
    }

    /** A running page that gets a new intent (MainActivity is singleTask) reads its extras as onCreate does. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        mBundle = extras;
        readArguments(extras);
    }

    // ---------------------------------------------------------------- layout and page look

    /** 0 means no layout. */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    /** A view at the top of the page's own layout, padded by the status bar height. */
    public View getTopView() {
        return null;
    }

    /** true: the top of the page is dark, so the status bar keeps light icons. */
    public boolean isImmersive() {
        return false;
    }

    public Drawable getBackgroundDrawable() {
        return getBackground();
    }

    public Drawable getBackground() {
        return null;
    }

    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    // ---------------------------------------------------------------- title bar

    /** Title of the default title bar; null means the page shows no default title bar. */
    public String getTitleText() {
        return getPageTitle();
    }

    public String getPageTitle() {
        return null;
    }

    public boolean isShowTitleBar() {
        return getTitleText() != null && useTitleBar() && !hideDefaultTitle();
    }

    public boolean useTitleBar() {
        return true;
    }

    public boolean hideDefaultTitle() {
        return false;
    }

    /** Whether the default title bar shows its back button (which finishes the page). */
    public boolean isLeftBackEnabled() {
        return true;
    }

    public void initShareButton() {
        initRightMenu();
    }

    public void initRightMenu() {
        initTitle();
    }

    public void initTitle() {
        initTitleBar();
    }

    /** Builds the default title bar; a page with its own bar overrides one of the title hooks. */
    public void initTitleBar() {
        if (!isShowTitleBar()) {
            return;
        }
        TitleBar.Builder builder = new TitleBar.Builder(this).setTitle(getTitleText());
        if (!isLeftBackEnabled()) {
            builder.hideBackIcon();
        }
        titleBar = builder.build();
        mTitleBar = titleBar;
    }

    // ---------------------------------------------------------------- hooks

    public void readArguments(Bundle bundle) {
        initParams(bundle);
    }

    public void initParams(Bundle bundle) {
        initBundle(bundle);
    }

    public void initBundle(Bundle bundle) {
        initArguments(bundle);
    }

    public void initArguments(Bundle bundle) {
        parseArguments(bundle);
    }

    public void parseArguments(Bundle bundle) {
        readExtras(bundle);
    }

    public void readExtras(Bundle bundle) {
        loadExtras(bundle);
    }

    public void loadExtras(Bundle bundle) {
        loadBundleData(bundle);
    }

    public void loadBundleData(Bundle bundle) {
        readIntentData(bundle);
    }

    public void readIntentData(Bundle bundle) {
    }

    public void initData() {
        loadData();
    }

    public void loadData() {
    }

    public void initViews() {
        initView();
    }

    public void initView() {
    }

    public void initPresenter() {
        initHelper();
    }

    public void initHelper() {
    }

    public void bindListeners() {
        initEvents();
    }

    public void initEvents() {
        initEvent();
    }

    public void initEvent() {
        initListeners();
    }

    public void initListeners() {
        initListener();
    }

    public void initListener() {
    }

    /** Last step of onCreate. */
    public void onSetup() {
    }

    // ---------------------------------------------------------------- navigation

    public void openPage(Class<?> page) {
        openPage(page, null);
    }

    public void openPage(Class<?> page, Bundle bundle) {
        Intent intent = new Intent(this, page);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startPage(Class<?> page) {
        openPage(page, null);
    }

    public void navigateTo(Class<?> page) {
        openPage(page, null);
    }

    public void navigateTo(Class<?> page, Bundle bundle) {
        openPage(page, bundle);
    }

    public void openActivity(Class<?> page) {
        openPage(page, null);
    }

    public void openActivity(Class<?> page, Bundle bundle) {
        openPage(page, bundle);
    }

    // ---------------------------------------------------------------- swipe back

    /** true: a swipe from the left edge to the right goes back. */
    public boolean isSwipeBackEnabled() {
        return false;
    }

    private float swipeDownX = -1;
    private float swipeDownY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Only a touch starting within 20dp of the left edge counts.
                    swipeDownX = ev.getX() < DensityUtil.dp2px(this, 20) ? ev.getX() : -1;
                    swipeDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getX() - swipeDownX;
                    if (swipeDownX >= 0 && dx > getWindow().getDecorView().getWidth() / 3f
                            && dx > 2 * Math.abs(ev.getY() - swipeDownY)) {
                        swipeDownX = -1;
                        onBackPressed();
                        return true;
                    }
                    swipeDownX = -1;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---------------------------------------------------------------- teardown

    @Override
    protected void onDestroy() {
        if (ActivityStack.activityStack != null) {
            ActivityStack.activityStack.remove(this);
        }
        // Requests started by this page report nothing after it is gone.
        RequestBuilder.notifyPageClass(getClass());
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        rootView = null;
        contentView = null;
        super.onDestroy();
    }
}
