/*
 * Builds and drives a two-slot title bar for the lesson list filter menu: a sort slot with text
 * and an icon, and a filter slot. createView inflates the layout and keeps the bound views in
 * viewHolder; every other override reads viewHolder, so createView must run first. Each override
 * treats position 0 as the sort slot and 1 as the filter slot, and hands any other position to
 * TitleCreator. Default titles come from FilterOptions.SORT_OPTIONS by index.
 */
package com.prilelio.learner.view.filterMenu.title;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;

import app.filter.config.FilterOptions;
import app.learner.core.base.widget.menu.title.ExtraItem;
import app.learner.core.base.widget.menu.title.TitleCreator;

/**
 * 课程列表条件筛选器的头部item
 **/
public class LessonsFilterTitleCreator extends TitleCreator {

    public static final String TAG = "LessonsFilterTitleCreator";

    public ViewHolder viewHolder;

    public LessonsFilterTitleCreator(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // A null parent means the layout root's layout_ attributes are not applied; whoever calls
        // createView attaches the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_lessons_filter_menu_title, null);
        viewHolder = new ViewHolder(view);
        // Only the sort text gets a title here; the filter text keeps what the layout sets until
        // refreshTitle or setItemText changes it.
        viewHolder.mSortTv.setText(getTitle(0));
        return view;
    }

    @Override
    public View getItemView(int position) {
        if (0 == position) {
            return viewHolder.mSortLayout;
        } else if (1 == position) {
            return viewHolder.mFilterLayout;
        } else {
            return getExtraItem(position);
        }
    }

    @Override
    public int getCount() {
        return FilterOptions.SORT_OPTIONS.length;
    }

    @Override
    public boolean isItemSelectable(int position) {
        return true;
    }

    @Override
    public void resetItemText(int position) {
        if (0 == position) {
            viewHolder.mSortTv.setText(getTitle(position));
        } else if (1 == position) {
            viewHolder.mFilterTv.setText(getTitle(position));
        } else {
            super.resetItemText(position);
        }
    }

    @Override
    public void refreshTitle(int position) {
        if (0 == position) {
            viewHolder.mSortTv.setText(getTitle(position));
        } else if (1 == position) {
            viewHolder.mFilterTv.setText(getTitle(position));
        } else {
            super.refreshTitle(position);
        }
    }

    @Override
    public String getTitle(int position) {
        String[] sortOptions = FilterOptions.SORT_OPTIONS;

        // Positions past the array end yield an empty title instead of throwing; with three
        // options, for example, getTitle(3) returns "".
        if (position >= sortOptions.length) {
            return "";
        }
        return sortOptions[position];

    }

    @Override
    public void setItemSelected(int position, boolean callListener) {
        // For the two own slots only the styling changes and callListener is not passed on; other
        // positions go to TitleCreator with it.
        if (0 == position) {
            setSortSelected(true);
        } else if (1 == position) {
            setFilterSelected(true);
        } else {
            super.setItemSelected(position, callListener);
        }
    }

    @Override
    public void setItemDeselected(int position, boolean callListener) {
        if (0 == position) {
            setSortSelected(false);
        } else if (1 == position) {
            setFilterSelected(false);
        } else {
            super.setItemDeselected(position, callListener);
        }
    }

    @Override
    public void setItemText(int position, String str) {
        if (0 == position) {
            viewHolder.mSortTv.setText(str);
        } else if (1 == position) {
            viewHolder.mFilterTv.setText(str);
        } else {
            super.setItemText(position, str);
        }
    }

    private void setFilterSelected(boolean selected) {
        // Selecting the LinearLayout also passes the selected state down to its children, so the
        // filter text and any state-list drawables inside follow it.
        viewHolder.mFilterLayout.setSelected(selected);
        if (selected) {
            viewHolder.mFilterTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            viewHolder.mFilterTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    private void setSortSelected(boolean selected) {
        // Unlike the filter slot, only the sort icon is marked selected, so its state list can
        // swap the icon while the layout itself stays unselected.
        viewHolder.mSortIv.setSelected(selected);
        if (selected) {
            viewHolder.mSortTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            viewHolder.mSortTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    private ExtraItem getExtraItem(final int position) {
        return null;
    }


    public class ViewHolder {

        @BindView(R.id.ll_lessons_filter_title_sort)
        public LinearLayout mSortLayout;
        @BindView(R.id.tv_lessons_filter_title_sort)
        public TextView mSortTv;
        @BindView(R.id.iv_lessons_filter_title_sort)
        public ImageView mSortIv;
        @BindView(R.id.ll_lessons_filter_title_filter)
        public LinearLayout mFilterLayout;
        @BindView(R.id.tv_lessons_filter_title_filter)
        public TextView mFilterTv;

        public ViewHolder(View view) {
            // Finds LessonsFilterTitleCreator$ViewHolder_ViewBinding and fills the five @BindView
            // fields from view; a missing id throws here.
            ButterKnife.bind(this, view);
        }
    }


}
