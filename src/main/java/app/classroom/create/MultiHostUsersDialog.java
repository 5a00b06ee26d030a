/*
 * Shows a bottom-sheet list of the study room's users, filled either from a list handed in
 * beforehand or from a server fetch of the room's user list. The dialog, its views and the adapter
 * are built on the first showDialog and all read the one userList, which is changed in place and
 * followed by notifyDataSetChanged. Pull-down refresh and the first show go through loadUsers,
 * whose callbacks end in updateUserList or refreshView; both stop the spinner and rewrite the
 * counter. setUserData should come before showDialog so the fetch has a roomId and the rows know
 * the owner flags. For the owner, each other user's row offers actions that send realtime text
 * messages and call server APIs.
 */
package app.classroom.create;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.RoomUserListEntity;

import app.dialog.AppDialog;
import app.activity2.ToastUtils;
import app.framework.view.RefreshFooter;
import app.live.im.MessageSender;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import app.ui.recycler.holder.ViewCacheHolder;
import image.ImageLoader;

import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 自习室成员弹窗
 */
public class MultiHostUsersDialog implements PullToRefreshRecyclerView.OnPullToRefreshListener {

    public static final String TAG = "m";
    public Context context;
    public AppDialog dialog; //弹窗
    public PullToRefreshRecyclerView recyclerView; //列表控件
    public TextView countView; //当前麦位数
    /**
     * The adapter is given this same list object, so every update clears and refills it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    public List<RoomUserListEntity.RoomUserInfo> userList = new ArrayList<>(); //数据源
    public UserListAdapter adapter; //适配器
    /**
     * Set only in showDialog; isDialogShowing asks the dialog itself instead of reading this flag.
     */
    public boolean isVisible = false; //弹窗是否显示
    /**
     * Together with ownerUserId this decides in bindItem whether a row gets the owner action bar:
     * only when the viewer is the owner and the row is not the owner's own.
     */
    public boolean isOwner; //是否是房主
    public int ownerUserId = 0; //房主id
    public String roomId; //房间id
    public OnSeatChangeListener listener; //麦位数变化的事件监听器

    /**
     * 监听器的接口类定义
     */
    public interface OnSeatChangeListener {
        void onSeatChanged(int num);
    }

    /**
     * 构造方法
     */
    public MultiHostUsersDialog(Context context) {
        this.context = context;
    }

    /**
     * 设置麦上用户
     */
    public void setUserList(List<RoomUserListEntity.RoomUserInfo> data) {
        // A null list leaves the current entries untouched, while an empty list clears them.
        if (data == null) {
            return;
        }
        userList.clear();
        userList.addAll(data);
    }

    /**
     * 显示弹窗
     */
    public void showDialog() {
        // The dialog is built once per instance; after dismissDialog nulls it, the next show
        // builds new views and a new adapter over the same userList.
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_multi_host_users_dialog)
                    .setFullWidth()
                    .setFromBottom(true)
                    .create();
            recyclerView = (PullToRefreshRecyclerView) dialog.findViewById(R.id.recycler_multi_host_users_list);
            countView = (TextView) dialog.findViewById(R.id.dialog_multi_host_users_count);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new UserListAdapter(context, userList, new UserLayoutProvider());
            recyclerView.setAdapter(adapter);
            recyclerView.setRefreshEnable(true);
            // A load-more footer is attached but loading stays off, so only pull-down refresh is
            // available from the list.
            recyclerView.addLoadViewCreator(new RefreshFooter());
            recyclerView.setLoadEnable(false);
            recyclerView.setOnPullToRefreshListener(this);
        }
        // An empty list, or one holding only the placeholder, starts a fetch, whose callbacks fill
        // the list or add the placeholder; otherwise the list given earlier is shown as is.
        if (userList == null || userList.size() == 0 || userList.get(0).getItemType() != 0) {
            loadUsers(true, false, true);
        } else {
            adapter.notifyDataSetChanged();
        }
        isVisible = true;
        dialog.show();
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        // Nulling the dialog forces a full rebuild of the views and adapter on the next
        // showDialog.
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 设置用户数据
     */
    public void setUserData(List<RoomUserListEntity.RoomUserInfo> users, String roomId, boolean isOwner, int ownerId) {
        // Unlike setUserList there is no null check here; a null users list makes ArrayList.addAll
        // throw.
        userList.clear();
        userList.addAll(users);
        this.roomId = roomId;
        this.isOwner = isOwner;
        this.ownerUserId = ownerId;
    }

    /**
     * 设置麦位变化监听
     */
    public void setOnSeatChangeListener(OnSeatChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 弹窗列表项
     */
    public class UserListAdapter extends BaseRecyclerAdapter<RoomUserListEntity.RoomUserInfo> {
        public UserListAdapter(Context c, List<RoomUserListEntity.RoomUserInfo> d, ItemViewTypeProvider<RoomUserListEntity.RoomUserInfo> p) {
            super(c, d, p);
        }

        /**
         * 添加数据到UI展示
         */
        @Override
        public void bindItem(ViewCacheHolder holder, int position, RoomUserListEntity.RoomUserInfo info) {
            // Rows whose item type is not 0 are placeholders that use the empty-state layout and
            // lack the views below, so binding stops here.
            if (info.getItemType() != 0) {
                return;
            }
            //头像处理
            ImageView headiamge = (ImageView) holder.findView(R.id.iv_item_multihost_user_headimg);
            ImageLoader.loadWithPlaceholder(context, info.getFaceUrl(), headiamge, com.hyphenate.easeui.R.mipmap.icon_header_default);
            //文字处理
            holder.setText(R.id.tv_item_multihost_user_name, StringUtils.nullToEmpty(info.getUserName()));
            TextView studyTime = (TextView) holder.findView(R.id.tv_item_multihost_user_time);
            studyTime.setText(info.getStudyHour());

            //直播标签显示
            boolean isLive = info.getVideoUserFlag();
            holder.findView(R.id.tv_item_multihost_onlive).setVisibility(isLive ? View.VISIBLE : View.INVISIBLE);

            //房主操作栏
            LinearLayout owerbtn = (LinearLayout) holder.findView(R.id.tv_item_multihost_user_ownerbtn);
            // Non-owners and the owner's own row get no action bar, and returning early means no
            // click listeners are attached for them.
            if (!isOwner || info.getUserId() == ownerUserId) {
                owerbtn.setVisibility(View.GONE);
                return;
            } else {
                owerbtn.setVisibility(View.VISIBLE);
            }

            TextView offLiveView = (TextView) holder.findView(R.id.tv_item_multihost_user_offlive);
            // The stop-live button appears only for rows flagged live. On click it hides itself
            // and sends a text made of a fixed prefix and the user id, e.g. user 42 gives
            // "multi_host_5%&42"; the row's live flag is left as it was.
            if (isLive) {
                offLiveView.setVisibility(View.VISIBLE);
                offLiveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        offLiveView.setVisibility(View.GONE);
                        RtmMessage message = MessageSender.getInstance().createTextMessage("multi_host_5%&" + info.getUserId());
                        MessageSender.getInstance().sendMessageSilently(message);
                    }
                });
            } else {
                offLiveView.setVisibility(View.GONE);
            }

            TextView offMessageView = (TextView) holder.findView(R.id.tv_item_multihost_user_offmessage);
            // Selected state and label both follow the mute flag: a muted user shows "解禁", an
            // unmuted one "禁言".
            offMessageView.setSelected(info.isMute());
            offMessageView.setText(info.isMute() ? "解禁" : "禁言");
            offMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local flag flips first, then a message with a prefix chosen by the new
                    // state is sent, then the server is told; the local flag is not set back
                    // whatever the server replies.
                    info.setMute(!info.isMute());
                    if(info.isMute()) {
                        offMessageView.setText("解禁");
                        RtmMessage message = MessageSender.getInstance().createTextMessage("multi_host_6%&" + info.getUserId());
                        MessageSender.getInstance().sendMessageSilently(message);
                    } else {
                        offMessageView.setText("禁言");
                        RtmMessage message = MessageSender.getInstance().createTextMessage("multi_host_8%&" + info.getUserId());
                        MessageSender.getInstance().sendMessageSilently(message);
                    }
                    offMessageView.setSelected(info.isMute());
                    requestUserStatus(info.getUserId(), info.isMute());
                }
            });

            TextView offRoomView = (TextView) holder.findView(R.id.tv_item_multihost_user_offroom);
            offRoomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The removal broadcast is sent only after the server reports success; the
                    // row is then removed from the list.
                    ApiClient.leaveStudyRoom(context, roomId, info.getUserId(), 2, new ApiCallback<Object>() {
                        @Override
                        public void onRequestSuccess(Context context, String code) {
                            super.onRequestSuccess(context, code);
                            RtmMessage message = MessageSender.getInstance().createTextMessage("multi_host_7%&" + info.getUserId());
                            MessageSender.getInstance().sendMessageSilently(message);
                            // On success the row object is removed and the counter switches to the
                            // "N 人" form, e.g. four users left reads "4 人".
                            userList.remove(info);
                            adapter.notifyDataSetChanged();
                            countView.setText(userList.size() + " 人");
                        }
                    });
                }
            });
        }
    }

    /**
     * 用户列表布局类型
     */
    public class UserLayoutProvider implements ItemViewTypeProvider<RoomUserListEntity.RoomUserInfo> {
        @Override
        public int getViewType(RoomUserListEntity.RoomUserInfo item, int position) {
            // Item type 0 marks a real user row; any other value gets the empty-state layout used
            // by the placeholder.
            if (item.getItemType() == 0) {
                return R.layout.layout_multi_host_users_item;
            } else {
                return R.layout.layout_item_works_comment_no_data;
            }
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoad() {
        // Load-more passes isRefresh false, so fetched users are appended instead of replacing the
        // list.
        loadUsers(false, false, false);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down refresh passes isRefresh true, so fetched users replace the whole list.
        loadUsers(true, false,false);
    }

    /**
     * 停止刷新
     */
    private void finishPullToRefresh(boolean isRefresh) {
        // recyclerView is null until the first showDialog, so a callback arriving earlier does
        // nothing here.
        if(recyclerView != null) {
            if(isRefresh) {
                recyclerView.stopRefresh();
            } else {
                recyclerView.stopLoad();
            }
        }
    }

    /**
     * 刷新当前UI显示
     */
    public void refreshView(boolean isRefresh) {
        // An empty list gets one placeholder row so the empty-state layout shows. The placeholder
        // is not counted, so the counter reads "当前麦位：0/9".
        if(userList.size() == 0) {
            addPlaceholder();
            adapter.notifyDataSetChanged();
        }
        if(recyclerView != null) {
            if(isRefresh) {
                recyclerView.stopRefresh();
            } else {
                recyclerView.stopLoad();
            }
        }
        // A lone placeholder counts as 0; otherwise every entry counts, e.g. three users read
        // "当前麦位：3/9".
        int seats = userList.size() == 1 && userList.get(0).getItemType() != 0 ? 0 : userList.size();
        countView.setText("当前麦位：" + seats + "/9");
    }

    /**
     * 添加占位item
     */
    private void addPlaceholder() {
        userList.clear();
        RoomUserListEntity.RoomUserInfo placeholder = new RoomUserListEntity.RoomUserInfo("");
        placeholder.setItemType(1); //设置占位item
        userList.add(placeholder);
    }

    /**
     * 加载用户数据
     * @param isRefresh 是否是刷新
     * @param selectFirst 加载成功后是否滚动到第一项
     */
    private void loadUsers(boolean isRefresh, boolean selectFirst, boolean showEmpty) {
        // The room id comes from setUserData. Failure and error keep the current list and go to
        // refreshView, which adds the placeholder only if the list is empty.
        ApiClient.getStudyRoomUserList(context, roomId, new ApiCallback<RoomUserListEntity>() {
            @Override
            public void onFailure(Context context, String code, String httpMsg) {
                refreshView(isRefresh);
            }

            @Override
            public void onError(Context context, String errMsg, String errCode) {
                refreshView(isRefresh);
            }

            @Override
            public void onSuccess(RoomUserListEntity entity) {
                // On refresh, a missing or empty result empties the list and shows the placeholder;
                // on load-more it only stops the spinner.
                if(entity == null || entity.getStudyRoomUserList() == null || entity.getStudyRoomUserList().size() == 0) {
                    ToastUtils.showToast(context, "没有自习人员");
                    if (isRefresh) {
                        userList.clear();
                        refreshView(isRefresh);
                    } else {
                        finishPullToRefresh(isRefresh);
                    }
                } else {
                    updateUserList(isRefresh, entity.getStudyRoomUserList());
                    if (selectFirst) {
                        if (userList.size() > 0) {
                            recyclerView.moveToPosition(0);
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求禁言或解禁状态
     * @param userId 目标用户id
     * @param status 是否禁言
     */
    private void requestUserStatus(int userId, boolean status) {
        // Only onSuccess is overridden and it just defers to the base class, so the reply never
        // changes the list or the mute flag.
        ApiClient.banSpeak(context, userId, roomId, status, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
            }
        });
    }

    /**
     * 刷新数据
     * @param isRefresh 是否是刷新动作
     * @param users 新的用户数据
     */
    public void updateUserList(boolean isRefresh, List<RoomUserListEntity.RoomUserInfo> users) {
        // Refresh replaces the list, load-more appends; a placeholder already in the list is
        // removed only on refresh.
        if (isRefresh) {
            userList.clear();
        }
        if (users != null) {
            userList.addAll(users);
        }
        // Every entry is counted here, with no placeholder check like the one in refreshView.
        countView.setText(userList.size() + " 人");
        adapter.notifyDataSetChanged();
        finishPullToRefresh(isRefresh);
    }

    /**
     * 弹窗是否在显示
     */
    public boolean isDialogShowing() {
        // False before the first show and after dismissDialog, since both leave the field null.
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }
}
