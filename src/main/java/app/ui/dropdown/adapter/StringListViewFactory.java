/*
 * Supplies drop-down content for string lists: a single-choice ListView with 1dp dividers, backed
 * by a new StringListAdapter on each call, inside a frame 300dp tall. Tapping a row marks it
 * selected in the adapter, then passes the string at that position to the listener given to
 * createView.
 */
package app.ui.dropdown.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.prilelio.learner.R;

import app.activity2.DensityUtil;
import app.ui.dropdown.callback.ItemSelectListener;
import app.ui.dropdown.factory.DropDownViewFactory;

import java.util.List;

/**
 * 描述：字符串列表弹出内容
 */

public class StringListViewFactory implements DropDownViewFactory<String> {

    private final Context context;
    /**
     * Shared with the adapter, so the positions reported by clicks index the same list the rows
     * were drawn from.
     */
    private final List<String> items;

    public StringListViewFactory(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public View createView(final ItemSelectListener<String> listener) {

        ListView view = new ListView(context);


        final StringListAdapter adapter = new StringListAdapter(items);

        view.setDivider(context.getResources().getDrawable(R.drawable.ddm_list_divider));
        view.setDividerHeight(DensityUtil.dip2px(context, 1f));
        view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        view.setAdapter(adapter);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recorded before notifying, so the row stays highlighted whenever this same view
                // is shown again.
                adapter.setSelectedPosition(position);
                listener.onItemSelected(items.get(position));
            }
        });

        FrameLayout frameLayout = new FrameLayout(context);
        // The fixed height keeps the content at 300dp; lists taller than that scroll inside it.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 300f)));
        frameLayout.addView(view);

        return frameLayout;
    }

}
