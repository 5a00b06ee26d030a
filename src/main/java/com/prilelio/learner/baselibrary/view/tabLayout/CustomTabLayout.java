/*
 * Keeps a row of equal-width tabs and a ViewPager in step. Tab taps and onPageSelected both go
 * through selectTab, which sets selectedPosition and each child's selected state. onPageScrolled
 * stores a fractional indicatorPosition that dispatchDraw turns into the line's x. buildTabs
 * rebuilds all tabs whenever the titles or the title creator change, so either setter may be
 * called first.
 */
package com.prilelio.learner.baselibrary.view.tabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import app.ui.binding.ViewBinder;

/**
 * Row of equally wide tabs tied to a ViewPager: tapping a tab turns the pager, turning the pager
 * selects the tab (View.setSelected) and moves the indicator line drawn under it. Tab views come
 * from the title creator (a ViewBinder: findView(position) makes the view, bindText sets its
 * title), or are plain TextViews.
 */
public class CustomTabLayout extends LinearLayout {

    public ViewPager viewPager;
    public ViewBinder titleCreator;
    public String[] titles = new String[0];
    public int selectedPosition;
    /** pager scroll position, for the indicator: selected page plus the fraction scrolled */
    private float indicatorPosition;

    public int indicatorColor = 0xFF00C4BE;
    public int indicatorHeight;
    /** 0 means as wide as the tab */
    public int indicatorWidth;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Registered by setupWithViewPager; during a swipe only the indicator moves, so invalidate is
     * enough.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            indicatorPosition = position + positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Clears the skip-drawing flag that ViewGroups set by default, so this view is drawn even
        // without a background.
        setWillNotDraw(false);
        indicatorHeight = dp(2);
        indicatorWidth = dp(20);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so it no longer moves the tabs.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            // Starts from the pager's current page; with a null pager the old selection is applied
            // again.
            selectedPosition = viewPager.getCurrentItem();
            indicatorPosition = selectedPosition;
        }
        selectTab(selectedPosition);
    }

    public void setTitleCreator(ViewBinder titleCreator) {
        this.titleCreator = titleCreator;
        buildTabs();
    }

    public void setTitles(String[] titles) {
        this.titles = titles == null ? new String[0] : titles;
        buildTabs();
    }

    private void buildTabs() {
        // All tabs are replaced, so the selection is applied again after the loop from
        // selectedPosition.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            // The creator may return null, and with no creator a TextView is always made, so the
            // cast in the else branch holds.
            View tab = titleCreator != null ? titleCreator.findView(i) : null;
            if (tab == null) {
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tab = tv;
            }
            if (titleCreator != null) {
                titleCreator.bindText(tab, titles[i]);
            } else {
                ((TextView) tab).setText(titles[i]);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab beyond the pager's page count only changes the selection, without
                    // turning the pager.
                    if (viewPager != null && viewPager.getAdapter() != null
                            && position < viewPager.getAdapter().getCount()) {
                        viewPager.setCurrentItem(position);
                    }
                    selectTab(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(selectedPosition);
    }

    private void selectTab(int position) {
        selectedPosition = position;
        // Snaps the indicator to the whole page; onPageScrolled then slides it during a swipe.
        indicatorPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the line sits over them at the bottom edge.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0 || indicatorHeight <= 0) {
            return;
        }
        // E.g. width 1000, no padding, 4 tabs: tabWidth is 250. indicatorPosition 1.4 puts the
        // center at 250 × 1.9 = 475, and indicatorWidth 60 gives 445 to 505. An indicatorWidth
        // wider than a tab is cut to the tab.
        float tabWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float center = getPaddingLeft() + tabWidth * (indicatorPosition + 0.5f);
        float half = (indicatorWidth > 0 ? Math.min(indicatorWidth, tabWidth) : tabWidth) / 2f;
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(center - half, getHeight() - indicatorHeight, center + half, getHeight(), indicatorPaint);
    }

    private int dp(float value) {
        // Converts dp to pixels, rounded by adding 0.5 before truncating: 2 dp at density 2.75 is
        // 5.5, giving 6.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5f);
    }
}
