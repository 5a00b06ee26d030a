/*
 * Styles the shared chat input bar with its own layout plus a hint, hint colour and text size.
 * These are set on the inherited text field only after the base constructor has inflated the
 * layout and bound the field.
 */
package com.prilelio.learner.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prilelio.learner.R;

public class LiveAppInputView extends LivePCInputView {
    public static final String TAG = LiveAppInputView.class.getSimpleName();

    /**
     * Each constructor reaches the base three-argument constructor through the base class's own
     * this(...) chain, so inflation and binding are done before initContentEt runs, and it runs
     * exactly once.
     */
    public LiveAppInputView(Context context) {
        super(context);
        initContentEt(context);
    }

    public LiveAppInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContentEt(context);
    }

    public LiveAppInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentEt(context);
    }

    private void initContentEt(Context context) {
        mContentEt.setHint("我来说点什么...");
        mContentEt.setHintTextColor(ContextCompat.getColor(context, R.color.color_white_70));
        // The size is given in dp, so it scales with screen density but not with the user's
        // font-size setting.
        mContentEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }

    @Override
    public int getLayoutId() {
        // The base constructor calls this while it is still running, so it must not read any field
        // of this subclass.
        return R.layout.view_live_app_input;
    }
}
