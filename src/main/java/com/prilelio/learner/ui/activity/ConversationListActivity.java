/*
 * Shows the user's chat conversations below a fixed system-notice header, inside a
 * swipe-to-refresh layout. Local conversations come from ConversationManager and the latest system
 * notice comes from ApiClient; the two load independently. loadingCount counts unfinished loads,
 * so the refresh spinner stops only after the last one reports through finishLoading.
 * Conversations reload on resume, on refresh and on each incoming chat message. EventBus events
 * also close the screen on two connection states and clear the notice's unread mark, and tapping a
 * row opens a chat through a lazily created ChatLoginHelper.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.baselibrary.view.recyclerView.wrap.WrapRecyclerView;
import com.prilelio.learner.entity.ConversationEntity;
import com.prilelio.learner.entity.SysMsgEntity;
import com.prilelio.learner.entity.event.SysMsgEvent;
import com.prilelio.learner.im.entity.event.ChatConnectStateEvent;
import com.prilelio.learner.im.entity.event.ChatLoginEvent;
import com.prilelio.learner.im.entity.event.ChatMessageEvent;
import com.prilelio.learner.view.ConversationItemView;

import app.activity2.CrashLogger;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.recycler.holder.ViewCacheHolder;
import app.evdarix.ChatLoginHelper;
import app.shared.lib.chat.ConversationManager;
import app.chat.notify.ChatUserCache;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 聊天会话列表
 */
public class ConversationListActivity extends AppBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = ConversationListActivity.class.getSimpleName();
    @BindView(R.id.view_refresh_layout_conversation)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_conversation_list)
    public WrapRecyclerView mRecyclerView;
    /**
     * Lives in the list header, not in conversations, and is updated directly by loadSysMessage
     * and SysMsgEvent.
     */
    public ConversationItemView sysConversationView;//系统消息item
    public List<ConversationEntity> conversations = new ArrayList<>();
    public ConversationAdapter adapter;

    public ConversationManager conversationManager;
    /**
     * Created on the first row tap and released in onDestroy; while null, chat login events are
     * ignored.
     */
    public ChatLoginHelper chatHelper;
    /**
     * True from the start of loadConversations until its callback runs; a call made meanwhile
     * returns at once, so that reload is skipped.
     */
    public boolean loading;//本次加载动作，总开关
    /**
     * Shared by the conversation and system-notice loads: each start adds one and each
     * finishLoading takes one away.
     */
    public int loadingCount;//loading中还有子动作没有完成

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation_list;
    }

    @Override
    public String getTitleText() {
        return "我的消息";
    }

    @Override
    public void onSetup() {
        // Paired with the unregister in onDestroy, which bounds when the four onEvent handlers can
        // run.
        EventBus.getDefault().register(this);

        conversationManager = new ConversationManager(context);
        ChatUserCache.getInstance().initCache(context);
        //查询该账户的系统消息
        loadSysMessage();
    }

    @Override
    public void initData() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.color_theme);
        // Shows the spinner when the screen opens; finishLoading hides it once loadingCount
        // reaches zero.
        mRefreshLayout.autoRefresh();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ConversationAdapter(context, conversations, R.layout.layout_item_conversation);
        mRecyclerView.setAdapter(adapter);

        // The header must be added before sysConversationView is looked up, since that view lives
        // inside it.
        View sysMsgHeader = mRecyclerView.addHeaderView(R.layout.layout_header_conversation_list);
        //系统消息部分
        sysConversationView = sysMsgHeader.findViewById(R.id.view_sys_conversation);
        sysConversationView.showSysMsgHeader();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases the helper made by a row tap, if any, before the base teardown.
        if (chatHelper != null) {
            chatHelper.releaseLoading();
            chatHelper = null;
        }
        super.onDestroy();
    }

    /**
     * 监听聊天连接状态
     *
     * @param state
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatConnectStateEvent state) {
        if (state == null) {
            return;
        }
        int code = state.getConnectState();
        // Codes 402 and 401 are logged and close the screen; any other state is ignored.
        if (code == 402) {
            //账号在其他设备登录
            CrashLogger.infoLog(TAG, "账号在其他设备登录");
            ConversationListActivity.this.finish();
        } else if (code == 401) {
            //无效账号
            CrashLogger.infoLog(TAG, "无效账号");
            ConversationListActivity.this.finish();
        }
    }

    /**
     * 监听聊天登录
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatLoginEvent event) {
        // Login events are forwarded only after a row tap has created the helper.
        if (chatHelper != null) {
            chatHelper.onChatLogin(context, event);
        }
    }

    /**
     * 监听系统消息
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SysMsgEvent message) {
        //处理系统消息业务-己读
        sysConversationView.hideUnreadFlag();
    }

    /**
     * 监听消息到达
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMessageEvent event) {
        // Every incoming message reloads all local conversations, unless a reload is already
        // running.
        loadConversations();
    }

    @Override
    public void onRefresh() {
        // Reloads both sources; each load actually started adds one to loadingCount.
        loadSysMessage();
        loadConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConversations();
    }

    private void loadConversations() {
        if (loading) {
            return;
        }
        loading = true;
        loadingCount++;
        // The list is emptied and redrawn before the query, so rows disappear until the callback
        // refills them.
        conversations.clear();
        adapter.notifyDataSetChanged();
        conversationManager.queryConversations(new ConversationManager.ConversationLoadCallback() {
            @Override
            public void onConversationsLoaded(List<ConversationEntity> list) {
                // The flag is cleared and the load counted as finished first, whether the result
                // is null or not.
                loading = false;
                finishLoading();
                if (list != null) {
                    CrashLogger.infoLog(TAG, "本地聊天会话数据长度：" + list.size());
                    conversations.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    CrashLogger.infoLog(TAG, "本地聊天会话数据为空");
                }
            }
        });
    }

    /**
     * 从服务器查询系统消息
     */
    private void loadSysMessage() {
        // Counted before the request; each of the three callback paths calls finishLoading once to
        // balance it.
        loadingCount++;
        ApiClient.getNewSystemNotice(context, new ApiCallback<SysMsgEntity>() {
            @Override
            public void onNetworkError(Context context, String errCode, String errMsg) {
                super.onNetworkError(context, errCode, errMsg);
                finishLoading();
            }

            @Override
            public void onServerError(Context context, String errCode, String errMsg) {
                super.onServerError(context, errCode, errMsg);
                finishLoading();
            }

            @Override
            public void onSuccess(SysMsgEntity msgEntity) {
                finishLoading();
                if (msgEntity == null) {
                    return;
                }
                ConversationEntity entity = new ConversationEntity();
                entity.setIsSysMsg();
                entity.setContent(msgEntity.getContent());
                entity.setTime(msgEntity.getCreateTime());
                // The notice row is given an unread count of 1 or 0, decided by hasUnreadMsg.
                entity.setUnreadCount((msgEntity.hasUnreadMsg() ? 1 : 0));
                sysConversationView.setViewShow(entity);
            }
        });
    }

    /**
     * 结束数据请求
     */
    private void finishLoading() {
        // Example: a refresh that starts both loads raises the count to 2; the first load to
        // finish brings it to 1 and the spinner keeps going, the second brings it to 0 and stops
        // it. Values below zero also stop it.
        loadingCount--;
        if (loadingCount <= 0) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Binds each ConversationEntity to a ConversationItemView and wires its delete and open
     * actions to the activity's manager and chat helper.
     */
    public class ConversationAdapter extends BaseRecyclerAdapter<ConversationEntity> {

        public ConversationAdapter(Context context, List<ConversationEntity> items, int layoutId) {
            super(context, items, layoutId);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, final int position, final ConversationEntity conversation) {
            ConversationItemView conversationView = (ConversationItemView) holder.findView(R.id.view_chat_conversation);
            conversationView.setViewShow(conversation);
            conversationView.setCallback(new ConversationItemView.ConversationItemCallback() {
                @Override
                public void onDeleteClick() {
                    //移除会话
                    if (conversationManager != null) {
                        // Removes the stored conversation by chat id and logs the result; the row
                        // is dropped from items whether or not removal succeeded.
                        boolean ok = conversationManager.removeConversation(conversation.getChatId());
                        CrashLogger.infoLog(TAG, "删除会话结果：" + ok);
                        items.remove(conversation);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onItemClick() {
                    //点击会话-进入聊天界面
                    if (chatHelper == null) {
                        chatHelper = new ChatLoginHelper();
                    }
                    // The chat flow gets the chat id, name and head as strings; the head is turned
                    // to text by concatenation, so a null head becomes the text null.
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", conversation.getChatId());
                    bundle.putString("nickNameKey", conversation.getName());
                    bundle.putString("headKey", conversation.getHead() + "");
                    chatHelper.startChatFlow(context, bundle);
                }
            });
        }
    }
}
