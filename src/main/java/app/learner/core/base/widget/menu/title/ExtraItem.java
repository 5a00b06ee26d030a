package app.learner.core.base.widget.menu.title;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A title item for positions beyond the ones a title layout defines.
 */
public class ExtraItem extends TitleItem {

    public ExtraItem(Context context) {
        super(context);
    }

    public ExtraItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
