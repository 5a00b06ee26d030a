/*
 * Assigns and clears UserInfoItemView's four bound views. The one-argument constructor looks them
 * up under the view itself, and the two-argument form looks under a given source. unbind nulls the
 * views and can run only once per binding.
 */
package com.prilelio.learner.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class UserInfoItemView_ViewBinding implements Unbinder {

    public UserInfoItemView target;

    @UiThread
    public UserInfoItemView_ViewBinding(UserInfoItemView target) {
        this(target, target);
    }

    @UiThread
    public UserInfoItemView_ViewBinding(UserInfoItemView target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes this throw during construction, with the
        // field name in the message.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_item_user_info_title, "field 'mTitleTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_item_user_info_content, "field 'mContentTv'", TextView.class);
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.et_item_user_info_content, "field 'mContentEt'", EditText.class);
        target.mRightArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_item_user_info_right_arrow, "field 'mRightArrowIv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserInfoItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is dropped first, so a second unbind hits the null check above and throws.
        this.target = null;

        target.mTitleTv = null;
        target.mContentTv = null;
        target.mContentEt = null;
        target.mRightArrowIv = null;
    }
}
