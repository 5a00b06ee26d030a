/*
 * Connects the three alignment ImageViews of PublishTextAlignView to its fields and click methods.
 * The constructor finds each view by id, casts it to ImageView, stores it in the target and
 * attaches a debounced listener that calls the matching click method with the tapped view. unbind
 * clears the fields and listeners in a single pass and refuses to run a second time.
 */
package com.prilelio.learner.view.publish;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

/**
 * 功能：富文本编辑器工具栏-文字对齐 视图组件绑定类
 */
public class PublishTextAlignView_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind, which treats a null target as a sign that the bindings were already
     * cleared.
     */
    public PublishTextAlignView target;

    /**
     * Each of these three fields holds the same object as the matching target field; they are kept
     * so that unbind can remove the listeners.
     */
    public View alignLeftView;
    public View alignCenterView;
    public View alignRightView;

    @UiThread
    public PublishTextAlignView_ViewBinding(PublishTextAlignView target) {
        // The view is its own search root because PublishTextAlignView inflates its layout into
        // itself.
        this(target, target);
    }

    @UiThread
    public PublishTextAlignView_ViewBinding(final PublishTextAlignView target, View source) {
        this.target = target;

        // Fails with an IllegalStateException that names both the field and the method when the id
        // is absent.
        View leftView = Utils.findRequiredView(source, R.id.tv_publish_text_align_left, "field 'publishTextAlignLeft' and method 'clickStyleBold'");
        target.publishTextAlignLeft = Utils.castView(leftView, R.id.tv_publish_text_align_left, "field 'publishTextAlignLeft'", ImageView.class);
        alignLeftView = leftView;
        alignLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam checks that the clicked view is an ImageView before passing it on, and
                // throws with both method names if it is not.
                target.clickStyleBold(Utils.castParam(v, "doClick", 0, "clickStyleBold", 0, ImageView.class));
            }
        });
        View centerView = Utils.findRequiredView(source, R.id.tv_publish_text_align_center, "field 'publishTextAlignCenter' and method 'clickStyleItalic'");
        target.publishTextAlignCenter = Utils.castView(centerView, R.id.tv_publish_text_align_center, "field 'publishTextAlignCenter'", ImageView.class);
        alignCenterView = centerView;
        alignCenterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStyleItalic(Utils.castParam(v, "doClick", 0, "clickStyleItalic", 0, ImageView.class));
            }
        });
        View rightView = Utils.findRequiredView(source, R.id.tv_publish_text_align_right, "field 'publishTextAlignRight' and method 'clickStyleUnderline'");
        target.publishTextAlignRight = Utils.castView(rightView, R.id.tv_publish_text_align_right, "field 'publishTextAlignRight'", ImageView.class);
        alignRightView = rightView;
        alignRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStyleUnderline(Utils.castParam(v, "doClick", 0, "clickStyleUnderline", 0, ImageView.class));
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local so its fields can be cleared after target itself is set to
        // null.
        PublishTextAlignView t = target;

        // Guards against a second unbind, which would otherwise fail on the nulled listener views.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;

            t.publishTextAlignLeft = null;
            t.publishTextAlignCenter = null;
            t.publishTextAlignRight = null;
            // Removing each listener breaks the anonymous class's link back to the target view.
            alignLeftView.setOnClickListener(null);
            alignLeftView = null;
            alignCenterView.setOnClickListener(null);
            alignCenterView = null;
            alignRightView.setOnClickListener(null);
            alignRightView = null;
        }
    }
}
