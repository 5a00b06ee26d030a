/*
 * Renders a list of strings as single text rows, drawing the selected row in black bold and every
 * other row in dark gray normal weight.
 */
package app.ui.dropdown.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.prilelio.learner.R;

import java.util.List;

/**
 * 字符串列表adapter
 */

class StringListAdapter extends BaseListAdapter<String, StringListAdapter.ItemViewHolder> {

    StringListAdapter(List<String> items) {
        super(items);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ddm_item_drop_list;
    }

    @Override
    protected ItemViewHolder createViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void bindItem(String item, ItemViewHolder holder) {
        holder.label.setTextColor(Color.DKGRAY);
        holder.label.setText(item);
        holder.label.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    protected void bindSelectedItem(String item, ItemViewHolder holder) {
        holder.label.setTextColor(Color.BLACK);
        holder.label.setText(item);
        holder.label.setTypeface(null, Typeface.BOLD);
    }

    static class ItemViewHolder {
        private TextView label;

        ItemViewHolder(View convertView) {
            // The layout from getLayoutId must contain a TextView with the id android.R.id.text1.
            label = (TextView) convertView.findViewById(android.R.id.text1);
        }
    }
}
