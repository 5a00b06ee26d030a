/*
 * Binds WebViewActivity's five view fields by id and routes clicks on the back and close views to
 * clickBack and clickClose. Both handlers use ButterKnife's DebouncingOnClickListener, which drops
 * a second click that arrives before the first has been handled. The two click views are kept in
 * backView and closeView so unbind can remove their listeners. unbind nulls each bound field and
 * may be called only once.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.webView.CustomWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
    public WebViewActivity target;

    public View backView;
    public View closeView;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;
        target.mTopView = Utils.findRequiredView(source, R.id.view_web_view_top, "field 'mTopView'");

        // A single lookup serves both the field and the click method, and the message names both
        // so a missing id reports everything that needed it.
        View view = Utils.findRequiredView(source, R.id.iv_web_view_back, "field 'mBackIv' and method 'clickBack'");
        // castView checks that the found view is an ImageView before it is assigned.
        target.mBackIv = Utils.castView(view, R.id.iv_web_view_back, "field 'mBackIv'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.clickBack(source);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_web_view_close, "field 'mCloseIv' and method 'clickClose'");
        target.mCloseIv = Utils.castView(view, R.id.iv_web_view_close, "field 'mCloseIv'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.clickClose(source);
            }
        });

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.iv_web_view_title, "field 'mTitleTv'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopView = null;
        target.mBackIv = null;
        target.mCloseIv = null;
        target.mTitleTv = null;
        target.mWebView = null;

        // The listeners capture the target activity, so they are removed to stop the views from
        // holding on to it.
        backView.setOnClickListener(null);
        backView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
