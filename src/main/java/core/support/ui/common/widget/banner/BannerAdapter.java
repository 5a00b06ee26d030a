package core.support.ui.common.widget.banner;

import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of a banner. getCount is the number of real pages; the banner pager may show more pages
 * than that when it loops, and then asks for position % getRealCount().
 */
public abstract class BannerAdapter {

    /**
     * @return the number of real pages
     */
    public abstract int getCount();

    /**
     * @param position    real page position, 0..getCount()-1
     * @param parent      the pager
     * @param convertView a page view that left the screen and may be reused (may be null, and may
     *                    come from another position)
     */
    public abstract View getView(int position, ViewGroup parent, View convertView);

    /**
     * The real page count, whatever the pager shows while looping.
     */
    public int getRealCount() {
        return getCount();
    }
}
