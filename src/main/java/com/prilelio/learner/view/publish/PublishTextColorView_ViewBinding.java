/*
 * Connects the nine colour swatches of PublishTextColorView to its fields and click methods. For
 * each swatch in turn, the constructor finds the view by id, casts it to ImageView, stores it in
 * the target's field, keeps its own reference and installs a debounced listener that forwards the
 * tapped view to the matching clickColor method. unbind reverses all of this: it clears the nine
 * target fields, then removes each listener and drops each reference. The swatch id, field, stored
 * view and click method must stay matched by number across the constructor and unbind, and unbind
 * may be called only once.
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
 * 功能：富文本编辑器工具栏-文字颜色（样式风格） 视图组件绑定类
 */
public class PublishTextColorView_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind, which uses a null value to detect a repeated call.
     */
    public PublishTextColorView target;

    /**
     * The nine views on which listeners are installed; each holds the same object as the target
     * field with the same number, and they exist only so that unbind can detach the listeners.
     */
    public View color1ClickView;
    public View color2ClickView;
    public View color3ClickView;
    public View color4ClickView;
    public View color5ClickView;
    public View color6ClickView;
    public View color7ClickView;
    public View color8ClickView;
    public View color9ClickView;

    /**
     * Uses the target as its own search root, matching a view that inflates its layout into
     * itself.
     */
    @UiThread
    public PublishTextColorView_ViewBinding(PublishTextColorView target) {
        this(target, target);
    }

    /**
     * Every lookup is required, so a layout without any one of the nine ids makes this constructor
     * throw before the later swatches are bound.
     */
    @UiThread
    public PublishTextColorView_ViewBinding(final PublishTextColorView target, View source) {
        // Stored first so that unbind can find the target even if it is called straight after
        // construction.
        this.target = target;

        // The description string appears in the exception message when the id cannot be found,
        // which points to the field and method that need it.
        View view1 = Utils.findRequiredView(source, R.id.tv_publish_text_color_1, "field 'publishTextColor1' and method 'clickColor1'");
        // castView throws if the found view is not an ImageView, so the layout must declare each
        // swatch as an ImageView or a subclass of it.
        target.publishTextColor1 = Utils.castView(view1, R.id.tv_publish_text_color_1, "field 'publishTextColor1'", ImageView.class);
        color1ClickView = view1;
        // The debouncing listener ignores taps that arrive before it re-enables itself, so a quick
        // double tap reaches clickColor1 once.
        color1ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam converts the clicked View to the ImageView parameter and names doClick
                // and clickColor1 if the conversion fails.
                target.clickColor1(Utils.castParam(v, "doClick", 0, "clickColor1", 0, ImageView.class));
            }
        });
        // Swatch 2 follows the same find, cast, store and listen steps as swatch 1, and so do
        // swatches 3 to 9.
        View view2 = Utils.findRequiredView(source, R.id.tv_publish_text_color_2, "field 'publishTextColor2' and method 'clickColor2'");
        target.publishTextColor2 = Utils.castView(view2, R.id.tv_publish_text_color_2, "field 'publishTextColor2'", ImageView.class);
        color2ClickView = view2;
        color2ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickColor2(Utils.castParam(v, "doClick", 0, "clickColor2", 0, ImageView.class));
            }
        });
        // Each anonymous listener captures the final target parameter, not the field, so it keeps
        // working after unbind has nulled the field until its listener is removed.
        View view3 = Utils.findRequiredView(source, R.id.tv_publish_text_color_3, "field 'publishTextColor3' and method 'clickColor3'");
        target.publishTextColor3 = Utils.castView(view3, R.id.tv_publish_text_color_3, "field 'publishTextColor3'", ImageView.class);
        color3ClickView = view3;
        color3ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickColor3(Utils.castParam(v, "doClick", 0, "clickColor3", 0, ImageView.class));
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_publish_text_color_4, "field 'publishTextColor4' and method 'clickColor4'");
        target.publishTextColor4 = Utils.castView(view4, R.id.tv_publish_text_color_4, "field 'publishTextColor4'", ImageView.class);
        color4ClickView = view4;
        color4ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickColor4(Utils.castParam(v, "doClick", 0, "clickColor4", 0, ImageView.class));
            }
        });
        // The swatches are bound in order from 1 to 9; a missing id stops the constructor at that
        // swatch and leaves the later ones unbound.
        View view5 = Utils.findRequiredView(source, R.id.tv_publish_text_color_5, "field 'publishTextColor5' and method 'clickColor5'");
        target.publishTextColor5 = Utils.castView(view5, R.id.tv_publish_text_color_5, "field 'publishTextColor5'", ImageView.class);
        color5ClickView = view5;
        color5ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickColor5(Utils.castParam(v, "doClick", 0, "clickColor5", 0, ImageView.class));
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.tv_publish_text_color_6, "field 'publishTextColor6' and method 'clickColor6'");
        target.publishTextColor6 = Utils.castView(view6, R.id.tv_publish_text_color_6, "field 'publishTextColor6'", ImageView.class);
        color6ClickView = view6;
        color6ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickColor6(Utils.castParam(v, "doClick", 0, "clickColor6", 0, ImageView.class));
            }
        });
        // Swatch 7 is bound to clickColor7, and the swatch number must match the click method in
        // both the id and the description string.
        View view7 = Utils.findRequiredView(source, R.id.tv_publish_text_color_7, "field 'publishTextColor7' and method 'clickColor7'");
        target.publishTextColor7 = Utils.castView(view7, R.id.tv_publish_text_color_7, "field 'publishTextColor7'", ImageView.class);
        color7ClickView = view7;
        color7ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickColor7(Utils.castParam(v, "doClick", 0, "clickColor7", 0, ImageView.class));
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.tv_publish_text_color_8, "field 'publishTextColor8' and method 'clickColor8'");
        target.publishTextColor8 = Utils.castView(view8, R.id.tv_publish_text_color_8, "field 'publishTextColor8'", ImageView.class);
        color8ClickView = view8;
        color8ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickColor8(Utils.castParam(v, "doClick", 0, "clickColor8", 0, ImageView.class));
            }
        });
        // The last swatch; after it, the target holds all nine ImageView fields and each view has
        // one listener.
        View view9 = Utils.findRequiredView(source, R.id.tv_publish_text_color_9, "field 'publishTextColor9' and method 'clickColor9'");
        target.publishTextColor9 = Utils.castView(view9, R.id.tv_publish_text_color_9, "field 'publishTextColor9'", ImageView.class);
        color9ClickView = view9;
        color9ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickColor9(Utils.castParam(v, "doClick", 0, "clickColor9", 0, ImageView.class));
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Works through a local copy so that the target fields can still be cleared after target
        // is set to null.
        PublishTextColorView t = target;

        // Reached on a second unbind, which would otherwise fail on the listener views that were
        // already nulled.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Set to null before the fields are cleared, which marks the binding as spent.
            target = null;

            // Clearing the nine target fields leaves the view's own references to the swatches
            // null.
            t.publishTextColor1 = null;
            t.publishTextColor2 = null;
            t.publishTextColor3 = null;
            t.publishTextColor4 = null;
            t.publishTextColor5 = null;
            t.publishTextColor6 = null;
            t.publishTextColor7 = null;
            t.publishTextColor8 = null;
            t.publishTextColor9 = null;
            // Each listener is removed before its stored view is dropped, cutting the anonymous
            // class's link back to the target.
            color1ClickView.setOnClickListener(null);
            color1ClickView = null;
            color2ClickView.setOnClickListener(null);
            color2ClickView = null;
            color3ClickView.setOnClickListener(null);
            color3ClickView = null;
            color4ClickView.setOnClickListener(null);
            color4ClickView = null;
            color5ClickView.setOnClickListener(null);
            color5ClickView = null;
            color6ClickView.setOnClickListener(null);
            color6ClickView = null;
            color7ClickView.setOnClickListener(null);
            color7ClickView = null;
            color8ClickView.setOnClickListener(null);
            color8ClickView = null;
            color9ClickView.setOnClickListener(null);
            // After this line, no view still holds a listener that calls into the target.
            color9ClickView = null;
        }
    }
}
