package app.learner.core.base.widget.menu.title;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * The title row of a filter bar: one item per position (getCount), usually one per menu. The bar
 * calls createView() once, then refreshTitle(i) for every item and wires getItemView(i) for
 * taps. While menu i is open its item is selected (setItemSelected / setItemDeselected) and
 * onMenuToggled(i, open) lets the row change its look. A choice shows its text with
 * setItemText(i, text); a choice without an id ("全部") puts the default title back with
 * resetItemText(i).
 * <p>
 * Subclasses handle the positions they know and pass the others to these defaults, which work
 * on the item view (TextView text, selected state and bold).
 */
public abstract class TitleCreator {

    public Context context;
    public Context mContext;

    public TitleCreator(Context context) {
        this.context = context;
        this.mContext = context;
    }

    public abstract View createView();

    public abstract int getCount();

    public abstract View getItemView(int position);

    /** default title of an item */
    public String getTitle(int position) {
        return "";
    }

    public boolean isItemSelectable(int position) {
        return true;
    }

    public void setItemText(int position, String text) {
        View view = getItemView(position);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /** shows the item's default title again */
    public void resetItemText(int position) {
        setItemText(position, getTitle(position));
    }

    /** called once for each item after createView */
    public void refreshTitle(int position) {
        setItemText(position, getTitle(position));
    }

    public void setItemSelected(int position, boolean notify) {
        markSelected(position, true);
    }

    public void setItemDeselected(int position, boolean notify) {
        markSelected(position, false);
    }

    /** a menu opened (open true) or closed at this position */
    public void onMenuToggled(int position, boolean open) {
    }

    private void markSelected(int position, boolean selected) {
        View view = getItemView(position);
        if (view == null) {
            return;
        }
        view.setSelected(selected);
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
        }
    }
}
