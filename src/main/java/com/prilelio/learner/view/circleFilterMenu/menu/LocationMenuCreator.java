/*
 * Shows locations as a single-choice list. initView inflates the list layout, binds mRecyclerView
 * and attaches an OptionAdapter over entities. setData replaces the list contents and adopts the
 * entity flagged as selected, and reset switches the choice to the row titled "综合排序". Tapping a
 * row reports its id and title to selectListener and closes the menu through menuHost. refresh,
 * reset and setData all use the adapter, so initView must have run first.
 */
package com.prilelio.learner.view.circleFilterMenu.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.entity.BaseFilterMenuEntity;

import app.learner.core.base.widget.menu.creator.MenuCreatorBase;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.recycler.holder.ViewCacheHolder;
import app.activity2.CrashLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域筛选菜单（单选列表）
 */
public class LocationMenuCreator extends MenuCreatorBase {

    public static final String TAG = LocationMenuCreator.class.getSimpleName();
    @BindView(R.id.recycler_lessons_filter_sort)
    public RecyclerView mRecyclerView;

    /**
     * The adapter is given this same list instance, so the list is cleared and refilled in place
     * rather than reassigned.
     */
    public List<BaseFilterMenuEntity> entities = new ArrayList<>();
    public OptionAdapter adapter;
    /**
     * Row that shows the check mark. Every bind rewrites the entities' selected flags from this
     * value, so it takes precedence over those flags.
     */
    public int selectedIndex;

    public LocationMenuCreator(@NonNull Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public int getMenuType() {
        // Type code 2, which CircleFilterMenu routes to onLocationSelected.
        return 2;
    }

    /**
     * 初始化
     */
    @Override
    public void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.view_lessons_filter_sort, null, false);
        // Fills mRecyclerView from the inflated view; this must precede setting its layout manager
        // and adapter.
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OptionAdapter(context, entities, R.layout.layout_item_lessons_filter_sort);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void reset() {
        CrashLogger.infoLog(TAG, "菜单重置");
        // Flags only rows titled "综合排序" as selected and points selectedIndex at that row, so the
        // next bind keeps these flags.
        selectedIndex = -1;
        for (int i = 0; i < entities.size(); i++) {
            BaseFilterMenuEntity entity = entities.get(i);
            entity.setSelected("综合排序".equals(entity.getTitle()));
            if (entity.isSelected()) {
                selectedIndex = i;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setData(List<BaseFilterMenuEntity> datas) {
        entities.clear();
        if (datas != null) {
            entities.addAll(datas);
        }
        // With several entities flagged the last one wins; with none flagged, selectedIndex keeps
        // its previous value.
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).isSelected()) {
                selectedIndex = i;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public class OptionAdapter extends BaseRecyclerAdapter<BaseFilterMenuEntity> {

        public OptionAdapter(Context context, List<BaseFilterMenuEntity> datas, int layout) {
            super(context, datas, layout);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, final int position, final BaseFilterMenuEntity item) {
            // Example: with selectedIndex 0, only row 0 shows the mark and keeps selected set to
            // true; every other bound row is set to false.
            holder.setText(R.id.tv_item_lessons_filter_sort, item.getTitle());
            ((ImageView) holder.findView(R.id.iv_item_lessons_filter_sort_select)).setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
            item.setSelected(selectedIndex == position);
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重新设置选中
                    selectedIndex = position;
                    // Rebinding all rows moves the check mark onto the tapped row.
                    adapter.notifyDataSetChanged();
                    // 回调单选对象
                    if (selectListener != null) {
                        selectListener.onSelected(item.getId(), item.getTitle());
                    }
                    // The host closes the menu only after the listener has received the choice.
                    menuHost.closeMenu(true);
                }
            });
        }
    }

}
