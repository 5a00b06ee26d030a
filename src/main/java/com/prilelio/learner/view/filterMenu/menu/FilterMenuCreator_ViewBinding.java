/*
 * Connects FilterMenuCreator to its inflated layout. The constructor looks up the two required
 * RecyclerViews and the cancel and confirm buttons in source, then routes button clicks to
 * clickCancelBtn and clickConfirmBtn. unbind undoes all of this and can succeed only once.
 */
package com.prilelio.learner.view.filterMenu.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class FilterMenuCreator_ViewBinding implements Unbinder {

    public FilterMenuCreator target;
    public View cancelView;
    public View confirmView;

    @UiThread
    public FilterMenuCreator_ViewBinding(FilterMenuCreator target, View source){
        this.target = target;
        // The findRequired lookups throw when an id is absent from source, so the layout must
        // contain all four ids.
        target.mLeftRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_lessons_filter_filter_left,"field 'mLeftRecyclerView'",RecyclerView.class);
        target.mRightRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_lessons_filter_filter_right,"field 'mRightRecyclerView'",RecyclerView.class);
        View view = Utils.findRequiredView(source,R.id.tv_lessons_filter_filter_cancel_btn,"method 'clickCancelBtn'");
        this.cancelView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // run cancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancelBtn(p0);
            }
        });
        View view1 = Utils.findRequiredView(source,R.id.tv_lessons_filter_filter_confirm_btn,"method 'clickConfirmBtn'");
        this.confirmView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirmBtn(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FilterMenuCreator target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // twice.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLeftRecyclerView = null;
        target.mRightRecyclerView = null;
        // Listeners are removed before the views are dropped, so the buttons no longer hold
        // anonymous listeners that reference target.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
