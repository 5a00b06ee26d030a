/*
 * Hosts a ViewPager-based banner and an optional row of dot indicators that track the selected
 * page. The constructor inflates the layout, reads the dot drawables, spacing and alignment from
 * XML attributes, then looks up the pager and indicator container. setShowIndicator must be called
 * before setAdapter or notifyDataChanged, because both rebuild the dots through initIndicator,
 * which reads that flag. The field currentPosition is shared between the rebuild, which resets it
 * to the first dot, and the page listener, which moves focus from the old dot to the new one.
 */
package com.prilelio.learner.baselibrary.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.prilelio.learner.baselibrary.R;

import core.support.ui.common.widget.banner.BannerAdapter;
import core.support.ui.common.widget.banner.DotIndicatorView;

public class BannerView extends RelativeLayout {
    public static final String TAG = BannerView.class.getSimpleName();

    public Context context;
    public BannerViewPager viewPager;
    public LinearLayout indicatorLayout;

    public Drawable focusDrawable;
    public Drawable normalDrawable;
    /**
     * Starts as a count in dp but is overwritten in initAttributes with a pixel value, either from
     * the attribute or from this default converted by dpToPx; at a density of 2.0 the default
     * becomes 8 px.
     */
    public int dotMargin = 4;//指示器之间的距离,单位dp
    /**
     * Any value other than -1 or 0 falls to the default branch in getDotGravity and aligns right.
     */
    public int dotGravity = -1;//-1=left，0=middle，1=right
    public boolean showIndicator = false;

    public BannerAdapter adapter;
    /**
     * Index of the focused dot within the real item count, not the raw pager position.
     */
    public int currentPosition;
    private ViewPager.OnPageChangeListener indicatorListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is inflated before findViews so that the pager and indicator ids exist as
        // children of this view.
        LayoutInflater.from(context).inflate(R.layout.view_banner, this);
        initAttributes(attrs);
        findViews();
    }

    //初始化自定义属性
    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        focusDrawable = typedArray.getDrawable(R.styleable.BannerView_dotIndicatorFocus);
        if (focusDrawable == null) {
            focusDrawable = ContextCompat.getDrawable(context, R.drawable.shape_indicator_focus);
        }
        normalDrawable = typedArray.getDrawable(R.styleable.BannerView_dotIndicatorNormal);
        if (normalDrawable == null) {
            normalDrawable = ContextCompat.getDrawable(context, R.drawable.shape_indicator_normal);
        }
        // getDimension already returns pixels, so only the fallback needs the dp conversion.
        dotMargin = (int) typedArray.getDimension(R.styleable.BannerView_dotDistance, dpToPx(dotMargin));
        dotGravity = typedArray.getInt(R.styleable.BannerView_dotGravity, dotGravity);
        // The TypedArray is recycled once every attribute has been read; it must not be accessed
        // after this.
        typedArray.recycle();
    }

    private void findViews() {
        viewPager = (BannerViewPager) findViewById(R.id.banner_vp);
        indicatorLayout = (LinearLayout) findViewById(R.id.layout_banner_indicator);

        //应用默认图片
        if (showIndicator) {
            if (focusDrawable == null) {
                focusDrawable = ContextCompat.getDrawable(context, R.drawable.shape_indicator_focus);
            }
            if (normalDrawable == null) {
                normalDrawable = ContextCompat.getDrawable(context, R.drawable.shape_indicator_normal);
            }
        }
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);

        // Resetting to 0 matches initIndicator, which gives the focus drawable to the first dot.
        currentPosition = 0;
        initIndicator();
    }

    public void notifyDataChanged() {
        viewPager.notifyDataSetChanged();
        currentPosition = 0;
        initIndicator();
    }

    private void initIndicator() {
        // The old listener is detached first so that repeated calls from setAdapter and
        // notifyDataChanged do not stack listeners, which would each move the focus.
        if (indicatorListener != null) {
            viewPager.removeOnPageChangeListener(indicatorListener);
            indicatorListener = null;
        }
        if (!showIndicator) {
            return;
        }
        // An adapter must be set before this runs with indicators enabled; the real count is used
        // instead of the pager count, so dots match the number of distinct items.
        final int count = adapter.getRealCount();
        // With zero or one item the row is hidden and no listener is attached.
        if (count <= 1) {
            indicatorLayout.setVisibility(View.GONE);
            return;
        }
        indicatorLayout.setVisibility(View.VISIBLE);
        // Clearing first keeps the number of dots equal to count after a rebuild.
        indicatorLayout.removeAllViews();
        final int gravity = getDotGravity();
        indicatorLayout.setGravity(gravity);
        //初始化指示点
        for (int i = 0; i < count; i++) {
            DotIndicatorView dotIndicatorView = new DotIndicatorView(context);
            Drawable d;
            if (i == 0) {
                d = focusDrawable;
            } else {
                d = normalDrawable;
            }
            dotIndicatorView.setDrawable(d);
            // Each dot is sized from its drawable's intrinsic size, so the focused and normal dots
            // may differ in size.
            int width = d.getIntrinsicWidth();
            int height = d.getIntrinsicHeight();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // Every dot, including the first, gets the same left margin, so the row starts one
            // margin from its edge.
            params.leftMargin = dotMargin;
            dotIndicatorView.setLayoutParams(params);
            indicatorLayout.addView(dotIndicatorView);
        }

        indicatorListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // count is captured at build time; the listener is replaced on the next rebuild,
                // which keeps it in step with the dot row.
                updateIndicator(position, count);
            }
        };
        viewPager.addOnPageChangeListener(indicatorListener);
    }

    /**
     * 指示器的左中右对齐方式
     */
    private int getDotGravity() {
        int gravity;
        switch (dotGravity) {
            case -1: {
                gravity = Gravity.LEFT;
                break;
            }
            case 0: {
                gravity = Gravity.CENTER;
                break;
            }
            default: {
                gravity = Gravity.RIGHT;
            }
        }
        return gravity;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    private void updateIndicator(int currentPosition, int count) {
        //取消旧的指示点
        DotIndicatorView oldView = (DotIndicatorView) indicatorLayout.getChildAt(this.currentPosition);
        if (oldView != null) {
            int oldWidth = normalDrawable.getIntrinsicWidth();
            int oldHeight = normalDrawable.getIntrinsicHeight();
            LinearLayout.LayoutParams oldParams = (LinearLayout.LayoutParams) oldView.getLayoutParams();
            // The layout params are changed in place so the dot takes the normal drawable's size.
            oldParams.width = oldWidth;
            oldParams.height = oldHeight;
            oldView.setDrawable(normalDrawable);
        }
        //设置新的指示点
        this.currentPosition = currentPosition % count;
        DotIndicatorView currentView = (DotIndicatorView) indicatorLayout.getChildAt(this.currentPosition);
        if (currentView != null) {
            int focusWidth = focusDrawable.getIntrinsicWidth();
            int focusHeight = focusDrawable.getIntrinsicHeight();
            LinearLayout.LayoutParams currentParams = (LinearLayout.LayoutParams) currentView.getLayoutParams();
            currentParams.width = focusWidth;
            currentParams.height = focusHeight;
            currentView.setDrawable(focusDrawable);
        }
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // The listener is wrapped, so a null argument is accepted and clicks are simply ignored.
        viewPager.setBannerItemClickListener(new BannerViewPager.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * 设置是否自动滚动
     */
    public void setAutoScroll(boolean autoScroll) {
        if (viewPager != null) {
            viewPager.setAutoScroll(autoScroll);
        }
    }

    public void setMaxScroll(boolean maxScroll) {
        if (viewPager != null) {
            viewPager.setMaxScroll(maxScroll);
        }
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    private int dpToPx(int dp) {
        // Rounds toward zero by the int cast; 4 dp at a density of 1.5 gives 6 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    //----- 自定义常用监听器 -----
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
