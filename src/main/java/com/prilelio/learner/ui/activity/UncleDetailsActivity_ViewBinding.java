/*
 * Connects UncleDetailsActivity to its layout. Each annotated field is looked up by id, checked
 * for the expected type and assigned. The follow, more-lessons and back views get click listeners
 * that forward to clickFlow, clickMore and clickBack. The clickable views are kept in fields so
 * that unbind can later detach their listeners and clear every field it assigned.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CircleImageView;

public class UncleDetailsActivity_ViewBinding implements Unbinder {

    public UncleDetailsActivity target;

    public View flowView;

    public View moreView;

    public View backView;

    @UiThread
    public UncleDetailsActivity_ViewBinding(UncleDetailsActivity target) {
        // With no explicit root, views are searched from the window's decor view, so the content
        // view must already be set.
        this(target,target.getWindow().getDecorView());
    }
    @UiThread
    public UncleDetailsActivity_ViewBinding(final UncleDetailsActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error thrown when the id is missing from the
        // layout, so a failed bind points at the right member.
        target.mTopView = Utils.findRequiredView(source, R.id.view_teacher_details_top, "field 'mTopView'");
        target.mHeadImg = Utils.findRequiredViewAsType(source,R.id.iv_item_uncle_head_img, "field 'mHeadImg'", CircleImageView.class);
        target.mUncleName = Utils.findRequiredViewAsType(source, R.id.tv_item_uncle_name, "field 'mUncleName'", TextView.class);
        target.mUncleSchool = Utils.findRequiredViewAsType(source, R.id.tv_item_uncle_school, "field 'mUncleSchool'", TextView.class);
        target.mUncleJob = Utils.findRequiredViewAsType(source, R.id.tv_item_uncle_job, "field 'mUncleJob'", TextView.class);
        // One lookup serves both the field and the click method, and castView then checks that the
        // view is a TextView before assigning it.
        View view = Utils.findRequiredView(source,R.id.tv_item_uncle_flow,"field 'mUncleFlow' and method 'clickFlow'");
        target.mUncleFlow = Utils.castView(view,R.id.tv_item_uncle_flow,"field 'mUncleFlow'",TextView.class);
        flowView = view;
        // The debouncing listener drops clicks that arrive in quick succession, which keeps a
        // double tap from sending two follow requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFlow(p0);
            }
        });
        target.mUncleFans = Utils.findRequiredViewAsType(source,R.id.tv_item_uncle_fans,"field 'mUncleFans'",TextView.class);
        target.mWorkYear = Utils.findRequiredViewAsType(source,R.id.tv_item_uncle_work_year,"field 'mWorkYear'",TextView.class);
        target.mWorkJob = Utils.findRequiredViewAsType(source,R.id.tv_item_uncle_work_job,"field 'mWorkJob'",TextView.class);
        target.mIntroduction = Utils.findRequiredViewAsType(source,R.id.tv_item_uncle_introduction,"field 'mIntroduction'",TextView.class);
        target.mLessonNum = Utils.findRequiredViewAsType(source,R.id.tv_item_uncle_lesson_num,"field 'mLessonNum'",TextView.class);
        View view1 = Utils.findRequiredView(source,R.id.tv_item_uncle_details_lesson_more,"field 'mLessonMore' and method 'clickMore'");
        target.mLessonMore = Utils.castView(view1,R.id.tv_item_uncle_details_lesson_more,
                "field 'mLessonMore'",TextView.class);
        moreView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMore(p0);
            }
        });


        target.mLessonList = Utils.findRequiredViewAsType(source,R.id.ll_uncle_lesson_list,"field 'mLessonList'",LinearLayout.class);
        target.mDetailsDesc = Utils.findRequiredViewAsType(source,R.id.tv_uncle_details_desc,"field 'mDetailsDesc'",TextView.class);


        // The back arrow has no field, only a click method, so it is kept only in backView for
        // unbinding.
        View view2 = Utils.findRequiredView(source, R.id.iv_teacher_details_back,"method 'clickBack'");
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
    }
    @Override
    @CallSuper
    public void unbind() {

        UncleDetailsActivity aTarget = target;
        // A second call throws instead of doing nothing, because target is nulled on the first
        // call.
        if (aTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes any repeat call hit the check above, and nulling the view
        // fields lets the activity release those views.
        target = null;
        aTarget.mTopView = null;
        aTarget.mHeadImg = null;
        aTarget.mUncleName = null;
        aTarget.mUncleSchool = null;
        aTarget.mUncleJob = null;
        aTarget.mUncleFlow = null;
        aTarget.mUncleFans = null;
        aTarget.mWorkYear = null;
        aTarget.mWorkJob = null;
        aTarget.mIntroduction = null;
        aTarget.mLessonNum = null;
        aTarget.mLessonMore = null;
        aTarget.mLessonList = null;
        aTarget.mDetailsDesc = null;



        // Listeners are detached before the references are dropped, because each listener holds
        // the activity as its target.
        flowView.setOnClickListener(null);
        flowView = null;


        moreView.setOnClickListener(null);
        moreView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
