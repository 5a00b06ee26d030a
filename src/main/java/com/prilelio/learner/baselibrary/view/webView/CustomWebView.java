/*
 * Builds a FrameLayout holding a WebView with a thin horizontal ProgressBar over its top edge, and
 * wires the WebView's clients to that bar. A page start or progress below 100 shows the bar; a
 * finish or progress 100 hides it. The remaining methods pass back navigation and pause/resume to
 * the WebView and end its life in release.
 */
package com.prilelio.learner.baselibrary.view.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * WebView wrapper for the in-app pages (agreements, links): JavaScript and DOM storage on, links
 * open inside the view, a thin progress bar along the top while a page loads, and lifecycle
 * helpers for the hosting activity.
 */
public class CustomWebView extends FrameLayout {

    public WebView webView;
    public ProgressBar progressBar;

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int height = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        // Added after the WebView, so the FrameLayout draws it on top; the height is 2 dp rounded
        // to whole pixels.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        progressBar.setVisibility(GONE);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays a page out at its viewport width and zooms out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);

        webView.setWebViewClient(new WebViewClient() {
            // Returning false lets the WebView load http and https itself; returning true for
            // other schemes means neither the WebView nor this client opens them.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                // http(s) stays in this view; other schemes (tel:, market:) are not handled here
                return !("http".equals(scheme) || "https".equals(scheme));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // onPageStarted and this callback both drive visibility, so the bar shows on any
                // progress under 100 and hides at 100 even if onPageFinished comes later.
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
    }

    public void loadPage(String url) {
        // Null or empty URLs are ignored.
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    public boolean canGoBackPage() {
        // The null checks make these helpers no-ops after release.
        return webView != null && webView.canGoBack();
    }

    public void goBackPage() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /** stops loading and destroys the WebView; the view must not be used afterwards */
    public void release() {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        // Clients are cleared first so no callback reaches the progress bar during teardown.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        // Removed from its parent before destroy so the view tree no longer holds a destroyed
        // WebView.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
        // Null marks the release, which the other helpers check.
        webView = null;
    }
}
