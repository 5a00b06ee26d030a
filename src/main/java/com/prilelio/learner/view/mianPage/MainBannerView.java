/*
 * Wraps a BannerView that pages through banner images, each loaded into an inflated item with a
 * default drawable as placeholder. The adapter and the click listener share the banners list. The
 * constructor seeds that list with one default entry so the banner has a page before data arrives,
 * and setViewShow replaces its contents and installs a fresh adapter. isDefaultShown records
 * whether only the default entry is present, and taps are ignored while it is true. Otherwise a
 * tap opens LessonDetailsActivity with the banner's id under "lessonIdKey".
 */
package com.prilelio.learner.view.mianPage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.banner.BannerView;
import com.prilelio.learner.entity.find.MainBannerEntity;
import com.prilelio.learner.ui.activity.LessonDetailsActivity;

import image.ImageLoader;
import app.activity2.CrashLogger;
import core.support.ui.common.widget.banner.BannerAdapter;
import app.push.ScrollStateListener;
import app.push.ViewPagerScrollListener;

import java.util.ArrayList;
import java.util.List;

public class MainBannerView extends RelativeLayout {
    private static final String TAG = MainBannerView.class.getSimpleName();

    @BindView(R.id.view_banner)
    BannerView mBannerView;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Backing data for every BannerPagerAdapter created here; its contents are replaced in place,
     * and the list object itself is never reassigned.
     */
    private List<MainBannerEntity> banners = new ArrayList<>();

    // 当前是否只显示默认图片
    private boolean isDefaultShown = true;

    public MainBannerView(Context context) {
        this(context, null);
    }

    public MainBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainBannerView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.view_main_banner, this, true);
        ButterKnife.bind(this, view);

        // 显示指示器圆点
        mBannerView.setShowIndicator(true);

        // 先显示一个默认的图片
        MainBannerEntity entity = new MainBannerEntity();
        entity.setImage(R.drawable.icon_banner_default);
        // Starts with exactly one entry, matching the initial true value of isDefaultShown.
        this.banners.add(entity);
        BannerPagerAdapter adapter = new BannerPagerAdapter();
        mBannerView.setAdapter(adapter);

        // 设置点击事件
        mBannerView.setOnItemClickListener(new BannerItemClickListener());
    }

    public void setCallback(ScrollStateListener listener) {
        mBannerView.addOnPageChangeListener(new ViewPagerScrollListener(listener));
    }

    public void setViewShow(List<MainBannerEntity> list) {
        // Computed before the substitution below, so an empty input counts as default even though
        // the list then holds one entry.
        isDefaultShown = list == null || list.size() == 0;
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            MainBannerEntity entity = new MainBannerEntity();
            entity.setImage(R.drawable.icon_banner_default);
            list.add(entity);
        }

        // Clears and refills the same list object instead of reassigning it, because the adapters
        // read the banners field.
        banners.clear();
        banners.addAll(list);

        // A new adapter is set on each call, so the banner rebuilds its pages from the new
        // contents.
        BannerPagerAdapter adapter = new BannerPagerAdapter();
        mBannerView.setAdapter(adapter);

        setIndicatorShow(list);
    }

    private void setIndicatorShow(List<MainBannerEntity> list) {
    }

    private class BannerPagerAdapter extends BannerAdapter {
        @Override
        public int getCount() {
            return banners == null ? 0 : banners.size();
        }

        /**
         * Positions at or past the data size are wrapped with modulo: with 3 banners, subPosition
         * 4 maps to item 1. The size check avoids a modulo by zero when the list is empty.
         */
        @Override
        public View getView(int subPosition, ViewGroup parent, View cacheView) {
            // 位置超出数据数量时取余
            if (banners.size() > 0 && subPosition >= banners.size()) {
                subPosition = subPosition % banners.size();
            }

            // A passed-in view is reused when there is one, and a new item is inflated only when
            // none is given; the image is reloaded either way.
            if (cacheView == null) {
                cacheView = inflater.inflate(R.layout.view_main_banner_item, null, false);
            }

            ImageView imageView = cacheView.findViewById(R.id.iv_main_banner_image);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.loadWithPlaceholder(context,
                    banners.get(subPosition).getImage(), imageView, R.drawable.icon_banner_default);

            return cacheView;
        }
    }

    private class BannerItemClickListener implements BannerView.OnItemClickListener{

        @Override
        public void onItemClick(int position) {
            // Taps are ignored while only the default placeholder is shown, since that entry was
            // built with nothing but an image.
            if (banners == null || banners.size() == 0 || isDefaultShown) {
                return;
            }

            CrashLogger.infoLog(TAG, "点击第" + position + "条");
            MainBannerEntity entity = banners.get(position);
            Intent intent = new Intent(context, LessonDetailsActivity.class);
            intent.putExtra("lessonIdKey", entity.getId());
            context.startActivity(intent);
        }
    }
}
