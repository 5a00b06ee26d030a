/*
 * Chat input bar. It inflates the layout returned by the overridable getLayoutId, then binds the
 * text field and send button with ButterKnife. A send click passes the field's current text to the
 * registered listener. Subclasses change only the layout and the field's styling.
 */
package com.prilelio.learner.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;

public class LivePCInputView extends LinearLayout {
    public final static String TAG = LivePCInputView.class.getSimpleName();

    /**
     * Assigned by the ButterKnife bind call in the constructor, so subclasses may use it only
     * after their super(...) call returns.
     */
    @BindView(R.id.et_live_pc_input)
    public EditText mContentEt;

    public Context context;
    public SendMessageListener callback;

    public LivePCInputView(Context context) {
        this(context, null);
    }

    public LivePCInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePCInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // getLayoutId is called here while the constructor is still running. Any layout it returns
        // must contain both et_live_pc_input and btn_live_pc_input_view_send, because binding
        // requires both.
        View rootView = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this, rootView);
    }

    public interface SendMessageListener {
        void onSendMessage(String content);
    }

    public int getLayoutId() {
        return R.layout.view_live_pc_input;
    }

    public void clearInput() {
        mContentEt.setText(null);
    }

    @OnClick(R.id.btn_live_pc_input_view_send)
    public void clickSendBtn(View view) {
        // The text is sent as is, even when empty. The field is not cleared here; the caller does
        // that through clearInput.
        String content = mContentEt.getText().toString();
        // If no listener has been set, the click is dropped.
        if (callback != null) {
            callback.onSendMessage(content);
        }
    }

    public void setCallback(SendMessageListener callback) {
        this.callback = callback;
    }
}
