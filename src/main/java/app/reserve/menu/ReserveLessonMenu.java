/*
 * Builds the drop-down body for reserve-lesson sorting. Three fixed key-value choices are listed
 * in a RecyclerView, and a check mark shows on the row at selectedIndex. A tap moves the mark and
 * reports the item to the listener passed to createView. resetSelection returns to the first
 * choice and reports it the same way.
 */
package app.reserve.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.KeyValueEntity;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.recycler.holder.ViewCacheHolder;
import app.ui.dropdown.callback.ItemSelectListener;
import app.ui.dropdown.factory.DropDownViewFactory;

public class ReserveLessonMenu implements DropDownViewFactory<KeyValueEntity> {
    public Context context;
    public List<KeyValueEntity> items = new ArrayList<>();
    public ItemSelectListener<KeyValueEntity> listener;
    public int selectedIndex = 0;

    public ReserveLessonMenu(Context context) {
        items.add(new KeyValueEntity("0","综合排序"));
        items.add(new KeyValueEntity("1","离我最近"));
        items.add(new KeyValueEntity("2","人气优先"));
        this.context = context;
    }

    @Override
    public View createView(ItemSelectListener<KeyValueEntity> listener) {
        // The listener is kept so that row clicks and resetSelection can report choices; before
        // createView runs it is null, and both skip the report.
        this.listener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_reserve_lesson_menu, null);
        RecyclerView reserveList = contentView.findViewById(R.id.recycler_reserve_under_line);
        reserveList.setLayoutManager(new LinearLayoutManager(context));
        reserveList.setAdapter(new ReserveItemAdapter(context, items, R.layout.layout_item_reserve_under_line_menu));
        return contentView;
    }

    public class ReserveItemAdapter extends BaseRecyclerAdapter<KeyValueEntity> {

        public ReserveItemAdapter(Context context, List<KeyValueEntity> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int position, KeyValueEntity item) {
            holder.setText(R.id.tv_item_reserve_under_line_text, item.getValue());
            ImageView imgFlag = holder.findView(R.id.iv_item_reserve_under_line_flag);
            imgFlag.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the index and then rebinding every row hides the old mark and shows
                    // the new one: tapping row 2 after row 0 turns row 0's flag GONE and row 2's
                    // flag VISIBLE.
                    selectedIndex = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemSelected(item);
                    }
                }
            });
        }
    }

    public void resetSelection() {
        // Only the field changes here, so rows show the mark at index 0 when they are next bound.
        selectedIndex = 0;
        if (listener != null && items.size() > 0) {
            listener.onItemSelected(items.get(0));
        }
    }
}
