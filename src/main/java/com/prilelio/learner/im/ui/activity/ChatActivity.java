/*
 * Opens a one-to-one chat with the peer named in the launch bundle and hosts an ImChatFragment for
 * it. Starting a session marks the peer as the current chat in ChatInstance, refreshes the title,
 * reloads conversations, marks the peer read and posts the unread count. onResume restarts the
 * session when a different peer arrives, and connection events can close the screen. The current
 * chat id is cleared when the screen finishes.
 */
package com.prilelio.learner.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.permission.PermissionRequester;
import app.activity2.StatusBarUtils;
import app.activity2.ToastUtils;
import app.chat.notify.ChatUserCache;
import app.chat.notify.ConversationHelper;
import app.im.init.ImManager;
import app.im.chat.ImChatFragment;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.im.R;
import com.prilelio.learner.im.base.IMBaseActivity;
import com.prilelio.learner.im.entity.ChatInstance;
import com.prilelio.learner.im.entity.event.ChatConnectStateEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面
 */
public class ChatActivity extends IMBaseActivity {

    public static final String TAG = ChatActivity.class.getSimpleName();

    public static final String USER_ID_KEY = "userId";
    public static final String NICK_NAME_KEY = "nickNameKey";
    public static final String HEAD_KEY = "headKey";

    public View topView;
    public TextView titleView;
    public ImChatFragment chatFragment;
    public ConversationHelper chatPresenter;

    public String chatUserId;
    public String nickName;

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_activity_chat;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);

        chatPresenter = new ConversationHelper();
        // The chat opens whether or not the permission is granted. Denial and permanent denial
        // both only show the same toast.
        PermissionRequester.requestPermissions(this, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // 权限已授予，可以开始录音了
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtils.showToast(context, "\u5f55\u97f3\u6743\u9650\u88ab\u62d2\u7edd\uff0c\u5c06\u65e0\u6cd5\u4f7f\u7528\u8bed\u97f3\u529f\u80fd");
            }

            @Override
            public void onPermanentlyDenied(List<String> permanentlyDeniedPermissions) {
                ToastUtils.showToast(context, "\u5f55\u97f3\u6743\u9650\u88ab\u62d2\u7edd\uff0c\u5c06\u65e0\u6cd5\u4f7f\u7528\u8bed\u97f3\u529f\u80fd");
            }
        }, "android.permission.RECORD_AUDIO");

        startChatSession();
        showChatFragment();
    }

    @Override
    public void initView() {
        topView = findViewById(R.id.view_chat_top);
        titleView = (TextView) findViewById(R.id.tv_chat_title);
        // This method is also called from startChatSession, so the title follows the nickname
        // after a peer switch. A missing nickname blanks the title rather than leaving stale text.
        if (!StringUtils.isEmpty(nickName)) {
            titleView.setText(nickName);
        } else {
            titleView.setText("");
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_chat_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(context);
    }

    @Override
    public void onDestroy() {
        // Resetting the id means ChatMessageEvent.isCurrentChat returns false for this peer once
        // the screen is gone.
        ChatInstance.getInstance().setCurrentChatId("");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it shows toasts and finishes the activity. Only the
     * other-device and user-removed states close the chat. Connected, disconnect and no-network
     * states fall through and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatConnectStateEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getConnectState()) {
            case ChatConnectStateEvent.STATE_OTHER_DEVICE:
                ToastUtils.showToast(context, "\u8d26\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
                finish();
                break;
            case ChatConnectStateEvent.STATE_USER_REMOVE:
                ToastUtils.showToast(context, "\u65e0\u6548\u8d26\u53f7");
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Extras are read again on every resume. When there are none, chatUserId and nickName keep
        // their earlier values.
        if (this.getIntent().getExtras() != null) {
            chatUserId = this.getIntent().getExtras().getString(USER_ID_KEY);
            nickName = this.getIntent().getExtras().getString(NICK_NAME_KEY);
        }
        String currentUser = ChatInstance.getInstance().getCurrentChatId();
        // Switches only when a chat is already marked current and it belongs to a different peer.
        // For example, current "a" with extras "b" restarts the session for "b" and points the
        // fragment at it. Current "b", or an empty current id, changes nothing.
        if (!StringUtils.isEmpty(currentUser) && !currentUser.equals(chatUserId)) {
            startChatSession();
            chatFragment.switchChatUser(chatUserId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isFinishing()) {
            //finish时才会重置为空，防止屏幕旋转时重新创建
            ChatInstance.getInstance().setCurrentChatId("");
        }
    }

    @Override
    public void loadBundleData(Bundle bundle) {
        chatUserId = bundle.getString(USER_ID_KEY);
        nickName = bundle.getString(NICK_NAME_KEY);
        String headUrl = bundle.getString(HEAD_KEY);
        ChatUserCache.getInstance().cacheUser(context, chatUserId, headUrl, nickName, true);
    }

    private void startChatSession() {
        ChatInstance.getInstance().setCurrentChatId(chatUserId);
        initView();
        ImManager.getInstance().getImHelper().loadConversations();
        // Read marking comes before the unread count is posted, so the count is taken after this
        // chat has been marked read.
        chatPresenter.markRead(chatUserId);
        chatPresenter.postUnreadCount();
    }

    private void showChatFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (chatFragment != null) {
            ft.remove(chatFragment);
        }
        // Each call builds a fresh fragment and first removes any previous one, so the container
        // holds one chat fragment. The new fragment gets chat type 1 and the peer id as arguments.
        chatFragment = new ImChatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        bundle.putString("userId", chatUserId);
        chatFragment.setArguments(bundle);
        ft.add(R.id.layout_chat_contain, chatFragment).commit();
    }
}
