/*
 * Builds a single-selection drop-down: a factory-made content view, with a shadow strip beneath
 * it, sits in a focusable PopupWindow that opens under the host's clicked view. A pick goes first
 * to the host, then closes the popup, then reaches the optional external listener. Any dismissal
 * tells the host the popup collapsed. Instances come from the nested builder, and all wiring
 * happens once in the constructor.
 */
package app.ui.dropdown;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prilelio.learner.R;

import app.activity2.DensityUtil;
import app.ui.dropdown.callback.ItemSelectListener;
import app.ui.dropdown.callback.ViewClickListener;
import app.ui.dropdown.factory.DropDownViewFactory;
import app.ui.dropdown.factory.ViewHolderBinder;

/**
 * 弹出框
 */

public class DropDownPopup<T> {

    /**
     * Assigned only after createView returns, while the selection callback reads this field at
     * pick time, so the factory must not fire its listener from inside createView.
     */
    private PopupWindow mPopup;
    /**
     * Optional; while null, a pick only updates the host and closes the popup.
     */
    private ItemSelectListener<T> mSelectListener;

    private DropDownPopup(final ViewHolderBinder<T> host, final DropDownViewFactory<T> viewFactory) {
        // The listener's order matters: the host shows the pick before the popup closes, and the
        // external listener hears last.
        View inflate = viewFactory.createView(new ItemSelectListener<T>() {
            @Override
            public void onItemSelected(T item) {
                host.onItemSelected(item);
                mPopup.dismiss();
                if(mSelectListener != null){
                    mSelectListener.onItemSelected(item);
                }
            }
        });

        LinearLayout layout = wrapWithDivider(inflate);

        // The last argument makes the popup focusable; with outside touches enabled, a tap outside
        // closes it and goes through the dismiss listener below.
        mPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setTouchable(true);
        mPopup.setOutsideTouchable(true);
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from a pick or an outside tap, so the host's
                // collapsed state needs no other trigger.
                host.onExpandChanged(false);
            }
        });

        host.bindClickListener(new ViewClickListener() {
            @Override
            public void onViewClicked(View v) {
                // The host is told it expanded before the popup is shown, anchored just below the
                // clicked view.
                host.onExpandChanged(true);
                mPopup.showAsDropDown(v);
            }
        });

    }


    public void setSelectListener(ItemSelectListener<T> selectListener) {
        mSelectListener = selectListener;
    }

    /**
     * Stacks the content above a 16dp shadow strip in a full-width vertical layout, so the strip
     * runs along the popup's bottom edge.
     */
    private LinearLayout wrapWithDivider(View view) {

        LinearLayout lt = new LinearLayout(view.getContext());
        lt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lt.setOrientation(LinearLayout.VERTICAL);
        lt.addView(view);

        View divider = new View(view.getContext());
        divider.setBackgroundResource(R.drawable.ddm_shadow);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(divider.getContext(), 16f)));
        lt.addView(divider);
        return lt;
    }


    public static class DropDownPopupBuilder<T> {

        private ViewHolderBinder<T> host;
        private DropDownViewFactory<T> viewFactory;

        public DropDownPopupBuilder<T> setHost(ViewHolderBinder<T> host) {
            this.host = host;
            return this;
        }

        public DropDownPopupBuilder<T> setViewFactory(DropDownViewFactory<T> viewFactory) {
            this.viewFactory = viewFactory;
            return this;
        }

        /**
         * Both host and viewFactory must be set first, because the constructor calls into each of
         * them immediately.
         */
        public DropDownPopup<T> build() {
            return new DropDownPopup<>(host, viewFactory);
        }
    }
}
