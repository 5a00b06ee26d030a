/*
 * Connects SelectUserAddressActivity to its layout by finding the recycler, search box and
 * location view by id and storing them in the activity's fields. Unbind clears those fields again.
 * The one-argument constructor searches the window's decor view, so the activity's content must
 * already be inflated.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.view.ShowLocationView;

public class SelectUserAddressActivity_ViewBinding implements Unbinder {
    public SelectUserAddressActivity target;

    @UiThread
    public SelectUserAddressActivity_ViewBinding(SelectUserAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectUserAddressActivity_ViewBinding(SelectUserAddressActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception quoting the field description if the id is absent or
        // the view has another type, so a layout change shows up here rather than as a later null.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.address_selector_recycler, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.address_selector_edit, "field 'mSearchEt'", EditText.class);
        target.mShowLocationView = Utils.findRequiredViewAsType(source, R.id.view_select_address_show_location, "field 'mShowLocationView'", ShowLocationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectUserAddressActivity target = this.target;
        // A second unbind reaches this throw, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSearchEt = null;
        target.mShowLocationView = null;
    }
}
