/*
 * Binds the top bar, add button and back button of ImageListActivity under the given root, which
 * is the decor view by default; the recycler view is fetched separately by findRecyclerView.
 * unbind sets the three fields to null and throws on a second call.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

public class ImageListActivity_ViewBinding implements Unbinder {
  public ImageListActivity target;

  @UiThread
  public ImageListActivity_ViewBinding(ImageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageListActivity_ViewBinding(ImageListActivity target, View source) {
    this.target = target;

    // The top view is bound without a type cast because the field is declared as a plain View.
    target.mTopView = Utils.findRequiredView(source, R.id.image_list_top_view, "field 'mTopView'");
    target.mAddView = Utils.findRequiredViewAsType(source, R.id.image_list_add_view, "field 'mAddView'", ImageView.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.image_list_back_view, "field 'mBackView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mAddView = null;
    target.mBackView = null;
  }
}
