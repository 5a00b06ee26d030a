/*
 * Wires the child views of a live-lesson list item into the fields of a LiveLessonItemView and
 * later releases them. The constructor looks up each view by resource id inside a source view and
 * assigns it to the matching field of the target. unbind then nulls the same fields and drops the
 * target reference, so construction must come first and unbind may run only once.
 */
package com.prilelio.learner.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class LiveLessonItemView_ViewBinding implements Unbinder {
    public LiveLessonItemView target;

    @UiThread
    public LiveLessonItemView_ViewBinding(LiveLessonItemView target) {
        // Uses the item view itself as the root to search, so every id must exist inside the
        // target's own view hierarchy.
        this(target, target);
    }

    @UiThread
    public LiveLessonItemView_ViewBinding(LiveLessonItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field if the id is absent
        // or the view is not of the given class, so a layout mismatch surfaces at bind time rather
        // than as a later null.
        target.mLessonImgIv = Utils.findRequiredViewAsType(source, R.id.iv_item_live_lesson_img, "field 'mLessonImgIv'", ImageView.class);
        target.mSchoolInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_live_lesson_school_info, "field 'mSchoolInfoLayout'", LinearLayout.class);
        target.mSchoolImgIv = Utils.findRequiredViewAsType(source, R.id.iv_item_live_lesson_school_img, "field 'mSchoolImgIv'", ImageView.class);
        target.mSchoolNameTv = Utils.findRequiredViewAsType(source, R.id.iv_item_live_lesson_school_name, "field 'mSchoolNameTv'", TextView.class);
        target.mLessonNameTv = Utils.findRequiredViewAsType(source, R.id.iv_item_live_lesson_name, "field 'mLessonNameTv'", TextView.class);
        target.mLessonTimeTv = Utils.findRequiredViewAsType(source, R.id.iv_item_live_lesson_time, "field 'mLessonTimeTv'", TextView.class);
        target.mLessonPriceTv = Utils.findRequiredViewAsType(source, R.id.iv_item_live_lesson_price, "field 'mLessonPriceTv'", TextView.class);
        target.mLessonStudentPriceTv = Utils.findRequiredViewAsType(source, R.id.iv_item_live_lesson_student_price, "field 'mLessonStudentPriceTv'", TextView.class);
        target.mStudentPriceIconIv = Utils.findRequiredViewAsType(source, R.id.iv_item_live_lesson_student_price_icon, "field 'mStudentPriceIconIv'", ImageView.class);
        // The bottom line is bound as a plain View, so any view type is accepted at this id.
        target.mBottomLineView = Utils.findRequiredView(source, R.id.view_item_live_lesson_bottom_line, "field 'mBottomLineView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveLessonItemView target = this.target;
        // A second unbind throws instead of silently succeeding, because the first call already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLessonImgIv = null;
        target.mSchoolInfoLayout = null;
        target.mSchoolImgIv = null;
        target.mSchoolNameTv = null;
        target.mLessonNameTv = null;
        target.mLessonTimeTv = null;
        target.mLessonPriceTv = null;
        target.mLessonStudentPriceTv = null;
        target.mStudentPriceIconIv = null;
        target.mBottomLineView = null;
    }
}
