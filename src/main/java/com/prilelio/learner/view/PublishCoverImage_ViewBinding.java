/*
 * Binds PublishCoverImage's thumbnail and button fields by id, and routes taps on the select
 * button and the three delete buttons to its click methods. The clickable views are kept here
 * because unbind needs them to remove the listeners. unbind clears the target's fields and these
 * references, and it may run only once.
 */
package com.prilelio.learner.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CornerImageView;

public class PublishCoverImage_ViewBinding implements Unbinder {
    public PublishCoverImage target;

    /**
     * The delete buttons have no field on the target, so this class is the only place that holds
     * them.
     */
    public View selectCoverImageView;
    public View deleteButton1;
    public View deleteButton2;
    public View deleteButton3;

    @UiThread
    public PublishCoverImage_ViewBinding(PublishCoverImage target) {
        // Uses the view itself as the search root, since its layout was inflated into it.
        this(target, target);
    }

    @UiThread
    public PublishCoverImage_ViewBinding(final PublishCoverImage target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the layout or has a different view type.
        target.mCornerLayout1 = Utils.findRequiredViewAsType(source, R.id.publish_select_cover_image_layout_1, "field 'mCornerLayout1'", RelativeLayout.class);
        target.mCornerImageView1 = Utils.findRequiredViewAsType(source, R.id.publish_select_cover_image_1, "field 'mCornerImageView1'", CornerImageView.class);
        target.mCornerLayout2 = Utils.findRequiredViewAsType(source, R.id.publish_select_cover_image_layout_2, "field 'mCornerLayout2'", RelativeLayout.class);
        target.mCornerImageView2 = Utils.findRequiredViewAsType(source, R.id.publish_select_cover_image_2, "field 'mCornerImageView2'", CornerImageView.class);
        target.mCornerLayout3 = Utils.findRequiredViewAsType(source, R.id.publish_select_cover_image_layout_3, "field 'mCornerLayout3'", RelativeLayout.class);
        target.mCornerImageView3 = Utils.findRequiredViewAsType(source, R.id.publish_select_cover_image_3, "field 'mCornerImageView3'", CornerImageView.class);
        // One view serves as both the selectCoverImage field and the clickCoverImage trigger, so
        // it is looked up once and then cast.
        View view = Utils.findRequiredView(source, R.id.publish_select_cover_image, "field 'selectCoverImage' and method 'clickCoverImage'");
        target.selectCoverImage = Utils.castView(view, R.id.publish_select_cover_image, "field 'selectCoverImage'", TextView.class);
        selectCoverImageView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has run once after
        // the first, which keeps a double tap from starting two picks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCoverImage();
            }
        });
        // Every delete button is bound the same way. Each one calls the delete method for its slot
        // index.
        view = Utils.findRequiredView(source, R.id.publish_select_cover_image_delete_1, "method 'clickDelete1'");
        deleteButton1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete1();
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_select_cover_image_delete_2, "method 'clickDelete2'");
        deleteButton2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete2();
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_select_cover_image_delete_3, "method 'clickDelete3'");
        deleteButton3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete3();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishCoverImage target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCornerLayout1 = null;
        target.mCornerImageView1 = null;
        target.mCornerLayout2 = null;
        target.mCornerImageView2 = null;
        target.mCornerLayout3 = null;
        target.mCornerImageView3 = null;
        target.selectCoverImage = null;

        // Removing the listeners means the views no longer hold callbacks that refer to the
        // target.
        selectCoverImageView.setOnClickListener(null);
        selectCoverImageView = null;
        deleteButton1.setOnClickListener(null);
        deleteButton1 = null;
        deleteButton2.setOnClickListener(null);
        deleteButton2 = null;
        deleteButton3.setOnClickListener(null);
        deleteButton3 = null;
    }
}
