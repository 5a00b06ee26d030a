/*
 * Hosts the school, lesson and live search fragments in a ViewPager whose tabs use a custom title
 * layout. The opening tab comes from SEARCH_INDEX_KEY, read in initParams before initData runs.
 * initData creates the three fragments once and keeps them in a list. The pager adapter hands out
 * those instances by position, and the tab layout and the adapter share one titles array.
 */
package com.prilelio.learner.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.view.tabLayout.CustomTabLayout;

import app.activity.BaseSearchFragment;
import app.lesson.list.SearchLessonFragment;
import app.lesson.list.SearchLiveLessonFragment;
import app.lesson.list.SearchSchoolFragment;
import app.ui.binding.ViewBinder;
import lib.pager.TagFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppBaseActivity {

    public static final String SEARCH_INDEX_KEY = "searchIndexKey";
    /**
     * Log tag
     */
    public static final String TAG = SearchActivity.class.getSimpleName();

    @BindView(R.id.view_search_top_view)
    public View mTopView;
    @BindView(R.id.layout_tab_search)
    public CustomTabLayout mTabLayout;
    @BindView(R.id.pager_search)
    public ViewPager mViewPager;

    //Tab索引
    public final static int TAB_SCHOOL = 0;
    /**
     * These tab constants are positions, and they must stay in the same order as the fragments
     * list and tabTitles.
     */
    public final static int TAB_LESSON = 1;
    public final static int TAB_LIVE = 2;
    public LayoutInflater inflater;
    public int currentIndex;
    /**
     * Filled once in initData. Index i serves pager position i and tab title tabTitles[i].
     */
    public List<BaseSearchFragment> fragments = new ArrayList<>();
    public String[] tabTitles = new String[]{"学校", "课程", "直播"};

    @Override
    public void initParams(Bundle savedState) {
        // If the key is absent, Bundle.getInt returns 0, so the school tab is shown.
        currentIndex = savedState.getInt(SEARCH_INDEX_KEY);
    }

    @Override
    public View getTopView() {
        return mTopView;
    }

    @Override
    public void initData() {
        fragments.add(new SearchSchoolFragment());
        fragments.add(new SearchLessonFragment());
        fragments.add(new SearchLiveLessonFragment());

        // The same titles array is later given to mTabLayout, so each tab label matches its page.
        SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager(), tabTitles);
        mViewPager.setAdapter(adapter);

        // The initial page is selected right after the adapter is set and before the tab layout is
        // attached.
        mViewPager.setCurrentItem(currentIndex);

        inflater = LayoutInflater.from(context);
        // Tabs are attached after the adapter exists, so they can follow the pager's pages.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTitleCreator(new TabTitleCreator());
        mTabLayout.setTitles(tabTitles);
    }

    @Override
    public void onSetup() {

    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }


    public class SearchPagerAdapter extends TagFragmentPagerAdapter {

        public SearchPagerAdapter(FragmentManager fragmentManager, String[] titles) {
            super(fragmentManager, titles);
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the instance already created in initData rather than building a new fragment
            // each time.
            return SearchActivity.this.fragments.get(position);
        }

        @Override
        public boolean isDestroyEnabled() {
            return false;
        }
    }

    public class TabTitleCreator extends ViewBinder {

        @Override
        public View findView(int position) {
            // Inflates a fresh title view for each tab. A null parent is passed, so the view is
            // not attached here.
            return inflater.inflate(R.layout.view_search_tab_title, null, false);
        }

        @Override
        public void bindText(View view, String text) {
            TextView title = view.findViewById(R.id.tv_search_tab_title);
            title.setText(text);
        }
    }
}
