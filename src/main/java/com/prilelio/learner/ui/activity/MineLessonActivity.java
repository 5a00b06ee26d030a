/*
 * Shows the user's published courses in two tabs, 已发布 (published) and 未发布 (unpublished). initView
 * creates one MyLessonListFragment per tab, using arguments "1" and "2", and TabPagerAdapter hands
 * them out by position. The CustomTabLayout is then linked to the ViewPager, with TabTitleCreator
 * inflating each tab header. tabTitles and fragments must stay the same length and order, because
 * the adapter receives the titles and serves fragments by the same index.
 */
package com.prilelio.learner.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.view.tabLayout.CustomTabLayout;

import lib.pager.TagFragmentPagerAdapter;
import app.ui.binding.ViewBinder;
import app.ui.title.TitleBar;
import app.lesson.list.MyLessonListFragment;

import java.util.ArrayList;
import java.util.List;

public class MineLessonActivity extends AppBaseActivity {

    @BindView(R.id.layout_tab_collection_lesson)
    public CustomTabLayout mTabLayout;
    @BindView(R.id.pager_collection_lesson)
    public ViewPager mViewPager;

    public LayoutInflater inflater;
    /**
     * The title at position i labels the fragment at fragments index i; the array is also passed
     * to the adapter and the tab layout.
     */
    public String[] tabTitles = {"已发布", "未发布"};
    public List<Fragment> fragments = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_lesson;
    }

    @Override
    public void initTitleBar() {
        mTitleBar = new TitleBar.Builder(mContext)
                .setTitle("我发布的课程")
                .setBarBackground(R.color.color_f7f7f7)
                .build();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The first tab gets argument "1" and the second gets "2", matching the order of
        // tabTitles.
        MyLessonListFragment myLessonListFragment1 = MyLessonListFragment.newInstance("1");
        myLessonListFragment1.setListener(new PageChangeListener());
        fragments.add(myLessonListFragment1);

        MyLessonListFragment myLessonListFragment2 = MyLessonListFragment.newInstance("2");
        myLessonListFragment2.setListener(new PageChangeListener());
        fragments.add(myLessonListFragment2);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // With a limit of 2, both pages stay alive, so neither list is rebuilt when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(2);

        // The inflater must be assigned before setTitleCreator, because TabTitleCreator.findView
        // reads it when tab headers are built.
        inflater = LayoutInflater.from(mContext);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTitleCreator(new TabTitleCreator());
        mTabLayout.setTitles(tabTitles);
    }

    /**
     * Builds each tab header from the same layout for every position and writes the title into its
     * text view. Inflating with a null root and attach set to false means the layout's root params
     * are not applied against a parent.
     */
    public class TabTitleCreator extends ViewBinder {

        @Override
        public View findView(int position) {
            return MineLessonActivity.this.inflater.inflate(R.layout.view_colloectin_lesson_tab_title, null, false);
        }

        @Override
        public void bindText(View view, String title) {
            ((TextView) view.findViewById(R.id.tv_collection_lesson_tab_title)).setText(title);
        }
    }

    @Override
    public Drawable getBackgroundDrawable() {
        return ContextCompat.getDrawable(mContext, R.color.color_f7f7f7);
    }

    @Override
    public boolean hideDefaultTitle() {
        return true;
    }

    // ===========================================================
    //                          内部类
    // ===========================================================

    public class TabPagerAdapter extends TagFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager manager, String[] tabTitles) {
            super(manager, tabTitles);
        }

        /**
         * Returns the prebuilt fragment rather than creating one, so pos must be 0 or 1.
         */
        @Override
        public Fragment createFragment(int pos) {
            return MineLessonActivity.this.fragments.get(pos);
        }

        @Override
        public boolean isDestroyEnabled() {
            return false;
        }
    }

    public class PageChangeListener implements MyLessonListFragment.CountListener {

        @Override
        public void onCountChanged(String type, int count) {

        }
    }
}
