/*
 * Builds the home page's header: a banner, a horizontal row of people and an entry panel for the
 * advanced-user application. The constructor inflates the layout into this vertical LinearLayout,
 * binds the child views and then sets up the row. Callers push data in through setBannerViewShow
 * and setItemViewShow, and toggle the application panel with setAdvancedLayout. One
 * ScrollStateListener, given through setCallback, receives drag start and stop from both the row
 * and the banner. Taps on a row item open a detail screen with that item's id, and the list link
 * and the apply button each open their own screens.
 */
package com.prilelio.learner.view.mianPage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.find.MainBannerEntity;
import com.prilelio.learner.entity.find.MainUncleEntity;
import com.prilelio.learner.ui.activity.AdvancedAdActivity;
import com.prilelio.learner.ui.activity.UncleDetailsActivity;
import com.prilelio.learner.ui.activity.UncleListActivity;

import app.push.ScrollStateListener;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.recycler.holder.ViewCacheHolder;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 - 头部视图
 */

public class MainTopView extends LinearLayout {

    public static final String TAG = MainTopView.class.getSimpleName();

    @BindView(R.id.view_main_banner)
    public MainBannerView mBannerView;

    @BindView(R.id.ll_main_top_lesson_item)
    public LinearLayout mLessonItemLayout;

    @BindView(R.id.recycler_main_top_item)
    public RecyclerView mRecyclerView;

    @BindView(R.id.main_top_item_uncle_list)
    public TextView mUncleList;

    @BindView(R.id.apply_advanced_ad_layout)
    public LinearLayout advancedAdLayout;

    public Context context;
    public TopItemAdapter adapter;
    /**
     * Backing list for the horizontal row. The same list object is handed to the adapter in
     * initRecyclerView, and afterwards it is only cleared and refilled, never reassigned.
     */
    public List<MainUncleEntity> uncleItems = new ArrayList<>();
    /**
     * Stays null until setCallback is called, so the scroll listener checks it before each report.
     */
    public ScrollStateListener callback;

    public MainTopView(Context context) {
        this(context, null);
    }

    public MainTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this makes the layout's children children of this LinearLayout, which is
        // why no extra addView is needed.
        View view = inflater.inflate(R.layout.view_main_top_item, this, true);
        // Binding must come before initRecyclerView, because that method uses mRecyclerView and
        // mUncleList, which are null until bound.
        ButterKnife.bind(this, view);
        initRecyclerView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // The adapter is built on uncleItems itself, so setItemViewShow only has to mutate that
        // list and notify.
        adapter = new TopItemAdapter(context, uncleItems, R.layout.layout_item_main_page_top_item);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // DRAGGING reports true, while SETTLING and IDLE both report false. A fling
                // therefore reports false as soon as the finger lifts, not when the motion stops.
                if (callback == null) return;
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) callback.onScrollingChanged(true);
                else if (newState == RecyclerView.SCROLL_STATE_SETTLING
                        || newState == RecyclerView.SCROLL_STATE_IDLE) callback.onScrollingChanged(false);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mRecyclerView.computeHorizontalScrollOffset();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, this row does not dispatch its scrolls to a nested-scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        // 达人列表入口
        mUncleList.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UncleListActivity.class));
            }
        });
    }

    /**
     * 申请高级用户
     */
    @OnClick(R.id.apply_advanced_ad_btn)
    public void clickApply(View view) {
        context.startActivity(new Intent(context, AdvancedAdActivity.class));
    }

    /**
     * 显示高级用户申请区域
     */
    public void setAdvancedLayout(int visibility) {
        // The value is passed straight through, so callers supply View.VISIBLE, INVISIBLE or GONE.
        advancedAdLayout.setVisibility(visibility);
    }

    /**
     * 显示banner区域
     */
    public void setBannerViewShow(List<MainBannerEntity> entities) {

        // A null or empty input is replaced by a new one-element list holding only the default
        // banner drawable, so the banner always gets at least one entry. The caller's list is left
        // untouched.
        if (entities == null || entities.size() == 0) {
            entities = new ArrayList<>();
            MainBannerEntity entity = new MainBannerEntity();
            entity.setImage(R.drawable.icon_banner_default);
            entities.add(entity);
        }
        mBannerView.setViewShow(entities);
    }

    /**
     * 设置滚动事件回调
     */
    public void setCallback(ScrollStateListener callback) {
        this.callback = callback;
        // The same listener goes to the banner, so drags in either the banner or the row reach one
        // callback.
        mBannerView.setCallback(callback);
    }

    /**
     * 显示顶部达人列表区域
     */
    public void setItemViewShow(List<MainUncleEntity> entities) {
        // The list is refilled in place, not reassigned, because the adapter holds this exact list
        // object. A null argument simply leaves it empty.
        uncleItems.clear();
        if (entities != null) uncleItems.addAll(entities);
        adapter.notifyDataSetChanged();

        // The whole section is hidden when the row has no items; for example, a null or empty
        // input makes it GONE.
        if (uncleItems.size() > 0) mLessonItemLayout.setVisibility(View.VISIBLE);
        else mLessonItemLayout.setVisibility(View.GONE);
    }

    /**
     * 达人点击监听事件
     */
    public class UncleClickListener implements View.OnClickListener {

        public MainUncleEntity entity;

        /**
         * @param entity 达人列表项实体数据
         */
        public UncleClickListener(MainUncleEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            if (entity == null) return;
            // 跳转达人详情
            Intent intent = new Intent();
            intent.setClass(context, UncleDetailsActivity.class);
            // The detail screen gets the item id under the extra key uncleIdKey, and the receiving
            // activity must read that same key.
            intent.putExtra("uncleIdKey", entity.getId());
            context.startActivity(intent);
        }
    }

    /**
     * 达人列表适配器
     */
    public class TopItemAdapter extends BaseRecyclerAdapter<MainUncleEntity> {

        public TopItemAdapter(Context context, List<MainUncleEntity> items, int layoutId) {
            super(context, items, layoutId);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int position, final MainUncleEntity item) {
            // Each bind creates a fresh UncleClickListener for the item now at this position, so a
            // recycled holder opens the item it currently shows. The image shows the color_f5f5f5
            // resource until it loads.
            ImageView image = (ImageView) holder.findView(R.id.iv_main_top_item_image);
            ImageLoader.loadWithPlaceholder(context,
                    item.getImage(), image, R.color.color_f5f5f5);
            holder.setText(R.id.iv_main_top_item_title, item.getName());
            holder.setOnClickListener(new UncleClickListener(item));
        }
    }
}
