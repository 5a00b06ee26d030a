/*
 * Wires MineLessonItemView's fields and button clicks to views found in a given root, and undoes
 * that wiring in unbind. ButterKnife.bind in the view's constructor creates it, with the view as
 * both target and root. The instance keeps the clickable views so unbind can detach their
 * listeners. A lookup throws if a required id is missing from the layout.
 */
package com.prilelio.learner.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CornerImageView;

public class MineLessonItemView_ViewBinding implements Unbinder {

    public MineLessonItemView target;
    /**
     * Held only so unbind can clear its listener; the delete view is never assigned to a field on
     * the target.
     */
    public View changeView;
    public View deleteView;

    @UiThread
    public MineLessonItemView_ViewBinding(MineLessonItemView target) {
        this(target, target);
    }

        @UiThread
    public MineLessonItemView_ViewBinding(final MineLessonItemView target, View view) {
        this.target = target;
        target.lessonIcon = Utils.findRequiredViewAsType(view, R.id.iv_item_uncle_lesson_icon, "field 'lessonIcon'", CornerImageView.class);
        target.lessonName = Utils.findRequiredViewAsType(view, R.id.iv_item_lesson_name, "field 'lessonName'", TextView.class);
        target.lessonStateBtn = Utils.findRequiredViewAsType(view, R.id.mine_lesson_state_btn, "field 'lessonStateBtn'", TextView.class);

        // One lookup serves both the lessonChangeBtn field and the toChange handler, which is why
        // the error description names both.
        View view2 = Utils.findRequiredView(view,R.id.mine_lesson_change,"field 'lessonChangeBtn' and method 'toChange'");
        target.lessonChangeBtn = Utils.castView(view2,R.id.mine_lesson_change,"field 'lessonChangeBtn'",TextView.class);
        changeView = view2;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
        // handled, so a double tap fires one request.
        changeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toChange(v);
            }
        });

        View view3 = Utils.findRequiredView(view,R.id.mine_lesson_delete,"method 'toDelete'");
        deleteView = view3;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toDelete(v);
            }
        });



    }

    @Override
    @CallSuper
    public void unbind() {
        MineLessonItemView target = this.target;
        // A second unbind call throws rather than passing silently, because the first call nulled
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.lessonIcon = null;
        target.lessonName = null;
        target.lessonStateBtn = null;
        target.lessonChangeBtn = null;

        changeView.setOnClickListener(null);
        changeView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
