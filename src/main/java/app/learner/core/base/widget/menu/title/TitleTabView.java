package app.learner.core.base.widget.menu.title;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tab-style title item (same look as TitleItem), for bars that name their items tabs.
 */
public class TitleTabView extends TitleItem {

    public TitleTabView(Context context) {
        super(context);
    }

    public TitleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
