/*
 * Builds and updates the title bar above the circle filter menu: three tappable filter headings
 * (lesson, author and location) at positions 0 to 2, plus a refresh icon at position 3. createView
 * must run first, because it inflates the layout and binds every view field that all other methods
 * write to. The base menu then drives the bar by position, calling the highlight, text and toggle
 * methods, and positions outside 0 to 3 fall through to the TitleCreator defaults. Heading texts
 * come from FilterConstants.FILTER_TITLES, and position 3 is kept out of selection and menu
 * toggling.
 */
package com.prilelio.learner.view.circleFilterMenu.title;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;

import app.dialog.filter.FilterConstants;
import app.activity2.StatusBarUtils;
import app.learner.core.base.widget.menu.title.TitleCreator;
import app.learner.core.base.widget.menu.title.TitleItem;

public class CircleFilterTitleCreator extends TitleCreator {

    public static final String TAG = "CircleFilterTitleCreator";
    @BindView(R.id.view_circle_page_top)
    public View mTopView;
    @BindView(R.id.view_circle_filter_menu_title)
    public LinearLayout mRootLayout;
    @BindView(R.id.ll_circle_filter_title_lesson)
    public LinearLayout mLessonLayout;
    @BindView(R.id.tv_circle_filter_title_lesson)
    public TextView mLessonTv;
    @BindView(R.id.iv_circle_filter_title_lesson_icon)
    public ImageView mLessonIv;
    @BindView(R.id.ll_circle_filter_title_author)
    public LinearLayout mAuthorLayout;
    @BindView(R.id.tv_circle_filter_title_author)
    public TextView mAuthorTv;
    @BindView(R.id.iv_circle_filter_title_author_icon)
    public ImageView mAuthorIv;
    @BindView(R.id.ll_circle_filter_title_location)
    public LinearLayout mLocationLayout;
    @BindView(R.id.tv_circle_filter_title_location)
    public TextView mLocationTv;
    @BindView(R.id.iv_circle_filter_title_location_icon)
    public ImageView mLocationIv;
    @BindView(R.id.iv_circle_list_refresh)
    public ImageView mRefreshIv;

    public CircleFilterTitleCreator(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // The layout is inflated without a parent, so the returned root carries no layout params
        // until the base menu attaches it.
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_circle_filter_menu_title, null);
        // Binding must happen before the setText calls below, since every view field stays null
        // until ButterKnife fills it from this root.
        ButterKnife.bind(this, root);
        mLessonTv.setText(getItemText(0));
        mAuthorTv.setText(getItemText(1));
        mLocationTv.setText(getItemText(2));
        // Resizes the top spacer view to the status bar height so the headings sit below the
        // status bar.
        StatusBarUtils.fitStatusBarHeight(mContext, mTopView);
        return root;
    }

    @Override
    public View getItemView(int position) {
        if (position == 0) {
            return mLessonLayout;
        } else if (position == 1) {
            return mAuthorLayout;
        } else if (position == 2) {
            return mLocationLayout;
        } else if (position == 3) {
            return mRefreshIv;
        }
        // Any position past the refresh icon has no view here, and the fallback returns null.
        return getFallbackView(position);
    }

    @Override
    public int getCount() {
        // One slot per filter title plus one extra for the refresh icon, so three titles give a
        // count of 4.
        return FilterConstants.FILTER_TITLES.length + 1;
    }

    @Override
    public void resetItemText(int position) {
        if (position == 0) {
            mLessonTv.setText(getItemText(position));
        } else if (position == 1) {
            mAuthorTv.setText(getItemText(position));
        } else if (position == 2) {
            mLocationTv.setText(getItemText(position));
        } else {
            super.resetItemText(position);
        }
    }

    @Override
    public void refreshTitle(int position) {
        if (position == 0) {
            mLessonTv.setText(getItemText(position));
        } else if (position == 1) {
            mAuthorTv.setText(getItemText(position));
        } else if (position == 2) {
            mLocationTv.setText(getItemText(position));
        } else {
            super.refreshTitle(position);
        }
    }

    @OnClick(R.id.view_circle_filter_menu_title)
    public void clickTitle(View view) {

    }

    private void setLocationHighlighted(boolean highlighted) {
        mLocationIv.setSelected(highlighted);
        if (highlighted) {
            mLocationTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mLocationTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void onMenuToggled(int position, boolean active) {
        // The refresh icon has no drop-down menu, so toggling at position 3 leaves the bar's
        // colors unchanged.
        if (position == 3) return;
        // While a menu is open, the bar switches to a white background with dark text, and the
        // arrows use a selector drawable that follows each icon's selected state.
        if (active) {
            mRootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white));
            mLessonIv.setImageResource(R.drawable.selector_lessons_filter_sort_arrow);
            mAuthorIv.setImageResource(R.drawable.selector_lessons_filter_sort_arrow);
            mLocationIv.setImageResource(R.drawable.selector_lessons_filter_sort_arrow);
            mLessonTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            mAuthorTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            mLocationTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            mRefreshIv.setImageResource(R.mipmap.icon_circle_refresh_black);
        } else {
            // When no menu is open, the bar falls back to its drawable background with white text
            // and plain white down arrows, so highlighted arrows are not shown.
            mRootLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_filter_menu_title));
            mLessonTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            mAuthorTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            mLocationTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            mLessonIv.setImageResource(R.mipmap.icon_filter_arrow_white_down);
            mAuthorIv.setImageResource(R.mipmap.icon_filter_arrow_white_down);
            mLocationIv.setImageResource(R.mipmap.icon_filter_arrow_white_down);
            mRefreshIv.setImageResource(R.mipmap.icon_circle_refresh_white);
        }
    }

    @Override
    public void setItemSelected(int position, boolean changeTypeface) {
        // Highlighting bolds the heading and marks its icon selected, and changeTypeface is only
        // passed on to the base class for other positions.
        if (position == 0) {
            setLessonHighlighted(true);
        } else if (position == 1) {
            setAuthorHighlighted(true);
        } else if (position == 2) {
            setLocationHighlighted(true);
        } else {
            super.setItemSelected(position, changeTypeface);
        }
    }

    public String getItemText(int position) {
        String textSet[] = FilterConstants.FILTER_TITLES;
        // Positions past the end of FILTER_TITLES return an empty string, so asking for the
        // refresh slot (3) with three titles gives "".
        if (position >= textSet.length) return "";
        return textSet[position];
    }

    @Override
    public void setItemDeselected(int position, boolean changeTypeface) {
        if (position == 0) {
            setLessonHighlighted(false);
        } else if (position == 1) {
            setAuthorHighlighted(false);
        } else if (position == 2) {
            setLocationHighlighted(false);
        } else {
            super.setItemDeselected(position, changeTypeface);
        }
    }

    private void setLessonHighlighted(boolean highlighted) {
        mLessonIv.setSelected(highlighted);
        if (highlighted) {
            mLessonTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mLessonTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void setItemText(int position, String text) {
        if (position == 0) {
            mLessonTv.setText(text);
        } else if (position == 1) {
            mAuthorTv.setText(text);
        } else if (position == 2) {
            mLocationTv.setText(text);
        } else {
            super.setItemText(position, text);
        }
    }

    private void setAuthorHighlighted(boolean highlighted) {
        mAuthorIv.setSelected(highlighted);
        if (highlighted) {
            mAuthorTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mAuthorTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Returns null for every position, so getItemView gives null for unknown positions.
     */
    private TitleItem getFallbackView(int position) {
        return null;
    }

    /**
     * 是否是可选择item
     * 子类可重写
     * @param position position
     */
    @Override
    public boolean isItemSelectable(int position) {
        /** do not select refresh */
        return position != 3;
    }
}
