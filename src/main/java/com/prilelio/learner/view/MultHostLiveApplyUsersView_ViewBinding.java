/*
 * Looks up the four views of MultHostLiveApplyUsersView in a given root, assigns them to its
 * fields, and clears those fields in unbind. No click listeners are set here, because the view
 * handles taps through its own onClick.
 */
package com.prilelio.learner.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CircleImageView;

public class MultHostLiveApplyUsersView_ViewBinding implements Unbinder {

    public MultHostLiveApplyUsersView target;

    @UiThread
    public MultHostLiveApplyUsersView_ViewBinding(MultHostLiveApplyUsersView target) {
        this(target, target);
    }

    @UiThread
    public MultHostLiveApplyUsersView_ViewBinding(MultHostLiveApplyUsersView target, View view) {

        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the named class; the
        // quoted string names the field in that error message.
        target.mUser1 = Utils.findRequiredViewAsType(view, R.id.view_multi_host_icon1, "field 'mUser1'", CircleImageView.class);
        target.mUser2 = Utils.findRequiredViewAsType(view, R.id.view_multi_host_icon2, "field 'mUser2'", CircleImageView.class);
        target.mUser3 = Utils.findRequiredViewAsType(view, R.id.view_multi_host_icon3, "field 'mUser3'", CircleImageView.class);
        target.mBtn = Utils.findRequiredViewAsType(view, R.id.view_multi_host_btn1, "field 'mBtn'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target and then nulling it makes a second unbind throw instead of clearing the
        // fields twice.
        MultHostLiveApplyUsersView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mUser1 = null;
        target.mUser2 = null;
        target.mUser3 = null;
        target.mBtn = null;

    }
}
