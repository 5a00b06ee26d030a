/*
 * Input bar variant that uses the multi-host live layout. It sets a hint, hint colour and 13dp
 * text size on the inherited text field.
 */
package com.prilelio.learner.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prilelio.learner.R;

public class MultHostLiveInputView extends LivePCInputView {
    public static final String TAG = MultHostLiveInputView.class.getSimpleName();

    public MultHostLiveInputView(Context context) {
        this(context, null);
    }

    public MultHostLiveInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultHostLiveInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The text field is bound only after the base constructor returns, so the styling has to
        // come after this call.
        super(context, attrs, defStyleAttr);
        mContentEt.setHint("我来说点什么...");
        mContentEt.setHintTextColor(ContextCompat.getColor(context, R.color.color_white_70));
        mContentEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }

    @Override
    public int getLayoutId() {
        // Called from the base constructor, so it must not depend on state set up by this
        // subclass.
        return R.layout.view_multi_live_input;
    }

}
