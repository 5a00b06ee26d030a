/*
 * Pager adapter that builds pages through createFragment and records each position's fragment tag
 * in instantiateItem, so callers can look up the live fragment at a position or drop a page.
 * getItemPosition answers POSITION_NONE for fragments whose tag is unmapped, so removeItem plus
 * notifyDataSetChanged makes the pager discard that page. Count and titles come from whichever
 * title source the constructor received.
 */
package lib.pager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一个基于 {@link Fragment} 的页面适配器，它使用每个 {@link Fragment} 的tag存储其位置。
 */
public abstract class TagFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    public static final String TAG = "b";

    /**
     * Filled by instantiateItem, cleared per position by removeItem, read by getFragmentAt and
     * getItemPosition.
     */
    public SparseArray<String> tagsByPosition = new SparseArray<>();
    public FragmentManager fragmentManager;
    public T primaryFragment;
    public List<Fragment> fragments;
    public List<String> titles;
    public String[] titleArray;

    /**
     * Each constructor sets one title source and leaves the other null; getCount and getPageTitle
     * prefer the array.
     */
    public TagFragmentPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.titles = titles;
    }

    public TagFragmentPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.fragmentManager = fm;
        this.titleArray = titles;
    }

    /**
     * The base adapter calls this only when no fragment with the position's tag exists in the
     * FragmentManager.
     */
    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public T getPrimaryFragment() {
        return primaryFragment;
    }

    public List<Fragment> getFragments() {
        return fragmentManager.getFragments();
    }

    /**
     * 返回当前添加到FragmentManager的指定位置的片段
     *
     * @param position 指定视图的位置
     */
    public Fragment getFragmentAt(int position) {
        return fragmentManager.findFragmentByTag(tagsByPosition.get(position));
    }

    /**
     * 仅当 {@link #isDestroyEnabled()} 返回true时才调用父类的实现。
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // When disabled, the base detach is skipped and the fragment keeps its view off screen.
        if (isDestroyEnabled()) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * 删除记录的tag并刷新
     *
     * @param position 要删除的索引
     */
    public void removeItem(int position) {
        tagsByPosition.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (titleArray != null) {
            return titleArray.length;
        } else if (titles != null) {
            return titles.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        // A mapped tag gets the base answer; an unmapped one gets POSITION_NONE, so the pager
        // destroys it on the next data change.
        return tagsByPosition.indexOfValue(fragment.getTag()) > -1 ?
                super.getItemPosition(object) : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titleArray != null) {
            // Modulo wraps positions past the title count, e.g. 3 titles and position 4 give index
            // 1.
            return titleArray[position % titleArray.length];
        } else if (titles != null) {
            return titles.get(position % titles.size());
        } else {
            return "";
        }
    }

    /**
     * 实例化片段并记录其在该位置的tag
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        tagsByPosition.put(position, tag);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Unchecked cast: getPrimaryFragment assumes every page is a T, and returns null until a
        // primary item is first set.
        primaryFragment = (T) object;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * 创建指定位置的片段
     *
     * @param position 片段页面的位置
     */
    public abstract T createFragment(int position);

    /**
     * 返回是否在 {@link #destroyItem(ViewGroup, int, Object)} 中销毁片段
     *
     * @return 默认true
     */
    public boolean isDestroyEnabled() {
        return true;
    }
}
