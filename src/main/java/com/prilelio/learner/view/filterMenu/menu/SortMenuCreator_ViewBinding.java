/*
 * Binds SortMenuCreator's mRecyclerView from source when constructed and clears it on unbind.
 */
package com.prilelio.learner.view.filterMenu.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class SortMenuCreator_ViewBinding implements Unbinder {

    public SortMenuCreator target;

    @UiThread
    public SortMenuCreator_ViewBinding(SortMenuCreator target, View source){
        this.target = target;
        // Throws if the recycler id is absent from source.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_lessons_filter_sort, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SortMenuCreator target = this.target;
        // unbind can succeed only once, because a second call finds target null and throws.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
    }
}
