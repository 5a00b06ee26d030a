/*
 * Keeps a fragment manager and a container id, and changes which fragment is visible in that
 * container. showFragment hides every fragment the manager holds, then either adds the requested
 * one, tagged with its class name, or shows it again if it is already there, all in one
 * transaction. findFragmentByTag can then look a fragment up by that class-name tag. Every method
 * dereferences the manager, so it must be non-null before any call.
 */
package app.activity2;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * 更新fragment控制类
 */
public class FragmentSwitcher {

    /**
     * 日志打印
     */
    public static final String TAG = "k";
    /**
     * fragment>manager
     */
    public FragmentManager fragmentManager;
    /**
     * fragment容器id
     */
    public int containerId;

    public FragmentSwitcher(@Nullable FragmentManager fragmentManager, @IdRes int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * 将指定的fragment 添加到 容器
     *
     * @param fragment 指定的fragment
     */
    private void addToContainer(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag is the fragment's class name, so findFragmentByTag(SomeFragment.class.getName())
        // finds it later.
        fragmentTransaction.add(containerId, fragment, fragment.getClass().getName());
        fragmentTransaction.commit();
    }

    /**
     * 获取fragment数量
     */
    public int getFragmentCount() {
        List<Fragment> fragments = fragmentManager.getFragments();
        // A null list is counted as zero fragments.
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * 显示指定的fragment
     *
     * @param fragment 将要显示的fragment
     */
    public synchronized void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fl : fragments) {
                // The requested fragment is hidden too if present; the show below in the same
                // transaction leaves it as the only visible one.
                fragmentTransaction.hide(fl);
            }
        }

        // The contains check matches the instance, so a new instance of an already added class is
        // added again, not shown.
        if (fragments == null || !fragments.contains(fragment)) {
            fragmentTransaction.add(containerId, fragment, fragment.getClass().getName());
        } else {
            fragmentTransaction.show(fragment);
        }
        // Unlike commit in addToContainer, this call does not throw after the activity has saved
        // its state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 寻找指定的tag内fragment
     *
     * @param tag 指定的tag
     * @return 寻找到的fragment
     */
    public Fragment findFragmentByTag(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

}
