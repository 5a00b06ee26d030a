/*
 * Base ListView adapter that recycles rows through a view holder kept in each row's tag, and
 * styles one position, the selected one, through a separate bind hook. Subclasses supply the
 * layout, the holder and both bind methods. setSelectedPosition redraws the visible rows.
 */
package app.ui.dropdown.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表adapter，选中项单独绑定
 */

public abstract class BaseListAdapter<T, VH> extends BaseAdapter {


    /**
     * Stored by reference, so changes to the caller's list show up here after the next redraw.
     */
    private final List<T> items;
    /**
     * -1 matches no row, so every item goes through bindItem until a selection is made.
     */
    private int selectedPosition = -1;

    protected BaseListAdapter(List<T> items) {
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Equal items give equal ids, since the id is the item's hashCode.
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VH holder;
        // A new row gets its holder created once and stored in the tag; recycled rows reuse it, so
        // the tag must hold the subclass's VH.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), getLayoutId(), null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (VH) convertView.getTag();

        if (this.selectedPosition == position) {
            bindSelectedItem(getItem(position), holder);
        } else {
            bindItem(getItem(position), holder);
        }
        return convertView;
    }

    protected abstract int getLayoutId();

    protected abstract VH createViewHolder(View view);

    protected abstract void bindItem(T item, VH holder);

    protected abstract void bindSelectedItem(T item, VH holder);

}
