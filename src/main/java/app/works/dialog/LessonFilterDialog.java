/*
 * Shows a bottom sheet with two lists: top-level lesson categories on the left and the sub-entries
 * of the highlighted category on the right. The lesson tree is fetched over the network the first
 * time the sheet is shown, and again on any later show while nothing has loaded. Each node becomes
 * a KeyValueEntity that carries its children, and a "全部" entry is put in front. Both adapters read
 * the shared parentIndex and childIndex fields when binding to mark the selection. A child tap, or
 * a tap on the first parent row, reports a key and value to the listener and closes the sheet.
 */
package app.works.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.KeyValueEntity;
import com.prilelio.learner.entity.LessonItemEntity;

import app.dialog.AppDialog;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.recycler.holder.ViewCacheHolder;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程分野
 */

public class LessonFilterDialog implements View.OnClickListener {
    public Context context;
    /**
     * Built once in show; release sets it back to null, so the next show builds a new one.
     */
    public AppDialog dialog;
    public RecyclerView parentList;
    public RecyclerView childList;

    public ParentAdapter parentAdapter;
    public ChildAdapter childAdapter;
    /**
     * Starts at 0, so the "全部" row at the top is highlighted before any tap.
     */
    public int parentIndex;
    /**
     * These two lists are the ones handed to the adapters; they are only cleared and refilled,
     * never reassigned.
     */
    public List<KeyValueEntity> parentItems = new ArrayList<>();
    public List<KeyValueEntity> childItems = new ArrayList<>();
    /**
     * Holds the loaded tree and stays null until a fetch returns a non-null lesson list.
     */
    public List<KeyValueEntity> lessons;

    /**
     * -1 means no child row is checked.
     */
    public int childIndex = -1;
    /**
     * Holds the parent index [0] and child index [1] of the last confirmation, and starts as {0,
     * 0}.
     */
    public int[] selectedIndexes = new int[2];
    public LessonSelectListener listener;

    public LessonFilterDialog(Context context) {
        this.context = context;
    }

    public void setListener(LessonSelectListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_works_lesson)
                    .setOnClickListener(R.id.iv_dialog_works_lesson_close, this)
                    .setFullWidth().setFromBottom(true).create();
            parentList = (RecyclerView) dialog.findView(R.id.recycler_works_lessons_left);
            parentList.setLayoutManager(new LinearLayoutManager(context));
            parentAdapter = new ParentAdapter(context, parentItems, R.layout.layout_item_lessons_filter_filter);
            parentList.setAdapter(parentAdapter);

            childList = (RecyclerView) dialog.findView(R.id.recycler_works_lessons_right);
            childList.setLayoutManager(new LinearLayoutManager(context));
            childAdapter = new ChildAdapter(context, childItems, R.layout.layout_item_lessons_filter_filter_child);
            childList.setAdapter(childAdapter);
        }
        // An earlier fetch that returned nothing leaves lessons null, so that fetch is retried on
        // each show.
        if (lessons == null || lessons.size() == 0) {
            loadLessons();
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    private void loadLessons() {
        ApiClient.getLessonsClassList(context, new ApiCallback<LessonItemEntity>() {
            @Override
            public void onSuccess(LessonItemEntity item) {
                if (item == null) {
                    return;
                }
                List<LessonItemEntity> tempLessons = item.getLessonList();
                if (tempLessons != null) {
                    // A successful fetch replaces the whole tree instead of appending to it.
                    lessons = new ArrayList<>();
                    for (LessonItemEntity temp : tempLessons) {
                        KeyValueEntity parent = createEntry(temp.getId(), temp.getName());
                        List<LessonItemEntity> childList = temp.getChildList();
                        List<KeyValueEntity> childItems = new ArrayList<>();
                        // A parent with no children still gets an empty list, so tapping it
                        // empties the right column.
                        if (childList != null && childList.size() > 0) {
                            for (LessonItemEntity child : childList) {
                                childItems.add(createEntry(child.getId(), child.getName()));
                            }
                        }
                        parent.setChildList(childItems);
                        lessons.add(parent);
                    }
                    // The "全部" entry gets no key and no child list here; it is inserted after the
                    // loop so it sits at index 0.
                    lessons.add(0, createItem("全部", true));
                    parentItems.clear();
                    if (lessons != null) {
                        parentItems.addAll(lessons);
                    }
                    // Only the left list is refreshed; the right list keeps its contents until a
                    // parent is tapped.
                    parentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public KeyValueEntity createItem(String value, boolean select) {
        KeyValueEntity keyValue = new KeyValueEntity();
        keyValue.setValue(value);
        keyValue.setSelected(select);
        return keyValue;
    }

    private KeyValueEntity createEntry(String key, String value) {
        KeyValueEntity item = new KeyValueEntity();
        item.setKey(key);
        item.setValue(value);
        return item;
    }

    /**
     * Copies the children of the parent at parentIndex into childItems; an out-of-range index or a
     * null entry returns early and leaves the old children showing.
     */
    private void refreshChildItems() {
        if (parentIndex < 0 || parentIndex >= parentItems.size()) {
            return;
        }
        KeyValueEntity item = parentItems.get(parentIndex);
        if (item == null) {
            return;
        }
        List<KeyValueEntity> temps = item.getChildList();
        childItems.clear();
        if (temps != null) {
            childItems.addAll(temps);
        }
        childAdapter.notifyDataSetChanged();
    }

    private void confirmSelection() {
        KeyValueEntity item = null;
        // With an empty child list, as after tapping "全部", the "全部" entry itself is passed on.
        // The sheet closes and the indexes are recorded.
        if (childItems.size() > 0 && childIndex < childItems.size()) {
            // childIndex was set by the child row tap just before this call.
            item = childItems.get(childIndex);
        } else if (parentIndex == 0 && parentItems.size() > 0) {
            item = parentItems.get(0);
        }
        if (listener != null && item != null) {
            listener.onLessonSelected(item.getKey(), item.getValue());
        }
        dialog.dismiss();
        // Recorded after dismissing so that the next parent tap can compare against it. For
        // example, confirming child 1 under parent 2 stores {2, 1}; tapping parent 3 clears the
        // check, and tapping parent 2 again restores child 1.
        selectedIndexes[0] = parentIndex;
        selectedIndexes[1] = childIndex;
    }

    public interface LessonSelectListener {
        void onLessonSelected(String key, String value);
    }

    public class ParentAdapter extends BaseRecyclerAdapter<KeyValueEntity> {

        public ParentAdapter(Context context, List<KeyValueEntity> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, final int position, KeyValueEntity value) {
            holder.setText(R.id.tv_item_lessons_filter_filter, value.getValue());
            // The selection flag is rewritten from parentIndex on every bind, so it overrides the
            // flag set in createItem.
            value.setSelected(parentIndex == position);
            holder.itemView.setSelected(value.isSelected());
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parentIndex = position;
                    // only the last confirmed parent keeps its confirmed child checked
                    if (parentIndex != selectedIndexes[0]) {
                        childIndex = -1;
                    } else {
                        childIndex = selectedIndexes[1];
                    }
                    // The whole list is rebound so the old highlighted row clears and the new one
                    // lights up.
                    parentAdapter.notifyDataSetChanged();
                    refreshChildItems();
                    // Row 0 is "全部", which has no children, so a tap on it confirms at once
                    // instead of waiting for a child tap.
                    if (position == 0) {
                        confirmSelection();
                    }
                }
            });
        }
    }

    public class ChildAdapter extends BaseRecyclerAdapter<KeyValueEntity> {

        public ChildAdapter(Context context, List<KeyValueEntity> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, final int position, KeyValueEntity value) {
            holder.setText(R.id.tv_item_lessons_filter_filter_child, value.getValue());
            // As with the parents, the check state comes from childIndex at bind time; the icon
            // and the row are both marked.
            value.setSelected(childIndex == position);
            ImageView view = (ImageView) holder.findView(R.id.iv_item_lessons_filter_filter_checked);
            view.setSelected(value.isSelected());
            holder.itemView.setSelected(value.isSelected());
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childIndex = position;
                    // The rebind comes before confirmSelection, which closes the sheet.
                    childAdapter.notifyDataSetChanged();
                    confirmSelection();
                }
            });
        }
    }

}
