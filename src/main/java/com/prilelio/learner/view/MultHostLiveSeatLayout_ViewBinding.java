/*
 * Binds the child views of a MultHostLiveSeatLayout, namely three seat rows, one owner seat, eight
 * user seats and two RelativeLayout containers, into that layout's fields. unbind clears them
 * again. A binding is used once: construct it to fill the fields, then call unbind to drop them,
 * and a second unbind throws. Each lookup requires the id to exist in the source hierarchy and the
 * view to have the stated class; otherwise binding fails at construction instead of leaving a null
 * field.
 */
package com.prilelio.learner.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class MultHostLiveSeatLayout_ViewBinding implements Unbinder {
    /**
     * The layout whose fields are filled. unbind sets it to null, and this field doubles as the
     * flag that tells a bound binding from a spent one.
     */
    public MultHostLiveSeatLayout target;

    @UiThread
    public MultHostLiveSeatLayout_ViewBinding(MultHostLiveSeatLayout target) {
        // Uses the layout itself as the search root, which suits a layout that inflates its
        // children into itself.
        this(target, target);
    }

    @UiThread
    public MultHostLiveSeatLayout_ViewBinding(MultHostLiveSeatLayout target, View source) {
        this.target = target;

        // The quoted text only describes the field in the error raised when the id is missing or
        // the view has the wrong class.
        target.mVideoGroup1 = Utils.findRequiredViewAsType(source, R.id.multi_host_seat_layout_1, "field 'mVideoGroup1'", LinearLayout.class);
        target.mVideoGroup2 = Utils.findRequiredViewAsType(source, R.id.multi_host_seat_layout_2, "field 'mVideoGroup2'", LinearLayout.class);
        target.mVideoGroup3 = Utils.findRequiredViewAsType(source, R.id.multi_host_seat_layout_3, "field 'mVideoGroup3'", LinearLayout.class);
        // The owner seat and the eight user seats are all MultHostLiveSeatView instances, each
        // carrying its own inner view bindings.
        target.mOwnerVideo = Utils.findRequiredViewAsType(source, R.id.fl_live_multhost_container_app, "field 'mOwnerVideo'", MultHostLiveSeatView.class);
        target.mVideo1 = Utils.findRequiredViewAsType(source, R.id.fl_live_multhost_user_1, "field 'mVideo1'", MultHostLiveSeatView.class);
        target.mVideo2 = Utils.findRequiredViewAsType(source, R.id.fl_live_multhost_user_2, "field 'mVideo2'", MultHostLiveSeatView.class);
        target.mVideo3 = Utils.findRequiredViewAsType(source, R.id.fl_live_multhost_user_3, "field 'mVideo3'", MultHostLiveSeatView.class);
        target.mVideo4 = Utils.findRequiredViewAsType(source, R.id.fl_live_multhost_user_4, "field 'mVideo4'", MultHostLiveSeatView.class);
        target.mVideo5 = Utils.findRequiredViewAsType(source, R.id.fl_live_multhost_user_5, "field 'mVideo5'", MultHostLiveSeatView.class);
        target.mVideo6 = Utils.findRequiredViewAsType(source, R.id.fl_live_multhost_user_6, "field 'mVideo6'", MultHostLiveSeatView.class);
        target.mVideo7 = Utils.findRequiredViewAsType(source, R.id.fl_live_multhost_user_7, "field 'mVideo7'", MultHostLiveSeatView.class);
        target.mVideo8 = Utils.findRequiredViewAsType(source, R.id.fl_live_multhost_user_8, "field 'mVideo8'", MultHostLiveSeatView.class);
        target.multHostContainerView = Utils.findRequiredViewAsType(source, R.id.rl_mult_host_container, "field 'multHostContainerView'", RelativeLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rl_mult_host_parent, "field 'mRootView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultHostLiveSeatLayout target = this.target;
        // Reading the field into a local and checking it first makes a repeated unbind fail loudly
        // instead of silently touching a layout already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference leaves the layout holding no views after unbind; any later
        // use of these fields on the layout sees null.
        target.mVideoGroup1 = null;
        target.mVideoGroup2 = null;
        target.mVideoGroup3 = null;
        target.mOwnerVideo = null;
        target.mVideo1 = null;
        target.mVideo2 = null;
        target.mVideo3 = null;
        target.mVideo4 = null;
        target.mVideo5 = null;
        target.mVideo6 = null;
        target.mVideo7 = null;
        target.mVideo8 = null;
        target.multHostContainerView = null;
        target.mRootView = null;
    }
}
