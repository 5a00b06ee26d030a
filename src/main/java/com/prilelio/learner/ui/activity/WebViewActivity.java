/*
 * Shows a web page whose URL and title come from the launching bundle, in a custom web view with
 * back and close buttons. The page loads only when the URL is non-empty and starts with "http";
 * otherwise the view stays blank while the title still shows. Back, from the button or the system
 * key, first steps through page history and leaves only when none is left, while close always
 * leaves. The web view is paused, resumed and released along with the activity.
 */
package com.prilelio.learner.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.webView.CustomWebView;

public class WebViewActivity extends AppBaseActivity {
    public static final String urlKey = "KEY_URL";
    public static final String titleKey = "KEY_TITLE";
    @BindView(R.id.view_web_view_top)
    public View mTopView;
    @BindView(R.id.iv_web_view_back)
    public ImageView mBackIv;
    @BindView(R.id.iv_web_view_close)
    public ImageView mCloseIv;
    @BindView(R.id.iv_web_view_title)
    public TextView mTitleTv;
    @BindView(R.id.web_view)
    public CustomWebView mWebView;

    public String url;
    public String title;

    @Override
    public void initBundle(Bundle savedInstanceState) {
        url = savedInstanceState.getString(urlKey);
        title = savedInstanceState.getString(titleKey);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public View getTopView() {
        return mTopView;
    }

    @Override
    public void initData() {
        // startsWith("http") also lets "https" URLs through.
        if (!StringUtils.isEmpty(url) && url.startsWith("http"))
            mWebView.loadPage(url);
    }

    @Override
    public void initView() {
        // nullToEmpty keeps a missing title from reaching setText as null.
        mTitleTv.setText(StringUtils.nullToEmpty(title));

    }

    @OnClick(R.id.iv_web_view_back)
    public void clickBack(View view) {
        if (mWebView.canGoBackPage()) {
            mWebView.goBackPage();
        } else {
            finish();
        }
    }

    @OnClick(R.id.iv_web_view_close)
    public void clickClose(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBackPage()) {
            mWebView.goBackPage();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.pauseWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resumeWebView();
        }
    }
}
