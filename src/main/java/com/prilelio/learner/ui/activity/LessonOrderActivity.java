/*
 * Shows the user's lesson orders by placing a single FragmentLessonOrder into the
 * fl_order_container layout through a FragmentSwitcher when initData runs. The base title bar is
 * shown, with an empty page title. Two inner adapters, a tab-view binder and a fragment pager
 * adapter, take their inflater, titles and fragments from this activity's fields.
 */
package com.prilelio.learner.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.ui.fragment.FragmentLessonOrder;

import lib.pager.TagFragmentPagerAdapter;
import app.activity2.FragmentSwitcher;
import app.ui.binding.ViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程订单
 */
public class LessonOrderActivity extends AppBaseActivity {
    public static final String TAG = LessonOrderActivity.class.getSimpleName();
    public LayoutInflater inflater;
    /**
     * Backs LessonOrderPagerAdapter. createFragment reads only index 0, so the list must hold at
     * least one fragment before a pager asks for pages.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Four entries. A LessonOrderPagerAdapter built with this array receives them as its tab
     * titles.
     */
    public String[] tabTitles = {"", "", "", ""};
    public FragmentLessonOrder lessonOrderFragment;
    public FragmentSwitcher fragmentSwitcher;


    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_order;
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public void initData() {

        // The switcher uses the support fragment manager to show fragments inside
        // fl_order_container, and this screen shows only the one order fragment.
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.fl_order_container);
        lessonOrderFragment = FragmentLessonOrder.newInstance("");
        fragmentSwitcher.showFragment(lessonOrderFragment);
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void initEvent() {

    }

    public class LessonOrderTabAdapter extends ViewBinder {
        @Override
        public View findView(int position) {
            // Each tab view is inflated without a parent, which requires the inflater field to be
            // set first.
            return inflater.inflate(R.layout.view_colloectin_lesson_tab_title, null, false);
        }

        @Override
        public void bindText(View convertView, String textContent) {
            // Expects a view produced by findView, since it looks up
            // tv_collection_lesson_tab_title inside it.
            TextView titleText = (TextView) convertView.findViewById(R.id.tv_collection_lesson_tab_title);
            titleText.setText(textContent);
        }
    }

    public class LessonOrderPagerAdapter extends TagFragmentPagerAdapter {

        public LessonOrderPagerAdapter(FragmentManager fm, String[] pageTabTitles) {
            super(fm, pageTabTitles);
        }

        @Override
        public Fragment createFragment(int position) {
            // Every position returns the same first fragment.
            return LessonOrderActivity.this.fragments.get(0);
        }

        @Override
        public boolean isDestroyEnabled() {
            return false;
        }
    }

}
