/*
 * Attaches click handling to VideoActivity's six buttons. No fields are set on the activity. Each
 * button is looked up by id, failing if absent, and given a debouncing listener that calls the
 * matching click method. The view is also kept in a field of this class. The one-argument
 * constructor uses the activity window's decor view as the lookup root. unbind clears target first
 * and then removes every listener, so a second call throws instead of acting on already released
 * views.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class VideoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; its null state marks the binding as released.
     */
    public VideoActivity target;

    /**
     * One reference per bound button, held only so unbind can detach its listener.
     */
    public View fullScreenVideoView;
    public View videoEditView;
    public View videoJoinerView;
    public View videoRecordView;
    public View whiteBroadView;
    public View showLoginView;

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity target) {
        // Delegates with the decor view, so lookups search the activity's entire view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        View view;
        // The message names the handler, so a missing view reports which method could not be
        // bound.
        view = Utils.findRequiredView(source, R.id.btn_video_record, "method 'clickVideoRecord'");
        videoRecordView = view;
        // Debouncing keeps a double tap from launching the target screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickVideoRecord(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_video_edit, "method 'clickVideoEdit'");
        videoEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickVideoEdit(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_video_joiner, "method 'clickVideoJoiner'");
        videoJoinerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickVideoJoiner(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_white_broad, "method 'clickWhiteBroad'");
        whiteBroadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickWhiteBroad(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_show_login, "method 'clickShowLogin'");
        showLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShowLogin(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_test_full_screen_video, "method 'clickFullScreenVideo'");
        fullScreenVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFullScreenVideo(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoActivity target = this.target;
        // Reached on a second unbind, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed in binding order, and each field is nulled so the views can be
        // collected.
        videoRecordView.setOnClickListener(null);
        videoRecordView = null;
        videoEditView.setOnClickListener(null);
        videoEditView = null;
        videoJoinerView.setOnClickListener(null);
        videoJoinerView = null;
        whiteBroadView.setOnClickListener(null);
        whiteBroadView = null;
        showLoginView.setOnClickListener(null);
        showLoginView = null;
        fullScreenVideoView.setOnClickListener(null);
        fullScreenVideoView = null;
    }
}
