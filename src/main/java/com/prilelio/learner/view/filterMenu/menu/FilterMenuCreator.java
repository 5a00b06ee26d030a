/*
 * Drives a two-level filter menu with parents in the left list and the chosen parent's children in
 * the right list. Taps change the pending selection in parentPosition and childPosition, while
 * positions keeps the last confirmed pair. Cancel and refresh copy positions back into the pending
 * pair, and confirm or an immediate apply copies the pending pair into positions. The chosen item
 * is reported to selectListener as an id and a title, and the menu is closed through
 * menuController. Both adapters wrap parentList and childList directly, so initView must run
 * before setData, refresh or any click.
 */
package com.prilelio.learner.view.filterMenu.menu;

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

public class FilterMenuCreator extends MenuCreatorBase {

    @BindView(R.id.recycler_lessons_filter_filter_left)
    public RecyclerView mLeftRecyclerView;
    @BindView(R.id.recycler_lessons_filter_filter_right)
    public RecyclerView mRightRecyclerView;

    public ParentAdapter parentAdapter;
    /**
     * Pending parent index drawn as selected; cancel and refresh reset it from positions[0].
     */
    public int parentPosition;
    public ChildAdapter childAdapter;
    /**
     * Pending child index; -1 means no child, and 0 is treated like no child when the selection is
     * applied.
     */
    public int childPosition;

    /**
     * Id to preselect; only setData reads it, so it must be set before the data arrives.
     */
    public String selectedId;

    /**
     * Adapter-backed lists that are never reassigned, only cleared and refilled, so the adapters
     * always see the current contents.
     */
    public List<BaseFilterMenuEntity> parentList = new ArrayList<>();
    public List<BaseFilterMenuEntity> childList = new ArrayList<>();
    public static final String TAG = FilterMenuCreator.class.getSimpleName();
    // Last confirmed selection: [0] parent position, [1] child position
    public int[] positions = new int[2];

    public FilterMenuCreator(Context context) {
        super(context);
        // Starts with no child chosen, so a confirm before any child tap reports the parent.
        childPosition = -1;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public View getView() {
        return contentView;
    }

    @OnClick(R.id.tv_lessons_filter_filter_cancel_btn)
    public void clickCancelBtn(View view){
        // parentPosition is restored before loadChildren because loadChildren reads it to pick
        // whose children to show; childPosition is restored afterwards so the checked child
        // matches the confirmed one.
        parentPosition = positions[0];
        parentAdapter.notifyDataSetChanged();
        loadChildren();
        childPosition = positions[1];
        childAdapter.notifyDataSetChanged();
        menuController.closeMenu(true);
    }

    @OnClick(R.id.tv_lessons_filter_filter_confirm_btn)
    public void clickConfirmBtn(View view){
        // Only a child index above 0 picks a child, and 0 or -1 falls back to the parent. Example:
        // parentPosition 2 with childPosition 0 reports parentList[2], while childPosition 3
        // reports childList[3]. An out-of-range index leaves selectedItem null, so nothing is
        // reported, but positions is still updated and the menu still closes.
        BaseFilterMenuEntity selectedItem = null;
        if(childPosition > 0){
            if(childList.size() > 0 && childPosition < childList.size()){
                selectedItem = childList.get(childPosition);
            }
        } else if(parentList.size() > 0 && parentPosition < parentList.size()){
            selectedItem = parentList.get(parentPosition);
        }
        if(selectListener != null && selectedItem != null){
            // Reports getTitle here, whereas applySelection reports getShowTitle.
            selectListener.onSelected(selectedItem.getId(),selectedItem.getTitle());
        }
        positions[0] = parentPosition;
        positions[1] = childPosition;
        menuController.closeMenu(true);
    }

    @Override
    public void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_lessons_filter_filter,null,false);
        this.contentView = contentView;
        // Binding must follow inflation so both RecyclerView fields exist before their layout
        // managers and adapters are set.
        ButterKnife.bind(this,contentView);
        mLeftRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        parentAdapter = new ParentAdapter(context, parentList, R.layout.layout_item_lessons_filter_filter);
        mLeftRecyclerView.setAdapter(parentAdapter);
        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        childAdapter = new ChildAdapter(context,childList,R.layout.layout_item_lessons_filter_filter_child);
        mRightRecyclerView.setAdapter(childAdapter);
    }

    /**
     * Restores the last confirmed selection and scrolls both lists to it.
     */
    @Override
    public void refresh() {
        // Same order as cancel: loadChildren reads parentPosition, so parentPosition has to be
        // restored first.
        parentPosition = positions[0];
        parentAdapter.notifyDataSetChanged();
        mLeftRecyclerView.scrollToPosition(parentPosition);
        loadChildren();
        childPosition = positions[1];
        childAdapter.notifyDataSetChanged();
        mRightRecyclerView.scrollToPosition(childPosition);
    }

    @Override
    public int getMenuType() {
        // Fixed type 1 for this menu, unlike SortMenuCreator, which takes its type from the
        // constructor.
        return 1;
    }

    @Override
    public void setData(List<BaseFilterMenuEntity> menuList) {
        // Null input gives an empty parent list rather than an error.
        parentList.clear();
        if(menuList != null){
            parentList.addAll(menuList);
        }
        // locateSelection writes only positions, so parentPosition and childPosition keep their
        // old values until refresh or cancel copies positions across, and loadChildren below still
        // uses the old parentPosition.
        locateSelection(selectedId);
        parentAdapter.notifyDataSetChanged();
        // With no parents there is nothing to load, so the old children are cleared.
        if(parentList.size() == 0){
            childList.clear();
            childAdapter.notifyDataSetChanged();
            return;
        }
        loadChildren();
    }


    /**
     * Same choice rule as clickConfirmBtn, used when a tap takes effect at once (the first parent
     * or any child); it reports getShowTitle instead of getTitle.
     */
    private void applySelection(){
        BaseFilterMenuEntity selectedItem = null;
        if(childPosition > 0){
            if(childList.size() > 0 && childPosition < childList.size()){
                selectedItem = childList.get(childPosition);
            }
        } else if(parentList.size() > 0 && parentPosition < parentList.size()){
            selectedItem = parentList.get(parentPosition);
        }
        if(selectListener != null && selectedItem != null){
            selectListener.onSelected(selectedItem.getId(),selectedItem.getShowTitle());
        }
        positions[0] = parentPosition;
        positions[1] = childPosition;
        menuController.closeMenu(true);
    }

    private void loadChildren() {
        // An index out of range, including -1 or any index into an empty list, leaves childList as
        // it was.
        if(parentPosition < 0 || parentPosition >= parentList.size()){
            return;
        }
        BaseFilterMenuEntity parentEntity = parentList.get(parentPosition);
        if(parentEntity == null){
            return;
        }
        List<BaseFilterMenuEntity> dataList = parentEntity.getChildList();
        // A parent whose child list is null empties the right list.
        childList.clear();
        if(dataList != null){
            childList.addAll(dataList);
        }
        childAdapter.notifyDataSetChanged();
    }

    /**
     * Searches each parent, then that parent's children, for selectedId and writes the match into
     * positions. A parent match sets the child to 0, which the apply rule treats as the parent
     * itself, and it ends the search. The break in the child loop ends only that loop, so later
     * parents are still scanned and a later match replaces the earlier one. Example: an id found
     * as child 2 of parent 1 gives positions {1, 2}. An empty id or no match leaves positions
     * unchanged.
     */
    private void locateSelection(String selectedId){
        if(StringUtils.isEmpty(selectedId)){
            return;
        }
        for (int i = 0; i < parentList.size(); i++) {
            BaseFilterMenuEntity parentEntity = parentList.get(i);
            if(selectedId.equals(parentEntity.getId())){
                positions[0] = i;
                positions[1] = 0;
                break;
            }
            // This local shadows the childList field, so the children on screen are not touched
            // here.
            List<BaseFilterMenuEntity> childList = parentEntity.getChildList();
            if(childList != null && childList.size() > 0){
                for (int j = 0; j < childList.size(); j++) {
                    BaseFilterMenuEntity childEntity = childList.get(j);
                    if(childEntity != null && selectedId.equals(childEntity.getId())){
                        positions[0] = i;
                        positions[1] = j;
                        break;
                    }
                }
            }
        }

    }

    public class ParentAdapter extends BaseRecyclerAdapter<BaseFilterMenuEntity>{

        public ParentAdapter(Context context, List<BaseFilterMenuEntity> list, int layoutResId) {
            super(context, list, layoutResId);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, final int position, final BaseFilterMenuEntity entity) {
            // Selection is recomputed from parentPosition on every bind and also written into the
            // entity, so entity flags follow the pending selection.
            holder.setText(R.id.tv_item_lessons_filter_filter,entity.getTitle());
            entity.setSelected(parentPosition == position);
            holder.itemView.setSelected(entity.isSelected());
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moving to a parent other than the confirmed one clears the child choice, and
                    // returning to the confirmed parent restores its confirmed child. Example:
                    // with positions {2, 3}, tapping parent 1 gives childPosition -1 and tapping
                    // parent 2 again gives 3.
                    parentPosition = position;
                    if(parentPosition != positions[0]){
                        childPosition = -1;
                    } else {
                        childPosition = positions[1];
                    }
                    parentAdapter.notifyDataSetChanged();
                    loadChildren();
                    // The first parent applies the selection at once and closes the menu; the
                    // child rule still decides what is reported, so a restored child index above 0
                    // is reported instead of the parent.
                    if(position == 0){
                        applySelection();
                    }
                }
            });
        }
    }

    public class ChildAdapter extends BaseRecyclerAdapter<BaseFilterMenuEntity>{
        public ChildAdapter(Context context, List<BaseFilterMenuEntity> list, int layoutResId) {
            super(context, list, layoutResId);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, final int position, final BaseFilterMenuEntity entity) {
            holder.setText(R.id.tv_item_lessons_filter_filter_child,entity.getTitle());
            // Both the check icon and the row take their selected state from childPosition.
            entity.setSelected(childPosition == position);
            ((ImageView) holder.findView(R.id.iv_item_lessons_filter_filter_checked)).setSelected(entity.isSelected());
            holder.itemView.setSelected(entity.isSelected());
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A child tap applies at once; tapping the child at index 0 reports its
                    // parent, per the rule in applySelection.
                    childPosition = position;
                    childAdapter.notifyDataSetChanged();
                    applySelection();
                }
            });
        }
    }

}
