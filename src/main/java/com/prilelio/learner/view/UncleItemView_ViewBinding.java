/*
 * Fills and clears UncleItemView's six bound view fields by id. The one-argument constructor
 * searches under the target itself, and the two-argument form searches under a given source view.
 * unbind nulls the stored target first, so it can succeed only once per binding and a second call
 * throws.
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

public class UncleItemView_ViewBinding implements Unbinder {

    public UncleItemView target;

    @UiThread
    public UncleItemView_ViewBinding(UncleItemView target) {
        this(target, target);
    }

    @UiThread
    public UncleItemView_ViewBinding(UncleItemView target, View source) {
        this.target = target;

        // Each lookup is required: Utils.findRequiredViewAsType throws if the id is missing or the
        // view has another type, and names the field in the message.
        target.heardView = Utils.findRequiredViewAsType(source, R.id.iv_item_uncle_head_img, "field 'heardView'", CircleImageView.class);
        target.uncleName = Utils.findRequiredViewAsType(source, R.id.tv_item_uncle_name, "field 'uncleName'", TextView.class);
        target.uncleSchool = Utils.findRequiredViewAsType(source, R.id.tv_item_uncle_school, "field 'uncleSchool'", TextView.class);
        target.uncleJob = Utils.findRequiredViewAsType(source, R.id.tv_item_uncle_job, "field 'uncleJob'", TextView.class);
        target.workYear = Utils.findRequiredViewAsType(source, R.id.tv_item_uncle_work_year, "field 'workYear'", TextView.class);
        target.uncleDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_uncle_desc, "field 'uncleDesc'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UncleItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the stored target before the fields is what makes a repeated unbind fail at the
        // null check above.
        this.target = null;

        target.heardView = null;
        target.uncleName = null;
        target.uncleSchool = null;
        target.uncleJob = null;
        target.workYear = null;
        target.uncleDesc = null;
    }
}
