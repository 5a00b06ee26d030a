/*
 * Builds a two-level lesson menu, with parents in the left list and the active parent's children
 * in the right list; both lists are refilled in place. leftSelectedIndex and rightSelectedIndex
 * hold the choice in progress, while selectedPositions holds the last committed pair. Tapping a
 * child, tapping the first parent or pressing confirm reports a choice to selectListener, commits
 * it and closes the menu; cancel and refresh restore the committed pair. setData can preselect an
 * entry by selectedId, which setSelectedId has to supply beforehand. initView creates both
 * adapters, so it must run before the other methods.
 */
package com.prilelio.learner.view.circleFilterMenu.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.entity.BaseFilterMenuEntity;
import com.prilelio.learner.baselibrary.utils.StringUtils;

import app.learner.core.base.widget.menu.creator.MenuCreatorBase;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.recycler.holder.ViewCacheHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程两级筛选菜单：左侧父级列表，右侧子级列表
 */
public class LessonMenuCreator extends MenuCreatorBase {

    public static final String TAG = LessonMenuCreator.class.getSimpleName();
    @BindView(R.id.recycler_lessons_filter_filter_left)
    public RecyclerView mLeftRecyclerView;
    @BindView(R.id.recycler_lessons_filter_filter_right)
    public RecyclerView mRightRecyclerView;

    public List<BaseFilterMenuEntity> leftEntities = new ArrayList<>();
    public List<BaseFilterMenuEntity> rightEntities = new ArrayList<>();
    public ParentAdapter leftAdapter;
    public ChildAdapter rightAdapter;
    /**
     * Starts at 0 while rightSelectedIndex starts at -1, so before anything is committed the first
     * parent is active and no child is marked.
     */
    public int leftSelectedIndex;
    public int rightSelectedIndex = -1;
    /**
     * Committed [parent, child] pair, starting at [0, 0]. When reporting, a child index of 0 or
     * below stands for the parent itself.
     */
    public int[] selectedPositions = new int[2];    // 上一次选中的两个index位置
    /**
     * Id that applySelectedId searches for among parents and children when setData runs; an id
     * that StringUtils.isEmpty treats as empty leaves the committed pair unchanged.
     */
    public String selectedId;

    public LessonMenuCreator(Context context) {
        super(context);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public int getMenuType() {
        return 0;
    }

    /**
     * 创建视图
     */
    @Override
    public void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.view_lessons_filter_filter, null, false);
        ButterKnife.bind(this, view);
        mLeftRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        leftAdapter = new ParentAdapter(context, leftEntities, R.layout.layout_item_lessons_filter_filter);
        mLeftRecyclerView.setAdapter(leftAdapter);
        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rightAdapter = new ChildAdapter(context, rightEntities, R.layout.layout_item_lessons_filter_filter_child);
        mRightRecyclerView.setAdapter(rightAdapter);
    }

    @Override
    public void refresh() {
        // Restores the committed pair and reloads the children between the two steps, so the right
        // list belongs to the committed parent before the child index is applied to it.
        leftSelectedIndex = selectedPositions[0];
        leftAdapter.notifyDataSetChanged();
        mLeftRecyclerView.scrollToPosition(leftSelectedIndex);
        loadChildren();
        rightSelectedIndex = selectedPositions[1];
        rightAdapter.notifyDataSetChanged();
        mRightRecyclerView.scrollToPosition(rightSelectedIndex);
    }

    @Override
    public void setData(List<BaseFilterMenuEntity> datas) {
        leftEntities.clear();
        if (datas != null) {
            leftEntities.addAll(datas);
        }
        // Only updates selectedPositions; the visible indexes follow on the next refresh or
        // cancel.
        applySelectedId(selectedId);
        leftAdapter.notifyDataSetChanged();
        // With no parents, the right list is not reloaded and keeps whatever it held before.
        if (leftEntities.size() == 0) {
            return;
        }
        loadChildren();

    }

    private void applySelectedId(String selectedId) {
        if (StringUtils.isEmpty(selectedId)) {
            return;
        }
        for (int i = 0; i < leftEntities.size(); i++) {
            BaseFilterMenuEntity parentEntity = leftEntities.get(i);
            // A parent match commits [i, 0], and because child index 0 is reported as the parent,
            // that pair reports the parent. Example: selectedId equal to the id of parent 2 gives
            // [2, 0].
            if (selectedId.equals(parentEntity.getId())) {
                selectedPositions[0] = i;
                selectedPositions[1] = 0;
                break;
            }
            List<BaseFilterMenuEntity> childEntities = parentEntity.getChildList();
            if (childEntities != null && childEntities.size() > 0) {
                for (int j = 0; j < childEntities.size(); j++) {
                    // A child match commits its parent and child positions; for example, child 1
                    // under parent 3 gives [3, 1].
                    if (selectedId.equals(childEntities.get(j).getId())) {
                        selectedPositions[0] = i;
                        selectedPositions[1] = j;
                        break;
                    }
                }
            }
        }
    }

    private void loadChildren() {
        // An out-of-range index or a null parent leaves the right list untouched. Otherwise the
        // right list is replaced by that parent's children, or emptied when the parent has none.
        if (leftSelectedIndex < 0 || leftSelectedIndex >= leftEntities.size()) {
            return;
        }
        BaseFilterMenuEntity parent = leftEntities.get(leftSelectedIndex);
        if (parent == null) {
            return;
        }
        List<BaseFilterMenuEntity> childList = parent.getChildList();
        rightEntities.clear();
        if (childList != null) {
            rightEntities.addAll(childList);
        }
        rightAdapter.notifyDataSetChanged();
    }


    // 左侧父级列表适配器
    public class ParentAdapter extends BaseRecyclerAdapter<BaseFilterMenuEntity> {

        public ParentAdapter(Context context, List<BaseFilterMenuEntity> datas, int layout) {
            super(context, datas, layout);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int position, final BaseFilterMenuEntity entity) {
            holder.setText(R.id.tv_item_lessons_filter_filter, entity.getTitle());
            // The selected flag of every bound parent is rewritten from leftSelectedIndex, and the
            // row view mirrors it.
            entity.setSelected(leftSelectedIndex == position);
            holder.itemView.setSelected(entity.isSelected());
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重新设置选中
                    leftSelectedIndex = position;
                    // Moving to a parent other than the committed one clears the child choice, and
                    // going back to it restores the committed child. Example: with [2, 3]
                    // committed, tapping parent 4 gives child -1, and tapping parent 2 again gives
                    // child 3.
                    if (leftSelectedIndex != selectedPositions[0]) {
                        rightSelectedIndex = -1;
                    } else {
                        rightSelectedIndex = selectedPositions[1];
                    }
                    leftAdapter.notifyDataSetChanged();
                    // 左侧选择变化，右侧项也发生变化
                    loadChildren();
                    // 回调单选对象
                    if (position == 0) {
                        // Only the first parent reports and closes at once; with
                        // rightSelectedIndex at -1 or 0, notifySelection reports that parent.
                        notifySelection();
                    }
                }
            });
        }
    }

    public class ChildAdapter extends BaseRecyclerAdapter<BaseFilterMenuEntity> {

        public ChildAdapter(Context context, List<BaseFilterMenuEntity> datas, int layout) {
            super(context, datas, layout);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, final int position, final BaseFilterMenuEntity entity) {
            holder.setText(R.id.tv_item_lessons_filter_filter_child, entity.getTitle());
            // Flags follow rightSelectedIndex, and both the check icon and the row view mirror
            // them.
            entity.setSelected(rightSelectedIndex == position);
            ((ImageView) holder.findView(R.id.iv_item_lessons_filter_filter_checked)).setSelected(entity.isSelected());
            holder.itemView.setSelected(entity.isSelected());
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重新设置选中
                    rightSelectedIndex = position;
                    rightAdapter.notifyDataSetChanged();

                    // Reports the tapped child and closes the menu; a tap on child 0 reports the
                    // active parent instead.
                    notifySelection();
                }
            });
        }
    }

    @OnClick(R.id.tv_lessons_filter_filter_confirm_btn)
    public void clickConfirmBtn(View view) {
        BaseFilterMenuEntity filterMenuEntity = null;
        // Child index 0 or -1 falls back to the active parent. Example: left 1 with right 0
        // reports leftEntities[1], and left 1 with right 2 reports rightEntities[2]. Unlike
        // notifySelection, this path reports getTitle rather than getShowTitle.
        if (rightSelectedIndex > 0) {
            if (rightEntities.size() > 0 && rightSelectedIndex < rightEntities.size()) {
                filterMenuEntity = rightEntities.get(rightSelectedIndex);
            }
        } else {
            if (leftEntities.size() > 0 && leftSelectedIndex < leftEntities.size()) {
                filterMenuEntity = leftEntities.get(leftSelectedIndex);
            }
        }
        if (selectListener != null && filterMenuEntity != null) {
            selectListener.onSelected(filterMenuEntity.getId(), filterMenuEntity.getTitle());
        }
        // The pair is committed even when nothing was reported.
        selectedPositions[0] = leftSelectedIndex;
        selectedPositions[1] = rightSelectedIndex;
        menuHost.closeMenu(true);
    }

    @OnClick(R.id.tv_lessons_filter_filter_cancel_btn)
    public void clickCancelBtn(View view) {
        // Drops the choice in progress by restoring the committed pair, reloading the children
        // before the child index is set back.
        leftSelectedIndex = selectedPositions[0];
        leftAdapter.notifyDataSetChanged();
        loadChildren();
        rightSelectedIndex = selectedPositions[1];
        rightAdapter.notifyDataSetChanged();
        menuHost.closeMenu(true);
    }

    private void notifySelection() {
        // Uses the same choice rule as clickConfirmBtn, but passes getShowTitle to the listener.
        // Afterwards the working pair is committed and the menu is closed.
        BaseFilterMenuEntity filterMenuEntity = null;
        if (rightSelectedIndex > 0) {
            if (rightEntities.size() > 0 && rightSelectedIndex < rightEntities.size()) {
                filterMenuEntity = rightEntities.get(rightSelectedIndex);
            }
        } else {
            if (leftEntities.size() > 0 && leftSelectedIndex < leftEntities.size()) {
                filterMenuEntity = leftEntities.get(leftSelectedIndex);
            }
        }
        if (selectListener != null && filterMenuEntity != null) {
            selectListener.onSelected(filterMenuEntity.getId(), filterMenuEntity.getShowTitle());
        }
        selectedPositions[0] = leftSelectedIndex;
        selectedPositions[1] = rightSelectedIndex;
        menuHost.closeMenu(true);
    }

}
