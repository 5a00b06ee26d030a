/*
 * Builds and drives a two-tab title bar for a filter menu on top of TitleCreator. createView
 * inflates the layout, binds the seven view fields and fills both tab labels from
 * FilterOptions.FILTER_TITLES. Tab index 0 maps to the mLesson* views and index 1 to the mAuthor*
 * views. Each override handles those two indices itself and hands any other index to the
 * superclass. The text, icon and highlight methods use the bound fields, which stay null until
 * createView has run, so createView must come first. A tab's selection shows as its arrow
 * ImageView's selected flag plus a bold or normal label.
 */
package com.prilelio.learner.view.uncleFilterMenu.title;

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

import app.learner.core.base.widget.menu.title.TitleCreator;
import app.learner.core.base.widget.menu.title.TitleTabView;
import app.filter.FilterOptions;

public class UncleFilterTitleCreator extends TitleCreator {
    public static final String TAG = "UncleFilterTitleCreator";

    /**
     * Root of the inflated title layout; onMenuToggled recolours its background, and the binding
     * attaches the clickTitle listener to it.
     */
    @BindView(R.id.view_uncle_filter_menu_title)
    public LinearLayout mRootLayout;

    /**
     * Container of tab 0, returned by getItemView(0); its label and arrow follow.
     */
    @BindView(R.id.ll_uncle_filter_title_filter)
    public LinearLayout mLessonLayout;

    @BindView(R.id.tv_uncle_filter_title_filter)
    public TextView mLessonTv;

    @BindView(R.id.iv_uncle_filter_title_filter_icon)
    public ImageView mLessonIv;

    /**
     * Container of tab 1, returned by getItemView(1); its label and arrow follow.
     */
    @BindView(R.id.ll_uncle_filter_title_sort)
    public LinearLayout mAuthorLayout;

    @BindView(R.id.tv_uncle_filter_title_sort)
    public TextView mAuthorTv;

    @BindView(R.id.iv_uncle_filter_title_sort_icon)
    public ImageView mAuthorIv;


    public UncleFilterTitleCreator(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // Inflating with a null parent ignores any parent layout params, so the caller decides
        // where and how the returned view is placed.
        View view = LayoutInflater.from(context).inflate(R.layout.view_uncle_filter_menu_title, null);

        // Binding must come before the setText calls below, because until then the TextView fields
        // are null.
        ButterKnife.bind(this, view);

        // Labels go through getTabTitle, so a FILTER_TITLES array with fewer than two entries
        // leaves a label empty rather than throwing.
        mLessonTv.setText(getTabTitle(0));
        mAuthorTv.setText(getTabTitle(1));

        return view;
    }

    @Override
    public View getItemView(int tabIndex) {
        // Indices 0 and 1 return the layouts bound in createView; any other index goes to
        // createTabView.
        if (tabIndex == 0) {
            return mLessonLayout;
        } else if (tabIndex == 1) {
            return mAuthorLayout;
        } else {
            return createTabView(tabIndex);
        }
    }

    @Override
    public int getCount() {
        // The count follows the length of FilterOptions.FILTER_TITLES, not the two tabs laid out
        // here, so indices of 2 and up reach the superclass branches of the methods below.
        return FilterOptions.FILTER_TITLES.length;
    }

    @Override
    public void resetItemText(int tabIndex) {
        // Restores the default label from getTabTitle, undoing any text set through setItemText.
        if (tabIndex == 0) {
            mLessonTv.setText(getTabTitle(tabIndex));
        } else if (tabIndex == 1) {
            mAuthorTv.setText(getTabTitle(tabIndex));
        } else {
            super.resetItemText(tabIndex);
        }
    }

    @Override
    public void refreshTitle(int tabIndex) {
        // Same mapping as resetItemText: tabs 0 and 1 reread their label from getTabTitle.
        if (tabIndex == 0) {
            mLessonTv.setText(getTabTitle(tabIndex));
        } else if (tabIndex == 1) {
            mAuthorTv.setText(getTabTitle(tabIndex));
        } else {
            super.refreshTitle(tabIndex);
        }
    }

    @Override
    public void onMenuToggled(int tabIndex, boolean selected) {
        // The early return also skips the else branch, so a toggle at index 3 keeps whichever
        // arrow images and background were last set.
        if (tabIndex == 3) {
            //索引为3时，标题样式不变化
            return;
        }

        // On open, both arrows switch to a selector drawable whose image then follows each
        // ImageView's selected flag set by highlightLessonTab and highlightAuthorTab. On close,
        // both get a fixed down arrow and the background colour is not touched.
        if (selected) {
            mRootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
            mLessonIv.setImageResource(R.drawable.selector_lessons_filter_sort_arrow);
            mAuthorIv.setImageResource(R.drawable.selector_lessons_filter_sort_arrow);

        } else {
            mLessonIv.setImageResource(R.mipmap.icon_filter_arrow_black_down);
            mAuthorIv.setImageResource(R.mipmap.icon_filter_arrow_black_down);
        }
    }


    @Override
    public void setItemSelected(int tabIndex, boolean selected) {
        // Tabs 0 and 1 are highlighted whatever the selected argument is; only other indices pass
        // the flag on to the superclass.
        if (tabIndex == 0) {
            highlightLessonTab(true);
        } else if (tabIndex == 1) {
            highlightAuthorTab(true);
        } else {
            super.setItemSelected(tabIndex, selected);
        }
    }

    public String getTabTitle(int tabIndex) {
        String[] titles = FilterOptions.FILTER_TITLES;

        // An index at or past the end yields an empty string, e.g. index 2 with a two-entry array
        // gives "". A negative index is not checked and throws ArrayIndexOutOfBoundsException.
        if (tabIndex >= titles.length) {
            return "";
        }

        return titles[tabIndex];
    }


    @Override
    public void setItemDeselected(int tabIndex, boolean selected) {
        // Mirror of setItemSelected: tabs 0 and 1 lose their highlight, other indices go to the
        // superclass with the flag unchanged.
        if (tabIndex == 0) {
            highlightLessonTab(false);
        } else if (tabIndex == 1) {
            highlightAuthorTab(false);
        } else {
            super.setItemDeselected(tabIndex, selected);
        }
    }

    @Override
    public void setItemText(int tabIndex, String text) {
        // Replaces the label with caller text; resetItemText or refreshTitle put the default back.
        if (tabIndex == 0) {
            mLessonTv.setText(text);
        } else if (tabIndex == 1) {
            mAuthorTv.setText(text);
        } else {
            super.setItemText(tabIndex, text);
        }
    }

    /**
     * Receives clicks on the root layout through the binding's debounced listener.
     */
    @OnClick(R.id.view_uncle_filter_menu_title)
    public void clickTitle(View v) {
    }

    private TitleTabView createTabView(int tabIndex) {
        return null;
    }

    /**
     * Selecting the arrow lets the selector drawable set in onMenuToggled show its selected image;
     * the label switches between the default bold and normal typefaces.
     */
    private void highlightLessonTab(boolean highlight) {
        mLessonIv.setSelected(highlight);

        if (highlight) {
            mLessonTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mLessonTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Same as highlightLessonTab, for tab 1's arrow and label.
     */
    private void highlightAuthorTab(boolean highlight) {
        mAuthorIv.setSelected(highlight);

        if (highlight) {
            mAuthorTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mAuthorTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
