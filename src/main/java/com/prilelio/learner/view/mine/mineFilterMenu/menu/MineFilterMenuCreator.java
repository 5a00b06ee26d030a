/*
 * Provides a two-pane dropdown page: the left list shows parent categories and the right list
 * shows the children of the highlighted parent. initView inflates the layout and attaches both
 * adapters, so it must run before setData, refresh or any click. Pending highlights live in
 * leftSelected and rightSelected, while selectedPositions holds the last confirmed pair. Refresh
 * and cancel copy the confirmed pair back into the highlights, and a commit copies the highlights
 * into it. A commit reports the chosen entity's id and title through mSelectCallback and closes
 * the menu through mMenuController.
 */
package com.prilelio.learner.view.mine.mineFilterMenu.menu;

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

import java.util.ArrayList;
import java.util.List;

import app.learner.core.base.widget.menu.creator.MenuCreatorBase;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.recycler.holder.ViewCacheHolder;

public class MineFilterMenuCreator extends MenuCreatorBase {

    private static final String TAG = "MineFilterMenuCreator";

    /**
     * Filled in by MineFilterMenuCreator_ViewBinding when ButterKnife.bind runs in initView, and
     * null before that.
     */
    @BindView(R.id.recycler_lessons_filter_filter_left)
    RecyclerView mLeftRecyclerView;
    @BindView(R.id.recycler_lessons_filter_filter_right)
    RecyclerView mRightRecyclerView;

    /**
     * These lists are given to the adapters in initView and refilled in place, and each change is
     * followed by notifyDataSetChanged.
     */
    List<BaseFilterMenuEntity> leftItems = new ArrayList<>();
    List<BaseFilterMenuEntity> rightItems = new ArrayList<>();

    ParentItemAdapter leftAdapter;
    ChildItemAdapter rightAdapter;

    /**
     * Pending parent highlight, not yet confirmed; it starts at the first parent.
     */
    int leftSelected;
    /**
     * -1 means no child is highlighted, in which case a commit reports the parent.
     */
    int rightSelected = -1;
    // last confirmed selection: [0] parent position, [1] child position
    int[] selectedPositions = new int[2];

    /**
     * Id to preselect on the next setData; it may name a parent or a child.
     */
    String selectedId;

    public MineFilterMenuCreator(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return mContentView;
    }

    @Override
    public int getMenuType() {
        return 0;
    }

    @Override
    public void setData(List<BaseFilterMenuEntity> entityList) {
        // The parent list is replaced even when entityList is null, which leaves it empty.
        leftItems.clear();
        if (entityList != null) {
            leftItems.addAll(entityList);
        }

        // This updates only the confirmed pair, not the highlights, and refresh later turns it
        // into a visible selection. The adapter is notified before the empty check so that a
        // cleared list also disappears from the screen.
        locateSelection(selectedId);
        leftAdapter.notifyDataSetChanged();

        if (leftItems.size() == 0) {
            return;
        }

        // Children follow the current leftSelected, which may still point at the position used for
        // the previous data.
        loadChildItems();
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Parents are checked first: a parent whose id matches selects that parent with child 0 and
     * stops the search. For example, with parents A (children a0, a1) and B, the id of a1 gives
     * [0,1]. An empty id or no match leaves selectedPositions unchanged.
     */
    private void locateSelection(String id) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        for (int parentPos = 0; parentPos < leftItems.size(); parentPos++) {
            BaseFilterMenuEntity entityParent = leftItems.get(parentPos);
            if (id.equals(entityParent.getId())) {
                selectedPositions[0] = parentPos;
                selectedPositions[1] = 0;
                return;
            }
            List<BaseFilterMenuEntity> children = entityParent.getChildList();
            if (children != null && children.size() > 0) {
                for (int childPos = 0; childPos < children.size(); childPos++) {
                    BaseFilterMenuEntity entityChild = children.get(childPos);
                    if (entityChild != null && id.equals(entityChild.getId())) {
                        selectedPositions[0] = parentPos;
                        selectedPositions[1] = childPos;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_lessons_filter_filter, null, false);
        mContentView = view;
        ButterKnife.bind(this, view);

        mLeftRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        leftAdapter = new ParentItemAdapter(mContext, leftItems, R.layout.layout_item_lessons_filter_filter);
        mLeftRecyclerView.setAdapter(leftAdapter);

        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rightAdapter = new ChildItemAdapter(mContext, rightItems, R.layout.layout_item_lessons_filter_filter_child);
        mRightRecyclerView.setAdapter(rightAdapter);
    }

    private void loadChildItems() {
        // An out-of-range index, such as leftSelected 0 on an empty list, leaves the right pane as
        // it was.
        if (leftSelected < 0 || leftSelected >= leftItems.size()) {
            return;
        }
        BaseFilterMenuEntity entityParent = leftItems.get(leftSelected);
        if (entityParent == null) {
            return;
        }

        // A parent without children empties the right pane.
        List<BaseFilterMenuEntity> childList = entityParent.getChildList();
        rightItems.clear();
        if (childList != null) {
            rightItems.addAll(childList);
        }
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // The parent is set first so that loadChildItems fills the right list for that parent
        // before the child index is applied and scrolled to.
        leftSelected = selectedPositions[0];
        leftAdapter.notifyDataSetChanged();
        mLeftRecyclerView.scrollToPosition(leftSelected);

        loadChildItems();

        rightSelected = selectedPositions[1];
        rightAdapter.notifyDataSetChanged();
        mRightRecyclerView.scrollToPosition(rightSelected);
    }

    @OnClick(R.id.tv_lessons_filter_filter_cancel_btn)
    public void clickCancelBtn(View v) {
        // restore the last confirmed selection
        leftSelected = selectedPositions[0];
        leftAdapter.notifyDataSetChanged();

        // Children are reloaded for the restored parent because another parent may have been
        // browsed; unlike refresh, neither list is scrolled.
        loadChildItems();

        rightSelected = selectedPositions[1];
        rightAdapter.notifyDataSetChanged();

        mMenuController.closeMenu(true);
    }

    @OnClick(R.id.tv_lessons_filter_filter_confirm_btn)
    public void clickConfirmBtn(View v) {
        BaseFilterMenuEntity entityClick = null;
        // A child index of 0 counts like -1 and reports the parent, so a confirmed pair [2,0]
        // sends the parent at 2; only index 1 and up picks a child.
        if (rightSelected > 0) {
            if (rightItems.size() > 0 && rightSelected < rightItems.size()) {
                entityClick = rightItems.get(rightSelected);
            }
        } else {
            if (leftItems.size() > 0 && leftSelected < leftItems.size()) {
                entityClick = leftItems.get(leftSelected);
            }
        }
        // The report here uses getTitle, while notifySelection reports getShowTitle.
        if (mSelectCallback != null && entityClick != null)
            mSelectCallback.onSelected(entityClick.getId(), entityClick.getTitle());

        // The pair is stored even when nothing was reported, so the next refresh restores it.
        selectedPositions[0] = leftSelected;
        selectedPositions[1] = rightSelected;

        mMenuController.closeMenu(true);
    }

    /**
     * Same commit as the confirm button, reached from taps in the lists; it differs only in
     * reporting getShowTitle.
     */
    private void notifySelection() {
        BaseFilterMenuEntity entityClick = null;
        if (rightSelected > 0) {
            if (rightItems.size() > 0 && rightSelected < rightItems.size()) {
                entityClick = rightItems.get(rightSelected);
            }
        } else {
            if (leftItems.size() > 0 && leftSelected < leftItems.size()) {
                entityClick = leftItems.get(leftSelected);
            }
        }
        if (mSelectCallback != null && entityClick != null)
            mSelectCallback.onSelected(entityClick.getId(), entityClick.getShowTitle());

        selectedPositions[0] = leftSelected;
        selectedPositions[1] = rightSelected;

        mMenuController.closeMenu(true);
    }

    private class ParentItemAdapter extends BaseRecyclerAdapter<BaseFilterMenuEntity> {

        public ParentItemAdapter(Context context, List<BaseFilterMenuEntity> mItems, int layoutId) {
            super(context, mItems, layoutId);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int position, BaseFilterMenuEntity entity) {
            holder.setText(R.id.tv_item_lessons_filter_filter, entity.getTitle());
            // Selection is recomputed from leftSelected on every bind and written into the entity,
            // so notifyDataSetChanged is what moves the highlight.
            entity.setSelected(position == leftSelected);
            holder.itemView.setSelected(entity.isSelected());
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example with confirmed pair [2,3]: tapping parent 1 sets rightSelected to
                    // -1, and tapping parent 2 again brings back child 3.
                    leftSelected = position;
                    // keep the confirmed child only when returning to the confirmed parent
                    if (leftSelected != selectedPositions[0]) {
                        rightSelected = -1;
                    } else {
                        rightSelected = selectedPositions[1];
                    }

                    leftAdapter.notifyDataSetChanged();
                    loadChildItems();
                    // Tapping the first parent commits at once and closes the menu; other parents
                    // only show their children and wait for a child tap or the confirm button.
                    if (position == 0) {
                        notifySelection();
                    }
                }
            });
        }
    }

    private class ChildItemAdapter extends BaseRecyclerAdapter<BaseFilterMenuEntity> {

        public ChildItemAdapter(Context context, List<BaseFilterMenuEntity> mItems, int layoutId) {
            super(context, mItems, layoutId);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int position, BaseFilterMenuEntity entity) {
            holder.setText(R.id.tv_item_lessons_filter_filter_child, entity.getTitle());
            // As in the parent list, the highlight comes from rightSelected at bind time, and both
            // the check icon and the row show it.
            entity.setSelected(position == rightSelected);
            ImageView ivChecked = (ImageView) holder.findView(R.id.iv_item_lessons_filter_filter_checked);
            ivChecked.setSelected(entity.isSelected());
            holder.itemView.setSelected(entity.isSelected());
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any child tap commits at once; because of the rightSelected > 0 test,
                    // tapping child 0 reports its parent.
                    rightSelected = position;
                    rightAdapter.notifyDataSetChanged();
                    notifySelection();
                }
            });
        }
    }
}
