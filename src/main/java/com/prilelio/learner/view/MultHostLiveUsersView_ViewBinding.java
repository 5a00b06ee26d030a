/*
 * Connects MultHostLiveUsersView's avatar and count fields to the views with matching ids, and
 * clears them again on unbind. ButterKnife.bind finds this class from the target's class name.
 */
package com.prilelio.learner.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class MultHostLiveUsersView_ViewBinding implements Unbinder {
    public MultHostLiveUsersView target;

    @UiThread
    public MultHostLiveUsersView_ViewBinding(MultHostLiveUsersView target) {
        // The view itself is the search root, which works because its layout was inflated into it
        // as children.
        this(target, target);
    }

    @UiThread
    public MultHostLiveUsersView_ViewBinding(MultHostLiveUsersView target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the inflated layout or is not of the stated
        // type.
        target.mTopUserIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_live_multhost_head_user_icon1, "field 'mTopUserIcon1'", ImageView.class);
        target.mTopUserIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_live_multhost_head_user_icon2, "field 'mTopUserIcon2'", ImageView.class);
        target.mTopUserIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_live_multhost_head_user_icon3, "field 'mTopUserIcon3'", ImageView.class);
        target.mTopUserIcon4 = Utils.findRequiredViewAsType(source, R.id.iv_live_multhost_head_user_icon4, "field 'mTopUserIcon4'", ImageView.class);
        target.mMemberCountTv = Utils.findRequiredViewAsType(source, R.id.iv_live_multhost_app_member_count, "field 'mMemberCountTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultHostLiveUsersView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopUserIcon1 = null;
        target.mTopUserIcon2 = null;
        target.mTopUserIcon3 = null;
        target.mTopUserIcon4 = null;
        target.mMemberCountTv = null;
    }
}
