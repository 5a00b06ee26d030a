/*
 * Supplies titles for the mine filter bar from FilterTitles.titles. getCount reports the array
 * length as the column count. getTitle returns the entry at an index, or an empty string when the
 * index is at or past the end.
 */
package app.filter.minetitle;

import android.content.Context;

import com.prilelio.learner.view.mine.mineFilterMenu.title.MineFilterTitleCreator;

import app.mine.filter.FilterTitles;

public class MineFilterTitle extends MineFilterTitleCreator {
    public static final String TAG = "a";

    public MineFilterTitle(Context context) {
        super(context);
    }

    @Override
    public String getTitle(int index) {
        if (index >= FilterTitles.titles.length) {
            return "";
        }
        return FilterTitles.titles[index];
    }

    @Override
    public int getCount() {
        return FilterTitles.titles.length;
    }
}
