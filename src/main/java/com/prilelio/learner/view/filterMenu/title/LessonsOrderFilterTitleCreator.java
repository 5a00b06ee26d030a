/*
 * Builds the title bar of the order filter menu from its own layout, with the same two slots as
 * the lesson filter title: a sort slot with text and an icon, and a filter slot. createView binds
 * the views into viewHolder, which all the other overrides dereference, so it must be called
 * before them. Positions 0 and 1 map to those slots; anything else is delegated to TitleCreator.
 * Titles are read by index from FilterOptions.DURATION_OPTIONS.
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
 * 订单筛选器的头部item
 **/
public class LessonsOrderFilterTitleCreator extends TitleCreator {

    public static final String TAG = "LessonsOrderFilterTitleCreator";

    public ViewHolder viewHolder;

    public LessonsOrderFilterTitleCreator(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_lessons_order_filter_menu_title, null);
        viewHolder = new ViewHolder(view);
        // Both slots get their default titles at creation, from indexes 0 and 1 of
        // DURATION_OPTIONS; if that array has a single entry, the filter text is set to "".
        viewHolder.mSortTv.setText(getTitle(0));
        viewHolder.mFilterTv.setText(getTitle(1));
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
        return FilterOptions.DURATION_OPTIONS.length;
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
    public void setItemSelected(int position, boolean callListener) {
        if (0 == position) {
            setSortSelected(true);
        } else if (1 == position) {
            setFilterSelected(true);
        } else {
            super.setItemSelected(position, callListener);
        }
    }

    @Override
    public String getTitle(int position) {
        // Only the upper bound is checked: a position at or past the array length yields "", for
        // example position 2 with a length of 2.
        String[] sortOptions = FilterOptions.DURATION_OPTIONS;

        if (position >= sortOptions.length) {
            return "";
        }
        return sortOptions[position];
    }

    private void setSortSelected(boolean selected) {
        // Only the icon's selected state changes, so the sort layout itself never reports
        // selected; the bold typeface is what marks the text.
        viewHolder.mSortIv.setSelected(selected);
        if (selected) {
            viewHolder.mSortTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            viewHolder.mSortTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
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
        // Selection set on the layout is passed down to its child views, so the filter text and
        // any child icon pick up the selected state too.
        viewHolder.mFilterLayout.setSelected(selected);
        if (selected) {
            viewHolder.mFilterTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            viewHolder.mFilterTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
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
            // Binding goes through LessonsOrderFilterTitleCreator$ViewHolder_ViewBinding, which is
            // found by class name.
            ButterKnife.bind(this, view);
        }
    }


}
