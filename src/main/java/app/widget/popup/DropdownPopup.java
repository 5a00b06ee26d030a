/*
 * Extends PopupWindow with helpers that place the popup around an anchor view, plus a Builder that
 * assembles it. Builder.build hands its collected ControllerParams to the PopupController, which
 * sets the content view, size and focus. build then measures the content, so getWidth and
 * getHeight, which report the content's measured size, can drive the placement offsets. The
 * bgAlpha overloads also change the hosting Activity window's alpha, and dismiss resets it to 1.0,
 * so the context must be an Activity.
 */
package app.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 可在锚点视图四周弹出的窗口
 */
public class DropdownPopup extends PopupWindow {

    /**
     * Owns the context and the content view; the popup reads the context for the Activity cast and
     * the content view for its size.
     */
    public final PopupController controller;

    public DropdownPopup(Context context) {
        controller = new PopupController(context, this);
    }

    /**
     * Placed against the bottom of the anchor's window rather than the anchor itself; the anchor
     * only provides the window token.
     */
    public void showAtBottom(View anchor, float bgAlpha) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        setWindowAlpha((Activity) controller.context, bgAlpha);
    }

    public void showBelowCenter(View anchor, float bgAlpha) {
        // Shifts left by half the width difference to centre the popup on the anchor. A 300-wide
        // popup over a 100-wide anchor gives -(200)/2 = -100.
        int offsetX = -(getWidth() - anchor.getMeasuredWidth()) / 2;
        int offsetY = 0;
        showAsDropDown(anchor, offsetX, offsetY);
        setWindowAlpha((Activity) controller.context, bgAlpha);
    }

    public void showAboveCenter(View anchor, float bgAlpha) {
        int offsetX = -(getWidth() - anchor.getMeasuredWidth()) / 2;
        // showAsDropDown starts at the anchor's bottom edge, so moving up by popup height plus
        // anchor height puts the popup's bottom on the anchor's top. A 200-high popup and a
        // 50-high anchor give -250.
        int offsetY = -(getHeight() + anchor.getMeasuredHeight());
        showAsDropDown(anchor, offsetX, offsetY);
        setWindowAlpha((Activity) controller.context, bgAlpha);
    }

    /**
     * Same placement as the bgAlpha overload and leaves the window alpha alone here, though
     * dismiss still resets it.
     */
    public void showBelowCenter(View anchor) {
        int offsetX = -(getWidth() - anchor.getMeasuredWidth()) / 2;
        int offsetY = 0;
        showAsDropDown(anchor, offsetX, offsetY);
    }

    public void showAboveCenter(View anchor) {
        int offsetX = -(getWidth() - anchor.getMeasuredWidth()) / 2;
        int offsetY = -(getHeight() + anchor.getMeasuredHeight());
        showAsDropDown(anchor, offsetX, offsetY);
    }

    public void showLeftMiddle(View anchor, float bgAlpha) {
        // Moving left by the full popup width puts the popup's right edge on the anchor's left
        // edge. offsetY centres it vertically: a popup of 200 and an anchor of 50 give -125, so
        // the popup's top sits 75 above the anchor's top and the two centres line up.
        int offsetX = -getWidth();
        int offsetY = -(getHeight() + anchor.getMeasuredHeight()) / 2;
        showAsDropDown(anchor, offsetX, offsetY);
        setWindowAlpha((Activity) controller.context, bgAlpha);
    }

    public void showLeftMiddle(View anchor) {
        int offsetX = -getWidth();
        int offsetY = -(getHeight() + anchor.getMeasuredHeight()) / 2;
        showAsDropDown(anchor, offsetX, offsetY);
    }

    public void showRightMiddle(View anchor, float bgAlpha) {
        // Offsetting by the anchor's width starts the popup at the anchor's right edge; vertical
        // centring matches showLeftMiddle.
        int offsetX = anchor.getMeasuredWidth();
        int offsetY = -(getHeight() + anchor.getMeasuredHeight()) / 2;
        showAsDropDown(anchor, offsetX, offsetY);
        setWindowAlpha((Activity) controller.context, bgAlpha);
    }

    public void showRightMiddle(View anchor) {
        int offsetX = anchor.getMeasuredWidth();
        int offsetY = -(getHeight() + anchor.getMeasuredHeight()) / 2;
        showAsDropDown(anchor, offsetX, offsetY);
    }

    /**
     * Takes raw offsets from the anchor's bottom-left corner, for positions the helpers above do
     * not cover.
     */
    public void showAsDropDownAt(View anchor, int xOff, int yOff, float bgAlpha) {
        showAsDropDown(anchor, xOff, yOff);
        setWindowAlpha((Activity) controller.context, bgAlpha);
    }

    /**
     * Changes the alpha of the whole Activity window, not of the popup. Exactly 1.0 clears
     * FLAG_DIM_BEHIND and any other value adds it. setAttributes is what applies the changed
     * params.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity after every dismissal. This needs controller.context to be an
        // Activity even when no bgAlpha overload was used.
        setWindowAlpha((Activity) controller.context,1.0f);
    }

    @Override
    public int getWidth() {
        // Returns the content's measured width, not the width set on the window, so it relies on
        // build having measured the content. With WRAP_CONTENT the two match; with a fixed size
        // they can differ.
        return controller.contentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return controller.contentView.getMeasuredHeight();
    }

    public static class Builder {
        /**
         * Collected settings; they are applied only when build runs.
         */
        public final PopupController.ControllerParams params;

        public OnViewShownListener listener;

        public Builder(Context context) {
            params = new PopupController.ControllerParams(context);
        }

        /**
         * A content view and a layout resource exclude each other; whichever setter is called last
         * wins.
         */
        public Builder setCustomView(View customView) {
            params.customView = customView;
            params.layoutRes = 0;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            params.customView = null;
            params.layoutRes = layoutRes;
            return this;
        }

        public Builder setListener(OnViewShownListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Only a pair of non-zero values is used as a fixed size. A zero on either side makes the
         * popup wrap its content.
         */
        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            params.focusable = focusable;
            return this;
        }

        /**
         * Without this call no animation style is applied, and the popup keeps PopupWindow's
         * default.
         */
        public Builder setAnimationStyle(int style) {
            params.useAnimation = true;
            params.animationStyle = style;
            return this;
        }

        public DropdownPopup build() {
            DropdownPopup popup = new DropdownPopup(params.context);
            params.applyTo(popup.controller);
            // The listener runs only for inflated layouts, not for a custom view. It runs before
            // measuring, so views it fills count toward the measured size.
            if (listener != null && params.layoutRes != 0) {
                listener.onViewShown(popup.controller.contentView);
            }
            measureView(popup.controller.contentView);
            return popup;
        }

    }

    /**
     * Called from build with the inflated content view, before the popup is shown.
     */
    public interface OnViewShownListener {
        void onViewShown(View view);
    }

    /**
     * Measures with UNSPECIFIED in both directions, which gives the view's preferred size with no
     * parent limit. That result is what getWidth and getHeight return.
     */
    public static void measureView(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
    }

}
