/*
 * Pager adapter that checks each page after the base adapter finds or creates it: if that instance
 * differs from what getItem now returns, it is removed and the getItem fragment added under the
 * old tag in the same container, committed allowing state loss.
 */
package lib.pager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

public abstract class ReplaceFragmentPagerAdapter extends FragmentPagerAdapter {

    public FragmentManager fragmentManager;

    public ReplaceFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        // 已存在的片段与当前位置应有的片段不同时，用同一个tag替换
        if (fragment != getItem(position)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
            transaction.attach(fragment);
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }
}
