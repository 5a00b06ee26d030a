/*
 * Shows one study room in the main list and handles taps on it. setViewShow stores the room entity
 * and fills in the cover, name, owner, user count, type, area and the live or scheduled state;
 * changeButtonState then picks the action button's text and visibility from the entity's flags.
 * For a logged-in user, tapping the action button cancels the owner's broadcast after a
 * confirmation dialog, or cancels or makes a reservation, through ApiClient. Tapping elsewhere on
 * the item fetches the room detail and opens MultHostsLiveActivity. Taps do nothing until
 * setViewShow has been given a non-null entity.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.CornerImageView;
import com.prilelio.learner.entity.ClassRoomEntity;
import com.prilelio.learner.entity.ClassRoomInfoEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.event.CreateRoomEvent;
import com.prilelio.learner.ui.activity.MultHostsLiveActivity;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.framework.login.LoginNavigator;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.dialog2.MultiHostDialog;
import g.s.a.live.user.UserKeys;
import image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 类说明：主页面直播间列表item
 */
public class MainClassroomItemView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.classroom_item_img)
    public CornerImageView mClassroomImage;
    @BindView(R.id.classroom_list_item_unopened)
    public TextView mClassroomUnOpen;
    @BindView(R.id.classroom_list_item_opened)
    public TextView mClassroomOpen;
    @BindView(R.id.classroom_list_item_my_flag)
    public TextView mClassroomMyFlag;
    @BindView(R.id.classroom_list_item_room_owner_name)
    public TextView mClassroomOwnerName;
    @BindView(R.id.classroom_list_item_room_open_time_layout)
    public LinearLayout mClassroomOpenTimeLayout;
    @BindView(R.id.classroom_list_item_room_open_time)
    public TextView mClassroomOpenTime;
    @BindView(R.id.classroom_list_item_room_unopen_img)
    public ImageView mClassroomUnopenImg;
    @BindView(R.id.classroom_list_item_room_user_num)
    public TextView mClassroomUserNum;
    @BindView(R.id.classroom_list_item_room_name)
    public TextView mClassroomName;
    @BindView(R.id.classroom_list_item_room_type)
    public TextView mClassroomRoomType;
    @BindView(R.id.classroom_list_item_room_address)
    public TextView mClassroomRoomAddress;
    @BindView(R.id.classroom_list_item_room_btn)
    public TextView mClassroomRoomBtn;

    /**
     * Kept from the constructor and used for API calls, toasts, the dialog and starting the
     * activity.
     */
    public Context context;
    /**
     * The room currently shown; it is replaced on each setViewShow call, which matters when the
     * view is reused while a request is still running.
     */
    public ClassRoomEntity roomEntity;
    /**
     * Built on the first owner-cancel tap and reused afterwards; its confirm handler reads
     * roomEntity at confirm time, so it acts on whichever room is shown then.
     */
    public MultiHostDialog cancelDialog;

    public MainClassroomItemView(Context context) {
        this(context, null);
    }

    public MainClassroomItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainClassroomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this view, and the
        // returned rootView is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_main_classroom_item, this, true);
        ButterKnife.bind(this, rootView);
        // The whole item is clickable; the action button gets the same listener in setViewShow,
        // and onClick tells the two apart by view id.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Before setViewShow, or after it was given null, taps are ignored.
        if (roomEntity == null) {
            return;
        }
        // Both kinds of tap need a logged-in user; otherwise the login screen is started and
        // nothing else happens.
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }
        switch (v.getId()) {
            case R.id.classroom_list_item_room_btn:
                // The owner-cancel check comes before the reservation flag, in the same order as
                // changeButtonState, so the action matches the button's text.
                if (roomEntity.isShowOwnerCancel()) {
                    mClassroomMyFlag.setVisibility(View.VISIBLE);
                    mClassroomRoomBtn.setText("取消直播");

                    if (cancelDialog == null) {
                        cancelDialog = new MultiHostDialog(context);
                        cancelDialog.setListener(new MultiHostDialog.MultiHostCallback() {
                            @Override
                            public void onConfirm() {
                                // The room id is read from roomEntity when the user confirms, not
                                // when the dialog was built.
                                ApiClient.deleteSubscribeStudyRoom(context, roomEntity.getRoomId(), new ApiCallback<ClassRoomInfoEntity>() {
                                    @Override
                                    public void onSuccess(ClassRoomInfoEntity classRoomInfoEntity) {
                                        ToastUtils.showToast(context, "取消成功");
                                        // The local entity is not changed here; a CreateRoomEvent
                                        // with the room id is passed to EventBus.getDefault().post instead.
                                        EventBus.getDefault().post(new CreateRoomEvent(roomEntity.getRoomId()));
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    cancelDialog.showMessage("提示", "确定取消直播吗？");
                } else if (roomEntity.isSubRoomFlag()) {
                    // Captures the tapped room so that, if the view is rebound to another room
                    // before the response arrives, the flag is still cleared on the room that was
                    // tapped.
                    final ClassRoomEntity subRoom = roomEntity;
                    ApiClient.cancelSubscribeStudyRoom(context, subRoom.getRoomId(), new ApiCallback<ClassRoomInfoEntity>() {
                        @Override
                        public void onSuccess(ClassRoomInfoEntity classRoomInfoEntity) {
                            ToastUtils.showToast(context, "取消成功");
                            subRoom.setSubRoomFlag(false);
                            // Refreshes the button only if this view still shows that room; a
                            // newer room's state is left alone.
                            if (subRoom == roomEntity) {
                                changeButtonState();
                            }
                        }
                    });
                } else {
                    // Same capture as the cancel branch: the flag is set on the tapped room even
                    // if the view has since been rebound.
                    final ClassRoomEntity subRoom = roomEntity;
                    ApiClient.subscribeStudyRoom(context, subRoom.getRoomId(), new ApiCallback<ClassRoomInfoEntity>() {
                        @Override
                        public void onSuccess(ClassRoomInfoEntity classRoomInfoEntity) {
                            ToastUtils.showToast(context, "预约成功");
                            subRoom.setSubRoomFlag(true);
                            if (subRoom == roomEntity) {
                                changeButtonState();
                            }
                        }
                    });
                }

                break;
            default:
                // The only other registered source is the item itself, so a tap anywhere outside
                // the action button opens the room.
                ApiClient.getStudyRoomDetail(context, roomEntity.getRoomId(), new ApiCallback<ClassRoomInfoEntity>() {
                    @Override
                    public void onSuccess(ClassRoomInfoEntity classRoomInfoEntity) {
                        // The detail's appid replaces the shared live app key only when it is
                        // non-empty; an empty one keeps whatever key was set before.
                        if (!StringUtils.isEmpty(classRoomInfoEntity.getAppid())) {
                            UserKeys.appKey = classRoomInfoEntity.getAppid();
                        }
                        Intent intent = new Intent(context, MultHostsLiveActivity.class);
                        // The whole detail entity goes into the Intent, so its class must be
                        // Serializable or Parcelable for this putExtra call to compile.
                        intent.putExtra("multlivekey", classRoomInfoEntity);
                        // The owner id is sent under both the broadcaster_id and user_id keys.
                        intent.putExtra("broadcaster_id", classRoomInfoEntity.getRoomOwnerId());
                        intent.putExtra("user_id", classRoomInfoEntity.getRoomOwnerId());
                        context.startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * Stores the entity before the null check, so passing null also clears the room that later
     * taps act on.
     */
    public void setViewShow(ClassRoomEntity classRoomEntity) {
        this.roomEntity = classRoomEntity;
        if (classRoomEntity == null) {
            return;
        }

        // A playFlag of 1 shows the not-yet-open label and the start time; any other value shows
        // the open label and hides the time row. INVISIBLE keeps each hidden view's space, so the
        // layout does not shift between the two states.
        if (classRoomEntity.getPlayFlag() == 1) {
            mClassroomOpen.setVisibility(View.INVISIBLE);
            mClassroomUnOpen.setVisibility(View.VISIBLE);
            mClassroomOpenTimeLayout.setVisibility(View.VISIBLE);
            mClassroomOpenTime.setText(classRoomEntity.getPlayTime());
        } else {
            mClassroomUnOpen.setVisibility(View.INVISIBLE);
            mClassroomOpen.setVisibility(View.VISIBLE);
            mClassroomOpenTimeLayout.setVisibility(View.INVISIBLE);
        }


        ImageLoader.load(context, classRoomEntity.getCoverImageUrl(), mClassroomImage);

        mClassroomName.setText(StringUtils.nullToEmpty(classRoomEntity.getRoomName()));
        mClassroomOwnerName.setText(classRoomEntity.getOwnerName());
        // Concatenating with an empty string turns the count into a String for setText.
        mClassroomUserNum.setText(classRoomEntity.getUserCount() + "");

        // GONE removes the type tag and its space when there is no room type; the area tag below
        // follows the same rule.
        if (StringUtils.isEmpty(classRoomEntity.getRoomType())) {
            mClassroomRoomType.setVisibility(View.GONE);
        } else {
            mClassroomRoomType.setVisibility(View.VISIBLE);
            mClassroomRoomType.setText(classRoomEntity.getRoomType());
        }

        if (StringUtils.isEmpty(classRoomEntity.getAreaCode())) {
            mClassroomRoomAddress.setVisibility(View.GONE);
        } else {
            mClassroomRoomAddress.setVisibility(View.VISIBLE);
            mClassroomRoomAddress.setText(classRoomEntity.getAreaCode());
        }

        changeButtonState();
        // Set on every bind; it replaces the button's previous listener rather than adding a
        // second one.
        mClassroomRoomBtn.setOnClickListener(this);
    }

    /**
     * Chooses the button state from the flags in priority order: if the owner may cancel, the mine
     * tag and the cancel-broadcast text; else if reserved, the cancel-reservation text; else if
     * roomFlag is 1, the reserve text; otherwise the button and tag are both hidden.
     */
    private void changeButtonState() {
        if (roomEntity == null) {
            return;
        }
        // Records the owner-cancel flag each time the button state is recomputed.
        CrashLogger.logBooleanFlag("changeButtonState", roomEntity.isShowOwnerCancel());
        if (roomEntity.isShowOwnerCancel()) {
            mClassroomMyFlag.setVisibility(View.VISIBLE);
            mClassroomRoomBtn.setVisibility(View.VISIBLE);
            mClassroomRoomBtn.setText("取消直播");
        } else if (roomEntity.isSubRoomFlag()) {
            mClassroomMyFlag.setVisibility(View.GONE);
            mClassroomRoomBtn.setVisibility(View.VISIBLE);
            mClassroomRoomBtn.setText("取消预约");
        } else {
            if (roomEntity.getRoomFlag() == 1) {
                mClassroomMyFlag.setVisibility(View.GONE);
                mClassroomRoomBtn.setVisibility(View.VISIBLE);
                mClassroomRoomBtn.setText("预约");
            } else {
                mClassroomMyFlag.setVisibility(View.GONE);
                mClassroomRoomBtn.setVisibility(View.GONE);
            }
        }
    }
}
