/*
 * Pull-to-refresh header built in code as a 56dp row with a spinner and a text, placed at the
 * bottom of its parent frame. PullRefreshHeaderBase calls createView, then onScroll while the
 * header is pulled, onRelease when it is let go, and reset to return it to rest. onDestroy drops
 * the views, so any later call does nothing.
 */
package com.prilelio.learner.framelibrary.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.activity2.DensityUtil;
import app.ui.refresh.PullRefreshHeaderBase;

/**
 * 默认的下拉刷新头部View, built in code: a spinner and a text. While pulled it reads "下拉刷新",
 * then "松开刷新" once pulled past its own height; after release it spins with "正在刷新...".
 */
public class RefreshViewCreator extends PullRefreshHeaderBase {

    /**
     * Set these before createView: showText decides the spinner's right margin there, and both
     * flags pick visibility in every state.
     */
    public boolean showText = true;
    public boolean showProgress = true;

    public View headerView;
    public ProgressBar progressBar;
    public TextView textView;

    @Override
    public View createView(Context context, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(context, 56), Gravity.BOTTOM));

        int size = DensityUtil.dp2px(context, 22);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(size, size);
        // The 8dp gap is only needed when the text sits beside the spinner.
        barParams.rightMargin = showText ? DensityUtil.dp2px(context, 8) : 0;
        layout.addView(progressBar, barParams);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFF999999);
        layout.addView(textView);

        headerView = layout;
        // Puts the new views into their idle state; the other callbacks return early until
        // textView is set.
        reset();
        return layout;
    }

    @Override
    public void onAttach() {
        reset();
    }

    @Override
    public void onScroll(int scrollY, int headerHeight, int maxDragHeight) {
        if (textView == null) {
            return;
        }
        textView.setText(scrollY >= headerHeight ? "松开刷新" : "下拉刷新");
        // The spinner is shown while pulling too, so a header without text still shows the pull.
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        // One full turn over the whole drag: scrollY 100 of maxDragHeight 400 gives 90°, and
        // max(1, …) keeps a zero height from dividing by zero.
        progressBar.setRotation(360f * scrollY / Math.max(1, maxDragHeight));
    }

    /** Released past the header's height: refreshing until reset(). */
    @Override
    public void onRelease() {
        if (textView == null) {
            return;
        }
        textView.setText("正在刷新...");
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void reset() {
        if (textView == null) {
            return;
        }
        textView.setText("下拉刷新");
        textView.setVisibility(showText ? View.VISIBLE : View.GONE);
        // At rest the spinner shows only when there is no text, so a header without text still
        // shows something.
        progressBar.setVisibility(showProgress && !showText ? View.VISIBLE : View.GONE);
        progressBar.setRotation(0f);
    }

    @Override
    public void onDestroy() {
        // Nulled so that late callbacks hit the textView == null checks and return.
        headerView = null;
        progressBar = null;
        textView = null;
    }
}
