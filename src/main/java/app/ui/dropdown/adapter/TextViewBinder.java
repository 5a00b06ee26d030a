/*
 * Binds a drop-down to a TextView. The picked string replaces its text, clicks on it are forwarded
 * as the open trigger, and a right-side arrow points up while the drop-down is expanded and down
 * while it is collapsed.
 */
package app.ui.dropdown.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.prilelio.learner.R;

import app.ui.dropdown.callback.ViewClickListener;
import app.ui.dropdown.factory.ViewHolderBinder;

/**
 * 按钮组件，绑定数据
 */

public class TextViewBinder implements ViewHolderBinder<String> {

    private final TextView textView;

    public TextViewBinder(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onItemSelected(String item) {
        textView.setText(item);
    }

    @Override
    public void onExpandChanged(boolean isExpand) {
        // Both arrows are loaded on every call. Only the one matching isExpand is drawn, at its
        // intrinsic size in the right slot, and the other three slots are cleared.
        Resources resources = textView.getContext().getResources();
        Drawable up = resources.getDrawable(R.mipmap.icon_filter_arrow_black_up);
        Drawable down = resources.getDrawable(R.mipmap.icon_filter_arrow_black_down);

        Drawable d;
        if (isExpand) {
            d = up;
        } else {
            d = down;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
    }


    @Override
    public void bindClickListener(final ViewClickListener listener) {
        // Replaces any click listener already on the TextView, so one TextView serves one
        // drop-down.
        this.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClicked(v);
            }
        });

    }

}
