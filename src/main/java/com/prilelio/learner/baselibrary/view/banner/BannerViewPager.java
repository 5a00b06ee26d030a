package com.prilelio.learner.baselibrary.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import core.support.ui.common.widget.banner.BannerAdapter;

/**
 * ViewPager for banners. It shows a BannerAdapter's pages, reusing page views that left the
 * screen; with max scroll on (the default) and more than one page it loops endlessly in both
 * directions, so pager positions are taken modulo the real page count. Auto scroll (on by default)
 * turns the page every few seconds while the banner is on screen and not touched. A tap reports
 * the real position of the page to the OnBannerItemClickListener.
 */
public class BannerViewPager extends ViewPager {

    public static final long AUTO_SCROLL_INTERVAL = 3500;
    /** how many rounds of pages a looping banner offers on each side of its start */
    private static final int LOOP_ROUNDS = 1000;

    private BannerAdapter bannerAdapter;
    private final InnerAdapter innerAdapter = new InnerAdapter();
    private final List<View> recycledViews = new ArrayList<>();
    private boolean autoScroll = true;
    private boolean maxScroll = true;
    private boolean attached;
    private OnBannerItemClickListener bannerItemClickListener;
    private final GestureDetector gestureDetector;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int count = innerAdapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next >= count ? 0 : next, true);
            }
            scheduleAutoScroll();
        }
    };

    public BannerViewPager(@NonNull Context context) {
        this(context, null);
    }

    public BannerViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int real = getRealCount();
                if (bannerItemClickListener != null && real > 0) {
                    bannerItemClickListener.onItemClick(getCurrentItem() % real);
                }
                return false;
            }
        });
    }

    public void setAdapter(BannerAdapter adapter) {
        this.bannerAdapter = adapter;
        recycledViews.clear();
        setAdapter(innerAdapter);
        moveToStart();
        scheduleAutoScroll();
    }

    public void notifyDataSetChanged() {
        innerAdapter.notifyDataSetChanged();
        if (getCurrentItem() >= innerAdapter.getCount()) {
            moveToStart();
        }
        scheduleAutoScroll();
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        scheduleAutoScroll();
    }

    /**
     * Endless looping on or off. Takes effect at the next setAdapter/notifyDataSetChanged.
     */
    public void setMaxScroll(boolean maxScroll) {
        if (this.maxScroll != maxScroll) {
            this.maxScroll = maxScroll;
            if (bannerAdapter != null) {
                innerAdapter.notifyDataSetChanged();
                moveToStart();
            }
        }
    }

    public void setBannerItemClickListener(OnBannerItemClickListener listener) {
        this.bannerItemClickListener = listener;
    }

    public int getRealCount() {
        return bannerAdapter == null ? 0 : bannerAdapter.getRealCount();
    }

    private boolean loops() {
        return maxScroll && getRealCount() > 1;
    }

    /** first real page; for a looping banner in the middle of the loop */
    private void moveToStart() {
        setCurrentItem(loops() ? getRealCount() * LOOP_ROUNDS : 0, false);
    }

    private void scheduleAutoScroll() {
        removeCallbacks(autoScrollTask);
        if (autoScroll && attached && getRealCount() > 1) {
            postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoScrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    private class InnerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int real = getRealCount();
            return loops() ? real * LOOP_ROUNDS * 2 : real;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(0);
            View view = bannerAdapter.getView(position % getRealCount(), container, convertView);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            if (view.getParent() == container) {
                container.removeView(view);
                recycledViews.add(view);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // pages are rebuilt after a data change
            return POSITION_NONE;
        }
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
