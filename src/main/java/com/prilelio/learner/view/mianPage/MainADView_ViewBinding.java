/*
 * Connects MainADView's fields and click handlers to views in its inflated layout, in the form
 * ButterKnife binding classes use. The constructor looks up each required view by id and assigns
 * it to the target's package-visible fields. It also wires two debounced click listeners that
 * forward to clickAllSchool and clickSchoolItem. unbind reverses this by clearing the fields and
 * listeners and dropping the target, and it may be called only once.
 */
package com.prilelio.learner.view.mianPage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class MainADView_ViewBinding implements Unbinder {
    private MainADView target;

    private View allSchoolView;
    private View schoolItemView;

    @UiThread
    public MainADView_ViewBinding(MainADView target) {
        // The single-argument form searches the target's own view tree for the ids.
        this(target, target);
    }

    @UiThread
    public MainADView_ViewBinding(final MainADView target, View sources) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted string names the field in that error.
        target.mSchoolImageIv = Utils.findRequiredViewAsType(sources, R.id.iv_main_ad_school_image, "field 'mSchoolImageIv'", ImageView.class);
        target.mSchoolNameTv = Utils.findRequiredViewAsType(sources, R.id.iv_main_ad_school_name, "field 'mSchoolNameTv'", TextView.class);
        target.mSchoolDescTv = Utils.findRequiredViewAsType(sources, R.id.iv_main_ad_school_desc, "field 'mSchoolDescTv'", TextView.class);
        target.mLineView = Utils.findRequiredView(sources, R.id.view_main_ad_line, "field 'mLineView'");
        target.mLessonListView = Utils.findRequiredViewAsType(sources, R.id.view_main_ad_lesson_list, "field 'mLessonListView'", MainADLessonListView.class);

        allSchoolView = Utils.findRequiredView(sources, R.id.iv_main_ad_all, "method 'clickAllSchool'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has already
        // handled, so a quick double tap starts the activity once.
        allSchoolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAllSchool(p0);
            }
        });

        schoolItemView = Utils.findRequiredView(sources, R.id.rl_main_ad_school_item, "method 'clickSchoolItem'");
        schoolItemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSchoolItem(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MainADView target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mSchoolImageIv = null;
        target.mSchoolNameTv = null;
        target.mSchoolDescTv = null;
        target.mLineView = null;
        target.mLessonListView = null;

        // Removing the listeners lets go of the anonymous classes that hold target.
        allSchoolView.setOnClickListener(null);
        allSchoolView = null;

        schoolItemView.setOnClickListener(null);
        schoolItemView = null;
    }
}
