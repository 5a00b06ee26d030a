/*
 * Load-more footer whose look follows a single state value, which show() records even when no view
 * exists yet and applies once createView builds the spinner and text. The list's calls map onto
 * three states: setRefreshing(true) to loading, reset() or onAttach() to normal, onNoMore() to no
 * more. onScroll fades the footer in as it comes into view, and onDestroy drops the views while
 * the state stays.
 */
package app.ui.recycler.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity2.DensityUtil;
import app.ui.recycler.creator.LoadViewCreator;

/**
 * Load-more footer built in code: a small spinner and a line of text, centred. It shows one of
 * three texts: more can be loaded, a page is loading (with the spinner), or no more data.
 */
public abstract class BaseFooterView extends LoadViewCreator {

    /**
     * The three values of state; show() maps them to the spinner and to the three texts.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;

    public final String normalText;
    public final String loadingText;
    public final String noMoreText;

    /**
     * Kept apart from the views so a state set before createView or after onDestroy is not lost.
     */
    public int state = STATE_NORMAL;
    public View footerView;
    public ProgressBar progressBar;
    public TextView textView;

    public BaseFooterView(String normalText, String loadingText, String noMoreText) {
        this.normalText = normalText;
        this.loadingText = loadingText;
        this.noMoreText = noMoreText;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // RecyclerView.LayoutParams because the footer is added as a row of the list; its height
        // is fixed at 48dp.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(context, 48)));

        int size = DensityUtil.dp2px(context, 18);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(size, size);
        barParams.rightMargin = DensityUtil.dp2px(context, 8);
        layout.addView(progressBar, barParams);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFF999999);
        layout.addView(textView);

        footerView = layout;
        // Applies a state recorded before the view existed.
        show(state);
        return layout;
    }

    public void show(int newState) {
        state = newState;
        // No views before createView or after onDestroy; only the state is recorded then.
        if (textView == null) {
            return;
        }
        progressBar.setVisibility(newState == STATE_LOADING ? View.VISIBLE : View.GONE);
        textView.setText(newState == STATE_LOADING ? loadingText
                : newState == STATE_NO_MORE ? noMoreText : normalText);
    }

    @Override
    public void onAttach() {
        show(STATE_NORMAL);
    }

    /** scrollY: how much of the footer is on screen; it fades in as it scrolls up. */
    @Override
    public void onScroll(int scrollY, int headerHeight, int maxDragHeight) {
        if (footerView != null && headerHeight > 0) {
            // Alpha is scrollY over headerHeight, clamped to 0.3..1: 24 of 48 gives 0.5, 6 of 48
            // gives 0.125 and shows 0.3; the headerHeight check avoids dividing by zero.
            footerView.setAlpha(Math.max(0.3f, Math.min(1f, scrollY / (float) headerHeight)));
        }
    }

    /** Nothing to do: the footer starts loading when it scrolls into view, not on release. */
    @Override
    public void onRelease() {
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            show(STATE_LOADING);
        } else if (state == STATE_LOADING) {
            show(STATE_NORMAL);
        }
    }

    @Override
    public void onNoMore() {
        show(STATE_NO_MORE);
    }

    @Override
    public void reset() {
        show(STATE_NORMAL);
    }

    @Override
    public void onDestroy() {
        // Later show() calls then only update state.
        footerView = null;
        progressBar = null;
        textView = null;
    }
}
