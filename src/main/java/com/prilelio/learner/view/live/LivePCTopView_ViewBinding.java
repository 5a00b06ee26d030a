/*
 * ButterKnife binding for the top panel. The constructor looks up each annotated view by id,
 * assigns it to the target's public field, and attaches debounced listeners that call
 * clickFullScreen and clickTips. Those two clickable views are kept so unbind can remove their
 * listeners. unbind sets all eleven view fields in the target to null and can run only once.
 */
package com.prilelio.learner.view.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.herewhite.sdk.WhiteboardView;
import com.prilelio.learner.R;
import com.prilelio.learner.view.CollectionSchoolView;

public class LivePCTopView_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a null value marks the binding as already cleared.
     */
    public LivePCTopView target;

    /**
     * Kept only so unbind can detach its click listener.
     */
    public View fullScreenView;
    public View tipsView;

    @UiThread
    public LivePCTopView_ViewBinding(LivePCTopView target) {
        // The single-argument form searches the target itself for the child views.
        this(target, target);
    }

    @UiThread
    public LivePCTopView_ViewBinding(final LivePCTopView target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has the wrong type, so
        // view_live_pc_top must contain every id used here.
        target.mLiveContainer = Utils.findRequiredViewAsType(source, R.id.fl_live_container, "field 'mLiveContainer'", RelativeLayout.class);
        target.mWhiteBoardParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_white_board_parent, "field 'mWhiteBoardParentLayout'", RelativeLayout.class);
        target.mWhiteBoardContainer = Utils.findRequiredViewAsType(source, R.id.rl_white_board_container, "field 'mWhiteBoardContainer'", RelativeLayout.class);
        target.mWhiteBoardView = Utils.findRequiredViewAsType(source, R.id.view_live_pc_white_board, "field 'mWhiteBoardView'", WhiteboardView.class);
        View view;
        // This id is both a field and a click target. It is found once without a type, then cast,
        // and the error text names both uses.
        view = Utils.findRequiredView(source, R.id.tv_live_pc_white_board_full_screen, "field 'mFullScreenIv' and method 'clickFullScreen'");
        target.mFullScreenIv = Utils.castView(view, R.id.tv_live_pc_white_board_full_screen, "field 'mFullScreenIv'", ImageView.class);
        fullScreenView = view;
        // Debounced so a quick double tap toggles full screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFullScreen(p0);
            }
        });
        target.mLessonTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_live_lesson_pc_title, "field 'mLessonTitleTv'", TextView.class);
        target.mMemberCountTv = Utils.findRequiredViewAsType(source, R.id.tv_live_lesson_pc_member_count, "field 'mMemberCountTv'", TextView.class);
        target.mSchoolImageIv = Utils.findRequiredViewAsType(source, R.id.iv_live_lesson_pc_school_image, "field 'mSchoolImageIv'", ImageView.class);
        target.mSchoolNameTv = Utils.findRequiredViewAsType(source, R.id.tv_live_lesson_pc_school_name, "field 'mSchoolNameTv'", TextView.class);
        target.mCollectionSchoolTv = Utils.findRequiredViewAsType(source, R.id.btn_live_lesson_pc_follow, "field 'mCollectionSchoolTv'", CollectionSchoolView.class);
        target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.layout_live_lesson_tips, "field 'mTipsLayout'", RelativeLayout.class);
        // The tip close icon has a click handler but no field, so it is kept only in tipsView.
        view = Utils.findRequiredView(source, R.id.iv_live_lesson_tips, "method 'clickTips'");
        tipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTips(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        LivePCTopView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call fails at the check above rather
        // than partway through.
        this.target = null;

        target.mLiveContainer = null;
        target.mWhiteBoardParentLayout = null;
        target.mWhiteBoardContainer = null;
        // Only the reference is dropped; destroy is not called here. releaseWhiteBoard does
        // nothing once this field is null, so it has to run before unbind to tear the web view
        // down.
        target.mWhiteBoardView = null;
        target.mFullScreenIv = null;
        target.mLessonTitleTv = null;
        target.mMemberCountTv = null;
        target.mSchoolImageIv = null;
        target.mSchoolNameTv = null;
        target.mCollectionSchoolTv = null;
        target.mTipsLayout = null;

        // Removing the listeners drops the anonymous classes that hold the target, so the views no
        // longer reach the panel.
        fullScreenView.setOnClickListener(null);
        fullScreenView = null;

        tipsView.setOnClickListener(null);
        tipsView = null;
        
    }
}
