/*
 * Base fragment that inflates a layout, binds it with ButterKnife, then runs subclass hooks in a
 * fixed order: restore or prepare arguments, initView, the lazy-load check, initListener, status
 * bar setup, initData. Subclass state lives inside the arguments Bundle: written when the view is
 * destroyed or instance state saved, and read back via onRestoreState on the next
 * onActivityCreated. Visibility hooks are driven by resume, hide/show and ViewPager user-visible
 * hints, and navigation helpers start activities by class or by ARouter path, optionally finishing
 * the host.
 */
package lib.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.http.RequestBuilder;
import app.activity2.StatusBarUtils;

/**
 * 支持懒加载、状态保存到参数中的Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    public static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Both set to the host activity in onCreateView and null before it.
     */
    public Context activity;
    public Context context;
    public Unbinder unbinder;

    public View rootView; // 布局根View
    /**
     * Stored in arguments under TAG, a key shared by every subclass because TAG belongs to this
     * class.
     */
    public Bundle savedState;

    /**
     * Valid only after onCreateView has set rootView.
     */
    public final <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * The route starts before finishing, and finish is skipped when getActivity() is null.
     */
    public void navigateRouteAndFinish(String path, Bundle bundle) {
        navigateRoute(path, bundle);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void navigateRouteAndFinish(String path) {
        navigateRouteAndFinish(path, null);
    }

    public void startActivityForResultTo(Class tClass, int requestCode) {
        Intent intent = new Intent(getActivity(), tClass);
        // Called on the fragment, so the result arrives in this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    public void navigateRoute(String path, Bundle bundle) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(path).with(bundle).navigation();
    }

    public void navigateRoute(String path) {
        navigateRoute(path, null);
    }

    public void openActivity(Class tClass) {
        Intent intent = new Intent(getActivity(), tClass);
        startActivity(intent);
    }

    public void openActivityAndFinish(Class tClass) {
        Intent intent = new Intent(getActivity(), tClass);
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void openActivity(Class tClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), tClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openActivityAndFinish(Class tClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), tClass);
        intent.putExtras(bundle);
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    // 设置状态栏

    public boolean isStatusBarTranslucent() {
        return false;
    }

    public int getStatusBarColor() {
        return 0;
    }

    public View getStatusBarView() {
        return null;
    }

    public boolean isFitsSystemWindow() {
        return false;
    }

    /**
     * Each hook's default (false, 0, null, false) leaves the status bar untouched, so only
     * overridden hooks act; a color of 0 means no change.
     */
    private void applyStatusBar() {
        if (isStatusBarTranslucent()) {
            StatusBarUtils.setTransparentStatusBar(getActivity());
        }

        if (getStatusBarColor() != 0) {
            StatusBarUtils.setStatusBarColor(getActivity(), getStatusBarColor());
        }

        if (getStatusBarView() != null) {
            StatusBarUtils.fitStatusBarHeight(getActivity(), getStatusBarView());
        }

        // Runs only when the hook returns true, and then passes true, so dark mode is never
        // switched off here.
        if (isFitsSystemWindow()) {
            StatusBarUtils.applyStatusBarDarkMode(getActivity(), isFitsSystemWindow());
        }
    }

    // 设置状态栏完毕

    public abstract int getLayoutId();
    public abstract void initView(View rootView);
    public abstract void initData();
    public void initListener() {}

    // 获取数据
    public void onPrepareArguments() {}
    public void onReadArguments(Bundle arguments) {}
    /**
     * True only when arguments hold a state Bundle under TAG; then onRestoreState receives it and
     * onPrepareArguments is skipped.
     */
    private boolean restoreFromArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            savedState = arguments.getBundle(TAG);
            if (savedState != null) {
                restoreState();
                return true;
            }
        }
        return false;
    }
    // 获取数据完毕

    // 保存状态
    public void onSaveState(Bundle outState) {}
    /**
     * While a view exists, state is rebuilt via onSaveState; otherwise the last Bundle is
     * re-stored, e.g. onSaveInstanceState after onDestroyView. Without an arguments Bundle nothing
     * persists.
     */
    private void saveStateToArguments() {
        if (getView() != null) {
            savedState = saveState();
        }
        if (savedState != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                arguments.putBundle(TAG, savedState);
            }
        }
    }
    private Bundle saveState() {
        Bundle state = new Bundle();
        onSaveState(state);
        return state;
    }
    // 保存状态完毕

    // 恢复状态
    public void onRestoreState(Bundle savedInstanceState) {}
    private void restoreState() {
        if (savedState != null) {
            onRestoreState(savedState);
        }
    }
    // 恢复状态完毕

    // 绑定ButterKnife

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        context = activity;
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        onReadArguments(arguments);

        // With a layout id of 0 nothing is inflated and rootView is left as it was.
        if (getLayoutId() != 0) {
            rootView = View.inflate(activity, getLayoutId(), null);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before listeners, status bar setup and initData, so views are bound before
        // those use them.
        if (!restoreFromArguments()) {
            onPrepareArguments();
        }
        initView(rootView);
        tryLazyLoad();
        initListener();
        applyStatusBar();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveStateToArguments();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveStateToArguments();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Passes the concrete fragment class to RequestBuilder before the superclass teardown.
        RequestBuilder.notifyPageClass(getClass());
        super.onDestroy();
    }

    // 绑定ButterKnife完毕

    // 懒加载机制实现
    public boolean dataLoaded;
    /**
     * Written only in onHiddenChanged: true after a show, false after a hide.
     */
    public boolean visible;

    public void onLazyLoad() {}

    // 第一次调用只做标记，之后的调用才执行懒加载
    private synchronized void tryLazyLoad() {
        // Called from onActivityCreated and from the first true user hint, so onLazyLoad runs when
        // the later of the two arrives; every later view recreation runs it again.
        if (!dataLoaded) {
            dataLoaded = true;
            return;
        }
        onLazyLoad();
    }
    // 懒加载机制实现完毕

    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume always calls onShow; later ones only when isVisible() holds.
        // onVisibleResume follows any visible resume, the first included.
        if (firstResume) {
            onShow();
            firstResume = false;
        } else {
            if (isVisible()) {
                onShow();
            }
        }
        if (isVisible()) {
            onVisibleResume();
        }
    }

    /**
     * 显示
     */
    public void onShow() {}

    /**
     * 可见时恢复
     */
    public void onVisibleResume() {}

    /**
     * 隐藏
     */
    public void onHidden() {}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
        if (visible) {
            onVisibleResume();
        } else {
            onHidden();
        }
    }

    /**
     * Route the first true and first false user hints to tryLazyLoad and onFirstInvisible; later
     * hints go to onUserVisible or onInvisible.
     */
    public boolean firstVisible = true;
    public boolean firstUserInvisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                tryLazyLoad();
            } else {
                onUserVisible();
            }
        } else {
            if (firstUserInvisible) {
                firstUserInvisible = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    public void onUserVisible() {}
    public void onInvisible() {}
    /**
     * 首次fragment隐藏
     */
    public void onFirstInvisible() {}
}
