/*
 * Assigns MainBannerView's mBannerView field from the view with id view_banner, which must exist
 * and be a BannerView, and clears the field again on unbind. unbind may run only once; a second
 * call throws IllegalStateException.
 */
package com.prilelio.learner.view.mianPage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.banner.BannerView;

public class MainBannerView_ViewBinding implements Unbinder {
    private MainBannerView target;

    @UiThread
    public MainBannerView_ViewBinding(MainBannerView target) {
        // Uses the target itself as the root in which the id is searched.
        this(target, target);
    }

    @UiThread
    public MainBannerView_ViewBinding(MainBannerView target, View view) {
        this.target = target;
        target.mBannerView = Utils.findRequiredViewAsType(view, R.id.view_banner, "field 'mBannerView'", BannerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainBannerView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mBannerView = null;
    }
}
