/* Stand-in for the EaseUI kit (EaseChatMessageList): a small in-process replacement; not the vendor's code. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation in a plain list, built in code: one text row per message, the
 * user's own on the right, the peer's on the left, each headed by the sender's nickname.
 */
public class EaseChatMessageList extends FrameLayout {

    private final ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    private String toChatUsername;

    public EaseChatMessageList(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the conversation with this user (or group) id.
     */
    public void init(String toChatUsername) {
        this.toChatUsername = toChatUsername;
        refresh();
    }

    public void refresh() {
        List<EMMessage> messages = new ArrayList<>();
        if (toChatUsername != null) {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
            if (conversation != null) {
                messages = conversation.getAllMessages();
            }
        }
        adapter.messages = messages;
        adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes and scrolls to the newest message.
     */
    public void refreshSelectLast() {
        refresh();
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public EMMessage getItem(int position) {
        return adapter.getItem(position);
    }

    private static String displayName(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null || username == null ? null : provider.getUser(username);
        if (user != null && user.getNickname() != null && user.getNickname().length() > 0) {
            return user.getNickname();
        }
        return username == null ? "" : username;
    }

    private static String bodyText(EMMessage message) {
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        // Any body other than text shows only as its type name in brackets in this stub. EaseUI's
        // own list draws image, voice and other bodies in dedicated chat rows.
        return "[" + message.getType().name().toLowerCase() + "]";
    }

    private class MessageAdapter extends BaseAdapter {

        List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each message is a single plain text row, with no avatar or bubble, in this stub.
            // EaseUI's adapter instead picks a chat row view by message type and direction.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            EMMessage message = getItem(position);
            boolean own = message.direct() == EMMessage.Direct.SEND;
            row.setGravity(own ? Gravity.END : Gravity.START);
            String failed = message.status() == EMMessage.Status.FAIL ? " (!)" : "";
            row.setText(displayName(message.getFrom()) + "\n");
            row.append(EaseSmileUtils.getSmiledText(getContext(), bodyText(message)));
            row.append(failed);
            return row;
        }
    }
}
