/*
 * Binds the four view fields of AddressPickerView by resource id and clears them again on unbind.
 */
package com.prilelio.learner.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.picker.PickerView;

public class AddressPickerView_ViewBinding implements Unbinder {
  private AddressPickerView target;

  @UiThread
  public AddressPickerView_ViewBinding(AddressPickerView target) {
    // With no separate source, the target view itself is searched for its child views.
    this(target, target);
  }

  @UiThread
  public AddressPickerView_ViewBinding(AddressPickerView target, View source) {
    this.target = target;

    // Each lookup is required: a missing or mistyped view fails with an exception whose message
    // uses the given field description.
    target.mProvincePickerView = Utils.findRequiredViewAsType(source, R.id.view_picker_province, "field 'mProvincePickerView'", PickerView.class);
    target.mProvinceTv = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'mProvinceTv'", TextView.class);
    target.mCityPickerView = Utils.findRequiredViewAsType(source, R.id.view_picker_city, "field 'mCityPickerView'", PickerView.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCityTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressPickerView target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProvincePickerView = null;
    target.mProvinceTv = null;
    target.mCityPickerView = null;
    target.mCityTv = null;
  }
}
