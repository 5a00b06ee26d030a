package lib.pager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.p.a.g_2;
import b.p.a.k_2;
import b.p.a.m_2;

public abstract class ReplaceFragmentPagerAdapter extends k_2 {

    public g_2 fragmentManager;

    public ReplaceFragmentPagerAdapter(g_2 fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Read before the swap so the replacement is added under the same tag.
        String tag = fragment.getTag();
        // 已存在的片段与当前位置应有的片段不同时，用同一个tag替换
        if (fragment != a(position)) {
            m_2 transaction = fragmentManager.a();
            transaction.d(fragment);
            fragment = a(position);
            transaction.a(container.getId(), fragment, tag);
            transaction.a(fragment);
            transaction.f();
        }
        return fragment;
    }
}
