/*
 * Finds the layout's WhiteboardView by id and assigns it to WhiteBroadActivity's field. It throws
 * with the field name if the id is missing or of another type. unbind clears the field and throws
 * if it is called a second time.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.herewhite.sdk.WhiteboardView;
import com.prilelio.learner.R;

public class WhiteBroadActivity_ViewBinding implements Unbinder {
    public WhiteBroadActivity target;

    @UiThread
    public WhiteBroadActivity_ViewBinding(WhiteBroadActivity target) {
        // With no explicit source, the lookup runs under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WhiteBroadActivity_ViewBinding(WhiteBroadActivity target, View source) {
        this.target = target;

        target.mWhiteBroadView = Utils.findRequiredViewAsType(source, R.id.view_white_broad, "field 'mWhiteBroadView'", WhiteboardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WhiteBroadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWhiteBroadView = null;
    }
}
