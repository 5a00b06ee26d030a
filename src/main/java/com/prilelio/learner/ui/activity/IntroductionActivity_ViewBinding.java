/*
 * Binds IntroductionActivity's introduction field to the et_introduction EditText and clears it on
 * unbind. The search starts from the window's decor view unless another root is given. A missing
 * view, or one of another type, fails at bind time with the field named in the message. A second
 * unbind throws.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class IntroductionActivity_ViewBinding implements Unbinder
{
    public IntroductionActivity target;

    @UiThread
    public IntroductionActivity_ViewBinding(IntroductionActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntroductionActivity_ViewBinding(IntroductionActivity target, View source)
    {
        this.target = target;

        target.introduction = Utils.findRequiredViewAsType(source, R.id.et_introduction, "field 'introduction'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        IntroductionActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.introduction = null;
    }
}
