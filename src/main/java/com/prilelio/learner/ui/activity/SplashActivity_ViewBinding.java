/*
 * Binds SplashActivity's top image field to its view and clears it again on unbind. By default the
 * view is looked up under the window's decor view. The target is nulled on the first unbind, so a
 * second call throws.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // The string names the field for the error raised when the id is missing or the view has
        // the wrong type.
        target.mTopImageIv = Utils.findRequiredViewAsType(source, R.id.iv_splash_top, "field 'mTopImageIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopImageIv = null;
    }
}
