/*
 * Shows a single-choice sort list and reports a tap at once. setData copies the entries and takes
 * the selection from their isSelected flags, and reset moves the selection to the default entry.
 * Each bind writes selectedPosition back into the entity flags so they match the check marks. A
 * tap stores its position, reports the id and title to selectListener and closes the menu through
 * menuController. initView must run first because setData, reset and refresh all use the adapter.
 */
package com.prilelio.learner.view.filterMenu.menu;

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

import app.activity2.CrashLogger;
import app.learner.core.base.widget.menu.creator.MenuCreatorBase;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.recycler.holder.ViewCacheHolder;

import java.util.ArrayList;
import java.util.List;

public class SortMenuCreator extends MenuCreatorBase {

    /**
     * Index of the checked row; it is -1 after reset when no title matches, and then no row shows
     * a check.
     */
    public int selectedPosition;

    @BindView(R.id.recycler_lessons_filter_sort)
    public RecyclerView mRecyclerView;

    public SortAdapter adapter;

    public List<BaseFilterMenuEntity> entityList = new ArrayList<>();
    public static final String TAG = SortMenuCreator.class.getSimpleName();
    /**
     * Returned by getMenuType; the single-argument constructor leaves it at 0.
     */
    public int menuType = 0;

    public SortMenuCreator(@NonNull Context context) {
        super(context);
        this.menuType = 0;
    }

    public SortMenuCreator(@NonNull Context context, int menuType) {
        super(context);
        this.menuType = menuType;
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_lessons_filter_sort,null,false);
        this.contentView = contentView;
        ButterKnife.bind(this,contentView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SortAdapter(context,entityList,R.layout.layout_item_lessons_filter_sort);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getMenuType() {
        return menuType;
    }

    @Override
    public void setData(List<BaseFilterMenuEntity> menuList) {
        // The adapter wraps entityList, so the list is refilled in place rather than replaced.
        entityList.clear();
        if(menuList != null){
            entityList.addAll(menuList);
        }
        // The last flagged entry wins: flags false, true, true give 2. With no flagged entry,
        // selectedPosition keeps its previous value.
        for (int i = 0; i < entityList.size(); i++) {
            if(entityList.get(i).isSelected()){
                selectedPosition = i;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 菜单重置
     */
    @Override
    public void reset() {
        CrashLogger.infoLog(TAG,"菜单重置");
        selectedPosition = -1;
        for (int i = 0; i < entityList.size(); i++) {
            BaseFilterMenuEntity item = entityList.get(i);
            // Flags only the item whose title equals the default sort label; selectedPosition is
            // moved to that item.
            item.setSelected("综合排序".equals(item.getTitle()));
            if (item.isSelected()) {
                selectedPosition = i;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public class SortAdapter extends BaseRecyclerAdapter<BaseFilterMenuEntity>{

        public SortAdapter(Context context, List<BaseFilterMenuEntity> list, int layoutResId) {
            super(context, list, layoutResId);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, final int position, final BaseFilterMenuEntity entity) {
            holder.setText(R.id.tv_item_lessons_filter_sort,entity.getTitle());
            ((ImageView) holder.findView(R.id.iv_item_lessons_filter_sort_select)).setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            entity.setSelected(selectedPosition == position);
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped entry is reported even if it was already selected, and the menu
                    // then closes.
                    selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    if(selectListener != null){
                        selectListener.onSelected(entity.getId(),entity.getTitle());
                    }
                    menuController.closeMenu(true);
                }
            });
        }
    }
}
