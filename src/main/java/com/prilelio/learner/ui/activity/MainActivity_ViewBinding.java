/*
 * Connects MainActivity's layout to its fields and click methods. The constructor finds each
 * required view in the source (the decor view by default) and assigns the radio group and
 * classroom button to the activity. Each clickable view gets a debouncing listener that forwards
 * the click to the matching method. The binding keeps its own reference to each of those views so
 * that unbind can detach listeners and clear the activity fields; unbind may run only once.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CustomRadioGroup;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    public MainActivity target;

    /**
     * Kept only so unbind can remove the listeners from these exact views.
     */
    public View classRoomButtonView;
    public View circlePageView;
    public View minePageView;
    public View videoCirclePageView;
    public View publishView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is what ButterKnife puts in the error it throws when the id is
        // missing from the layout.
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'mRadioGroup'", CustomRadioGroup.class);
        // rb_classroom is both a field and a click target, so it is looked up once, cast for the
        // field and then given a listener.
        view = Utils.findRequiredView(source, R.id.rb_classroom, "field 'mClassRoomRadioButton' and method 'clickMainPage'");
        target.mClassRoomRadioButton = Utils.castView(view, R.id.rb_classroom, "field 'mClassRoomRadioButton'", RadioButton.class);
        classRoomButtonView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickMainPage(clicked);
            }
        });
        // rb_main is routed to clickCirclePage, which switches to TAB_MAIN.
        view = Utils.findRequiredView(source, R.id.rb_main, "method 'clickCirclePage'");
        circlePageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickCirclePage(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_mine, "method 'clickMinePage'");
        minePageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickMinePage(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_circle, "method 'clickVideoCirclePage'");
        videoCirclePageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickVideoCirclePage(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_main_publish, "method 'clickPublish'");
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickPublish(clicked);
            }
        });
    }

    /**
     * target is nulled before the fields are cleared, so a repeated call fails fast with
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRadioGroup = null;
        target.mClassRoomRadioButton = null;

        // Each listener captures target, so removing them stops the views from holding the
        // activity after unbinding.
        classRoomButtonView.setOnClickListener(null);
        classRoomButtonView = null;
        circlePageView.setOnClickListener(null);
        circlePageView = null;
        minePageView.setOnClickListener(null);
        minePageView = null;
        videoCirclePageView.setOnClickListener(null);
        videoCirclePageView = null;
        publishView.setOnClickListener(null);
        publishView = null;
    }
}
