/*
 * Wires UserArchivesActivity to its layout. The one-argument constructor uses the window's decor
 * view as the root. The two-argument constructor looks up each required view, failing if it is
 * missing or of the wrong type, and stores it in the activity's public fields. It also attaches
 * debouncing click listeners that forward to clickCompleteBtn and clickBack. unbind undoes all of
 * this, and a second call throws because target is already cleared.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.view.inputView.SelectInputView;

public class UserArchivesActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound, so unbind can detect a repeated call.
     */
    public UserArchivesActivity target;

    /**
     * These are kept only so unbind can remove their click listeners.
     */
    public View completeBtnView;
    public View backView;

    @UiThread
    public UserArchivesActivity_ViewBinding(UserArchivesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserArchivesActivity_ViewBinding(final UserArchivesActivity target, View source) {
        this.target = target;

        View view;
        target.mTopView = Utils.findRequiredView(source, R.id.view_user_archives_top, "field 'mTopView'");
        target.mGenderView = Utils.findRequiredViewAsType(source, R.id.view_item_user_archives_gender, "field 'mGenderView'", SelectInputView.class);
        target.mNameEt = Utils.findRequiredViewAsType(source, R.id.view_item_user_archives_name, "field 'mNameEt'", EditText.class);
        target.mAgeView = Utils.findRequiredViewAsType(source, R.id.view_item_user_archives_age, "field 'mAgeView'", SelectInputView.class);
        // One lookup serves both the mCompleteBtn field and the clickCompleteBtn handler; the view
        // is then cast to Button.
        view = Utils.findRequiredView(source, R.id.btn_user_archives_complete, "field 'mCompleteBtn' and method 'clickCompleteBtn'");
        target.mCompleteBtn = Utils.castView(view, R.id.btn_user_archives_complete, "field 'mCompleteBtn'", Button.class);
        completeBtnView = view;
        // The debouncing listener keeps rapid repeat taps from firing the handler more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCompleteBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_user_archives_back, "method 'clickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserArchivesActivity target = this.target;
        // Clearing target before releasing the views makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopView = null;
        target.mGenderView = null;
        target.mNameEt = null;
        target.mAgeView = null;
        target.mCompleteBtn = null;

        // Removes the listeners so the released views no longer hold references back to the
        // activity.
        completeBtnView.setOnClickListener(null);
        completeBtnView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
