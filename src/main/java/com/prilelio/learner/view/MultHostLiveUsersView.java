/*
 * Shows a horizontal bar with up to four member avatars and the member count for a live room, and
 * opens a member-list dialog when the bar is tapped. loadRoom stores the room settings and fetches
 * the member list through ApiClient. loadRoomWithUsers draws the bar from a list the caller
 * supplies. Both paths end in updateTopUsers, which fills the avatars and shows the dialog only
 * when isExpanded is set. onClick sets isExpanded and fetches again, so the dialog opens only
 * after fresh data arrives.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.RoomUserListEntity;

import image.ImageRequest;
import app.activity2.CrashLogger;
import app.classroom.create.MultiHostUsersDialog;
import app.network.callback.ApiCallback;
import app.network.api.ApiClient;

import java.util.HashMap;
import java.util.List;

/**
 * 直播 -- 成员列表控件
 */
public class MultHostLiveUsersView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for inflation, image requests, the API call and building the dialog, so it must stay
     * valid as long as callbacks can still arrive.
     */
    public Context context;

    /**
     * 是否点击展开
     */
    public boolean isExpanded = false;

    //头像
    @BindView(R.id.iv_live_multhost_head_user_icon1)
    public ImageView mTopUserIcon1;
    @BindView(R.id.iv_live_multhost_head_user_icon2)
    public ImageView mTopUserIcon2;
    @BindView(R.id.iv_live_multhost_head_user_icon3)
    public ImageView mTopUserIcon3;
    @BindView(R.id.iv_live_multhost_head_user_icon4)
    public ImageView mTopUserIcon4;

    /**
     * 直播间成员数量
     */
    @BindView(R.id.iv_live_multhost_app_member_count)
    public TextView mMemberCountTv;

    /**
     * 直播间id
     */
    public String roomId;
    /**
     * 是否是直播间主持人
     */
    public boolean isHost;
    /**
     * 允许的最大人数
     */
    public int maxUsers = 0;
    //直播间成员对象实体类
    public RoomUserListEntity roomUserListEntity;
    //直播间成员预览Dialog
    public MultiHostUsersDialog userListDialog;

    //直播间成员信息map
    public HashMap<String, String> roomUserInfoMap = new HashMap<>();

    public MultHostLiveUsersView(Context context) {
        this(context, null);
    }

    public MultHostLiveUsersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultHostLiveUsersView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_white));
        setBackgroundResource(R.color.color_303030);

        // Passing attachToRoot as true adds the layout's children to this view. Binding in the
        // next line must come after this, because it looks the ids up among those children.
        LayoutInflater.from(this.context).inflate(R.layout.view_muliti_host_title_users, this, true);
        ButterKnife.bind(this, this);

        // The whole bar is one click target, and any tap goes to onClick.
        setOnClickListener(this);

    }


    /**
     * Returns the same map that the fetch callback writes into, so a caller holding it sees later
     * refreshes.
     */
    public HashMap<String, String> getRoomUserInfo() {
        return roomUserInfoMap;
    }

    /**
     * 加载直播间
     */
    public void loadRoom(String roomId, boolean isHost, int maxUsers) {

        // When StringUtils.isEmpty(roomId) is true, nothing changes, including the previous roomId and
        // isExpanded.
        if (StringUtils.isEmpty(roomId)) {
            return;
        }
        // isExpanded is cleared so that the first fetch for a room draws the bar without opening
        // the dialog.
        this.roomId = roomId;
        this.isHost = isHost;
        this.maxUsers = maxUsers;
        isExpanded = false;
        fetchRoomUsers();

    }

    /**
     * 直接加载直播间数据
     */
    public void loadRoomWithUsers(String roomId, boolean isHost, int maxUsers, List<RoomUserListEntity.RoomUserInfo> users, int userCount) {
        if (StringUtils.isEmpty(roomId)) {
            return;
        }
        this.roomId = roomId;
        this.isHost = isHost;
        this.maxUsers = maxUsers;
        isExpanded = false;
        // No request is made here; roomUserListEntity and roomUserInfoMap keep whatever an earlier
        // fetch left in them. The integer count becomes the label text, for example 12 becomes
        // "12".
        updateTopUsers(users, String.valueOf(userCount));
    }


    /**
     * 获取直播间成员
     */
    private void fetchRoomUsers() {
        ApiClient.getStudyRoomUserList(context, roomId, new ApiCallback<RoomUserListEntity>() {
            @Override
            public void onSuccess(RoomUserListEntity response) {
                //保存数据到成员列表对象
                try {
                    // The bar is drawn before the map loop, so it refreshes even if the loop below
                    // throws.
                    roomUserListEntity = response;
                    updateTopUsers(roomUserListEntity.getStudyRoomUserList(), roomUserListEntity.getStudyRoomUserCount());
                    // A dialog that is already open gets the new list in place. It is not rebuilt.
                    if (userListDialog != null && userListDialog.isDialogShowing()) {
                        userListDialog.updateUserList(true, response.getStudyRoomUserList());
                    }

                    // Keys are the user id as text. A repeated id overwrites its name, and ids
                    // from earlier fetches that are not in this response stay in the map.
                    for (RoomUserListEntity.RoomUserInfo roomUserInfo : roomUserListEntity.getStudyRoomUserList()) {
                        roomUserInfoMap.put(roomUserInfo.getUserId() + "", roomUserInfo.getUserName());
                        CrashLogger.infoLog("--刷新用户map--", "userID = " + roomUserInfo.getUserId() + " UserName = " + roomUserInfo.getUserName());
                    }
                } catch (Exception e) {

                }
            }

            // On failure the icons, the count and isExpanded stay as they were.
            @Override
            public void onFailure(Context context, String errorCode, String msg) {
            }
        });
    }


    /**
     * 更新用户头像和成员数量
     */
    private void updateTopUsers(List<RoomUserListEntity.RoomUserInfo> userInfos, String userCount) {
        // A null list leaves the count and all four icons untouched.
        if (userInfos == null) {
            return;
        }
        int topUserCount = userInfos.size();

        mMemberCountTv.setText(userCount);
        //设置默认头像
        mTopUserIcon4.setImageResource(R.mipmap.icon_header_default);
        mTopUserIcon3.setImageResource(R.mipmap.icon_header_default);
        mTopUserIcon2.setImageResource(R.mipmap.icon_header_default);
        mTopUserIcon1.setImageResource(R.mipmap.icon_header_default);


        //只展示4位直播间成员
        topUserCount = topUserCount > 4 ? 4 : topUserCount;
        // The cases have no breaks and fall through. With 6 users the count is clamped to 4, so
        // icon4 gets userInfos.get(3), then icon3, icon2 and icon1. With 2 users only icon2 and
        // icon1 are loaded.
        switch (topUserCount) {
            case 4:
                mTopUserIcon4.setVisibility(VISIBLE);
                ImageRequest.with(context)
                        .setModel(userInfos.get(3).getFaceUrl())
                        .into(mTopUserIcon4);
            case 3:
                mTopUserIcon3.setVisibility(VISIBLE);
                ImageRequest.with(context)
                        .setModel(userInfos.get(2).getFaceUrl())
                        .into(mTopUserIcon3);
            case 2:
                mTopUserIcon2.setVisibility(VISIBLE);
                ImageRequest.with(context)
                        .setModel(userInfos.get(1).getFaceUrl())
                        .into(mTopUserIcon2);
            case 1:
                mTopUserIcon1.setVisibility(VISIBLE);
                ImageRequest.with(context)
                        .setModel(userInfos.get(0).getFaceUrl())
                        .into(mTopUserIcon1);
            default:
                break;
        }

        if (isExpanded) {
            // The dialog is built once, with this first list, room id, host flag and limit. Later
            // fetches reach it through updateUserList in fetchRoomUsers.
            if (userListDialog == null) {
                userListDialog = new MultiHostUsersDialog(context);
                userListDialog.setUserData(userInfos,roomId,isHost,maxUsers);
            }
            userListDialog.showDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // This must be set before the fetch, because updateTopUsers reads it when the response
        // arrives.
        isExpanded = true; // 刷新后展示成员列表

        //更新成员列表
        fetchRoomUsers();
    }

}
