/*
 * Resizes the activity's first content child to the visible window height while the soft keyboard
 * is up, and back to the full root height when it goes down. The check reruns on every global
 * layout pass.
 */
package app.evdarix;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * @describe : 软键盘弹出/收起时调整内容布局的高度
 */
public class KeyboardHeightAdjuster {

    public int lastVisibleHeight;
    public View contentView;
    public FrameLayout.LayoutParams contentParams;

    /**
     * The content frame must already hold a child with FrameLayout params, so this has to run
     * after the layout is set.
     */
    public KeyboardHeightAdjuster(Activity activity) {

        FrameLayout layout = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = layout.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustLayout());
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        new KeyboardHeightAdjuster(activity);
    }

    private int visibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    private void adjustLayout() {
        int visible = visibleHeight();
        // Work is skipped while the visible height is unchanged, so layout passes caused by its
        // own requestLayout do not repeat the resize.
        if (visible != lastVisibleHeight) {
            int rootSize = contentView.getRootView().getHeight();
            int keyboard = rootSize - visible;
            // A gap larger than a quarter of the root height counts as a keyboard. Example: root
            // 2000 and visible 1200 give a gap of 800 > 500, so the height becomes 1200. Visible
            // 1900 gives a gap of 100, so the height stays 2000.
            if (keyboard > rootSize / 4) {
                contentParams.height = rootSize - keyboard;
            } else {
                contentParams.height = rootSize;
            }
            contentView.requestLayout();
            lastVisibleHeight = visible;
        }
    }
}
