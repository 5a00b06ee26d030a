/*
 * Applies content, size, focus and animation settings to a PopupWindow and keeps the content view
 * that the popup later measures. ControllerParams gathers the values, and applyTo pushes them in a
 * fixed order: content first, then size, focus and, if requested, animation. The static apply
 * methods forward to the private setters.
 */
package app.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

public class PopupController {

    public Context context;
    public PopupWindow popup;

    public Window window;
    public int layoutRes;
    public View customView;
    public View contentView;

    public PopupController(Context context, PopupWindow popup) {
        this.context = context;
        this.popup = popup;
    }

    /**
     * Clears any custom view so that inflateContent picks the layout.
     */
    public void setLayoutRes(int layoutRes) {
        this.customView = null;
        this.layoutRes = layoutRes;
        inflateContent();
    }

    public void setContentView(View customView) {
        this.customView = customView;
        this.layoutRes = 0;
        inflateContent();
    }

    /**
     * A layout resource wins over a custom view. It is inflated with no parent, so the layout_
     * attributes on the layout's root are dropped. With neither set, contentView keeps its
     * previous value.
     */
    private void inflateContent() {
        if (layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        } else if (customView != null) {
            contentView = customView;
        }
        popup.setContentView(contentView);
    }

    private void setSize(int width, int height) {
        // The size is fixed only when both sides are non-zero; for example, (300, 0) makes both
        // sides WRAP_CONTENT.
        if (width != 0 && height != 0) {
            popup.setWidth(width);
            popup.setHeight(height);
        } else {
            popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void setFocusable(boolean focusable) {
        // Sets a transparent background along with the flags. Outside touches and focus both
        // follow the single focusable value.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(focusable);
        popup.setFocusable(focusable);
    }

    private void setAnimationStyle(int style) {
        popup.setAnimationStyle(style);
    }

    public static void applySize(PopupController controller, int width, int height) {
        controller.setSize(width, height);
    }

    public static void applyFocusable(PopupController controller, boolean focusable) {
        controller.setFocusable(focusable);
    }

    public static void applyAnimationStyle(PopupController controller, int style) {
        controller.setAnimationStyle(style);
    }

    public static class ControllerParams {
        public Context context;

        public View customView;
        public int layoutRes;

        public int width;
        public int height;

        /**
         * Defaults to true, so the popup closes on an outside touch unless setFocusable(false) is
         * called.
         */
        public boolean focusable = true;
        public boolean useAnimation;
        public int animationStyle;

        public ControllerParams(Context context) {
            this.context = context;
        }

        // 转化参数
        public void applyTo(PopupController controller) {
            // A custom view takes priority if both are set, though Builder's setters keep only one
            // of them. Having neither throws before any size or focus setting is applied.
            if (customView != null) {
                controller.setContentView(customView);
            } else if (layoutRes != 0) {
                controller.setLayoutRes(layoutRes);
            } else {
                throw new IllegalArgumentException("PopupView's contentView is null");
            }

            applySize(controller, width, height);
            applyFocusable(controller, focusable);
            if (useAnimation) {
                applyAnimationStyle(controller, animationStyle);
            }
        }
    }
}
