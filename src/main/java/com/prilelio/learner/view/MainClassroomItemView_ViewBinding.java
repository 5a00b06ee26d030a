/*
 * Binds the thirteen child views of a main-list study room item into the fields of
 * MainClassroomItemView and releases them again. The constructor resolves each id inside the
 * source view and assigns it with a type check. ButterKnife.bind(this, rootView) in the item view
 * reaches the two-argument constructor, with the item view itself as the source. unbind nulls
 * every field and the stored target, and it may run only once.
 */
package com.prilelio.learner.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CornerImageView;

public class MainClassroomItemView_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fields; it is set to null when unbinding.
     */
    public MainClassroomItemView target;

    @UiThread
    public MainClassroomItemView_ViewBinding(MainClassroomItemView target) {
        // With the view as its own source, the lookup searches only the item's inflated children.
        this(target, target);
    }

    @UiThread
    public MainClassroomItemView_ViewBinding(MainClassroomItemView target, View source) {
        this.target = target;

        // The cover is requested as a CornerImageView, so the layout must declare that class at
        // this id or binding throws.
        target.mClassroomImage = Utils.findRequiredViewAsType(source, R.id.classroom_item_img, "field 'mClassroomImage'", CornerImageView.class);
        target.mClassroomUnOpen = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_unopened, "field 'mClassroomUnOpen'", TextView.class);
        target.mClassroomOpen = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_opened, "field 'mClassroomOpen'", TextView.class);
        target.mClassroomMyFlag = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_my_flag, "field 'mClassroomMyFlag'", TextView.class);
        target.mClassroomOwnerName = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_room_owner_name, "field 'mClassroomOwnerName'", TextView.class);
        target.mClassroomOpenTimeLayout = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_room_open_time_layout, "field 'mClassroomOpenTimeLayout'", LinearLayout.class);
        target.mClassroomOpenTime = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_room_open_time, "field 'mClassroomOpenTime'", TextView.class);
        target.mClassroomUnopenImg = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_room_unopen_img, "field 'mClassroomUnopenImg'", ImageView.class);
        target.mClassroomUserNum = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_room_user_num, "field 'mClassroomUserNum'", TextView.class);
        target.mClassroomName = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_room_name, "field 'mClassroomName'", TextView.class);
        target.mClassroomRoomType = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_room_type, "field 'mClassroomRoomType'", TextView.class);
        target.mClassroomRoomAddress = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_room_address, "field 'mClassroomRoomAddress'", TextView.class);
        // The action button is only looked up here; its click listener is set later by
        // setViewShow.
        target.mClassroomRoomBtn = Utils.findRequiredViewAsType(source, R.id.classroom_list_item_room_btn, "field 'mClassroomRoomBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainClassroomItemView target = this.target;
        // Guards against a second unbind, because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields on the item, such as in setViewShow, throws a
        // NullPointerException, so unbind must come after the view's last use.
        target.mClassroomImage = null;
        target.mClassroomUnOpen = null;
        target.mClassroomOpen = null;
        target.mClassroomMyFlag = null;
        target.mClassroomOwnerName = null;
        target.mClassroomOpenTimeLayout = null;
        target.mClassroomOpenTime = null;
        target.mClassroomUnopenImg = null;
        target.mClassroomUserNum = null;
        target.mClassroomName = null;
        target.mClassroomRoomType = null;
        target.mClassroomRoomAddress = null;
        target.mClassroomRoomBtn = null;
    }
}
