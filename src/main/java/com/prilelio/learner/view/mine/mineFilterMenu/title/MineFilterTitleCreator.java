/*
 * Builds the title bar of a filter menu in which only slot 0, the lesson slot, has its own view;
 * every other position is passed to TitleCreator. createView inflates the layout and fills
 * viewHolder, and all later calls read viewHolder, so createView must run before them. Titles come
 * from SubjectFilterOptions.SUBJECT_OPTIONS by position. Selecting slot 0 marks the lesson icon as
 * selected and makes its text bold, while reset and refresh put back the option title.
 */
package com.prilelio.learner.view.mine.mineFilterMenu.title;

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

import app.subject.filter.SubjectFilterOptions;
import app.learner.core.base.widget.menu.title.TitleCreator;

public class MineFilterTitleCreator extends TitleCreator {

    public static final String TAG = MineFilterTitleCreator.class.getSimpleName();
    public ViewHolder viewHolder;

    public MineFilterTitleCreator(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_mine_filter_menu_title, null);
        viewHolder = new ViewHolder(view);
        // The lesson text starts as option 0, or as "" when SUBJECT_OPTIONS is empty, because
        // getTitle(0) then fails its bounds check.
        viewHolder.mLessonTv.setText(getTitle(0));
        return view;
    }

    @Override
    public View getItemView(int position) {
        // getCount reports one slot per subject option, but only slot 0 has a view here; any other
        // position yields null.
        if (position == 0) return viewHolder.mLessonLayout;
        else return null;
    }

    @Override
    public int getCount() {
        return SubjectFilterOptions.SUBJECT_OPTIONS.length;
    }

    @Override
    public String getTitle(int position) {
        // Only the upper bound is checked: with three options, position 3 returns "" while
        // positions 0 to 2 index the array.
        if (position >= SubjectFilterOptions.SUBJECT_OPTIONS.length) return "";
        else return SubjectFilterOptions.SUBJECT_OPTIONS[position];
    }

    public void showTitle() {
        viewHolder.mTitleTv.setVisibility(View.VISIBLE);
    }

    public void showCount() {
        viewHolder.mCountTv.setVisibility(View.VISIBLE);
    }

    public void setCount(String count) {
        viewHolder.mCountTv.setText(count);
    }

    @Override
    public void setItemText(int position, String title) {
        if (position == 0) viewHolder.mLessonTv.setText(title);
        else super.setItemText(position, title);
    }

    @Override
    public boolean isItemSelectable(int position) {
        // Every position reports selectable, including those handled by the superclass.
        return true;
    }

    @Override
    public void setItemDeselected(int position, boolean showIndicator) {
        // Deselecting position 0 clears the lesson highlight, while selecting sets it;
        // showIndicator is ignored for that slot.
        if (position == 0) setLessonSelected(false);
        else super.setItemDeselected(position, showIndicator);
    }

    @Override
    public void setItemSelected(int position, boolean showIndicator) {
        if (position == 0) setLessonSelected(true);
        else super.setItemSelected(position, showIndicator);
    }

    @Override
    public void resetItemText(int position) {
        // Restores slot 0 to its option title, discarding any text set through setItemText;
        // refreshTitle below does the same for slot 0.
        if (position == 0) viewHolder.mLessonTv.setText(getTitle(position));
        else super.resetItemText(position);
    }

    @Override
    public void refreshTitle(int position) {
        if (position == 0) viewHolder.mLessonTv.setText(getTitle(position));
        else super.refreshTitle(position);
    }

    /**
     * The icon's selected flag drives its selected drawable state, and the label switches between
     * bold and normal so both track the same state.
     */
    public void setLessonSelected(boolean selected) {
        viewHolder.mLessonIv.setSelected(selected);
        if (selected) viewHolder.mLessonTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        else viewHolder.mLessonTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * ButterKnife.bind fills these fields from the inflated view through the generated ViewHolder
     * binding, which throws if any id is missing.
     */
    public class ViewHolder {

        @BindView(R.id.tv_list_title)
        public TextView mTitleTv;
        @BindView(R.id.tv_list_count)
        public TextView mCountTv;
        @BindView(R.id.tv_mine_filter_title_lesson)
        public TextView mLessonTv;
        @BindView(R.id.iv_mine_filter_title_lesson_icon)
        public ImageView mLessonIv;
        @BindView(R.id.ll_mine_filter_title_lesson)
        public LinearLayout mLessonLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
