/*
 * Binds ConversationItemView's views and click handlers by id, and undoes that binding in unbind.
 * The constructor fills the target's seven view fields and wires two clickable views to clickDelTv
 * and clickItem. It keeps those two views in delView and itemView so that unbind can detach their
 * listeners. unbind can succeed only once, because it clears target and a second call then throws.
 */
package com.prilelio.learner.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.recyclerView.swipeMenu.SwipeMenuLayout;

public class ConversationItemView_ViewBinding implements Unbinder {
  public ConversationItemView target;

  public View delView;

  public View itemView;

  @UiThread
  public ConversationItemView_ViewBinding(ConversationItemView target) {
    // The view is also the root searched for ids, which matches ConversationItemView binding
    // against its own inflated tree.
    this(target, target);
  }

  @UiThread
  public ConversationItemView_ViewBinding(final ConversationItemView target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the library's error when the id cannot be found or
    // has the wrong type.
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.view_item_conversation_swipe_menu, "field 'mMenuLayout'", SwipeMenuLayout.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_conversation_item_image, "field 'mHeadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_conversation_item_title, "field 'mNameTv'", TextView.class);
    target.mContextTv = Utils.findRequiredViewAsType(source, R.id.tv_conversation_item_content, "field 'mContextTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_conversation_item_time, "field 'mTimeTv'", TextView.class);
    // mFlagView is a plain View, so it is looked up without a type cast.
    target.mFlagView = Utils.findRequiredView(source, R.id.view_conversation_unread_flag, "field 'mFlagView'");
    target.mFlagCountTv = Utils.findRequiredViewAsType(source, R.id.tv_conversation_unread_flag_count, "field 'mFlagCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_item_conversation_del, "method 'clickDelTv'");
    // The view is kept so unbind can remove the listener that is set next.
    delView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so a quick
    // double tap does not delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelTv(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_conversation_root, "method 'clickItem'");
    // The root is kept for the same reason as delView.
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationItemView target = this.target;
    // A second unbind finds target cleared and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the target's fields, which marks the binding as used even if a
    // later step throws.
    this.target = null;

    target.mMenuLayout = null;
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mContextTv = null;
    target.mTimeTv = null;
    target.mFlagView = null;
    target.mFlagCountTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the target.
    delView.setOnClickListener(null);
    delView = null;
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
