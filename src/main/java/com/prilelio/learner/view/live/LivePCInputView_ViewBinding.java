/*
 * ButterKnife binding for the input bar. It finds the required text field and send button in the
 * source view and sends debounced button clicks to clickSendBtn. unbind clears the field and the
 * listener so the view no longer refers to its host.
 */
package com.prilelio.learner.view.live;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class LivePCInputView_ViewBinding implements Unbinder {
    public LivePCInputView target;

    public View sendView;

    @UiThread
    public LivePCInputView_ViewBinding(LivePCInputView target) {
        // The single-argument form uses the target itself as the root searched for the child
        // views.
        this(target, target);
    }

    @UiThread
    public LivePCInputView_ViewBinding(final LivePCInputView target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not an EditText; the quoted text names the
        // field in that error.
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.et_live_pc_input, "field 'mContentEt'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_live_pc_input_view_send, "method 'clickSendBtn'");
        sendView = view;
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so a
        // double tap sends once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSendBtn(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        LivePCInputView target = this.target;
        // A second unbind call throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentEt = null;

        sendView.setOnClickListener(null);
        sendView = null;
        
    }
}
