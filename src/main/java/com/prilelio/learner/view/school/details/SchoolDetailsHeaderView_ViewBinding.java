/*
 * Binds the header's views and click handlers by id, and undoes that in unbind. The constructor
 * looks up each required view in source, assigns it to the matching public field of target, and
 * wires the apply join and message views to clickApplyJoin and clickSendMessage through debouncing
 * listeners. The two clickable views are also kept in fields so unbind can remove their listeners
 * after it nulls the target's view fields.
 */
package com.prilelio.learner.view.school.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.ClickMoreTextView;
import com.prilelio.learner.baselibrary.view.CustomRatingBar;
import com.prilelio.learner.baselibrary.view.LabelLayout.CustomLabelLayout;
import com.prilelio.learner.view.CollectionSchoolView;
import com.prilelio.learner.view.ShowLocationView;

public class SchoolDetailsHeaderView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind call finds null and throws.
     */
    public SchoolDetailsHeaderView target;
    
    /**
     * Kept only so unbind can detach the listeners.
     */
    public View applyJoinView;
    public View sendMessageView;
    
    @UiThread
    public SchoolDetailsHeaderView_ViewBinding(SchoolDetailsHeaderView target) {
        // The one-argument form uses the target itself as the root in which views are looked up.
        this(target, target);
    }
    
    @UiThread
    public SchoolDetailsHeaderView_ViewBinding(final SchoolDetailsHeaderView target, View source) {
        this.target = target;
        
        // Holds each view that also receives a click listener.
        View view;
        // Each lookup throws if the id is missing from source or the view is of another type; the
        // quoted text names the field in that error.
        target.mSchoolImageIv = Utils.findRequiredViewAsType(source, R.id.iv_school_image, "field 'mSchoolImageIv'", ImageView.class);
        target.mSchoolNameTv = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mSchoolNameTv'", TextView.class);
        target.mCollectionView = Utils.findRequiredViewAsType(source, R.id.tv_school_details_collection, "field 'mCollectionView'", CollectionSchoolView.class);
        target.mSchoolLabelView = Utils.findRequiredViewAsType(source, R.id.view_school_label, "field 'mSchoolLabelView'", CustomLabelLayout.class);
        target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_school_score, "field 'mScoreTv'", TextView.class);
        target.mScoreView = Utils.findRequiredViewAsType(source, R.id.view_school_details_score, "field 'mScoreView'", CustomRatingBar.class);
        target.mIntroduceTv = Utils.findRequiredViewAsType(source, R.id.tv_school_introduce, "field 'mIntroduceTv'", ClickMoreTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_school_details_apply_join, "field 'mApplyJoinTv' and method 'clickApplyJoin'");
        target.mApplyJoinTv = Utils.castView(view, R.id.tv_school_details_apply_join, "field 'mApplyJoinTv'", TextView.class);
        applyJoinView = view;
        // DebouncingOnClickListener drops a click that comes right after one it has just handled,
        // so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickApplyJoin(v);
            }
        });
        target.mSchoolPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_school_phone, "field 'mSchoolPhoneTv'", TextView.class);
        target.mSchoolAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_school_address, "field 'mSchoolAddressTv'", TextView.class);
        target.mShowLocationView = Utils.findRequiredViewAsType(source, R.id.view_school_show_location, "field 'mShowLocationView'", ShowLocationView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_school_details_lesson_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mBottomView = Utils.findRequiredView(source, R.id.view_school_lesson_bottom, "field 'mBottomView'");
        // The message view has no field in the target, only a click handler.
        view = Utils.findRequiredView(source, R.id.tv_school_details_message, "method 'clickSendMessage'");
        sendMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSendMessage(v);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        SchoolDetailsHeaderView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any repeat call fails at the null check above.
        this.target = null;
        
        target.mSchoolImageIv = null;
        target.mSchoolNameTv = null;
        target.mCollectionView = null;
        target.mSchoolLabelView = null;
        target.mScoreTv = null;
        target.mScoreView = null;
        target.mIntroduceTv = null;
        target.mApplyJoinTv = null;
        target.mSchoolPhoneTv = null;
        target.mSchoolAddressTv = null;
        target.mShowLocationView = null;
        target.mRecyclerView = null;
        target.mBottomView = null;
        
        // Listeners are removed so the views no longer reach the target through them.
        applyJoinView.setOnClickListener(null);
        applyJoinView = null;
        sendMessageView.setOnClickListener(null);
        sendMessageView = null;
    }
}
