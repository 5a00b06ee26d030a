/*
 * Hook object passed to the library chat fragment. Only onSetMessageAttributes acts: it adds push
 * extras to each outgoing message through PushExtensionHelper, using the stored context. Every
 * other hook does nothing, or returns false or null, so the fragment keeps its default handling
 * for bubble clicks, extend-menu clicks and row layouts.
 */
package app.im.provider;

import android.content.Context;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import app.chat.notify.PushExtensionHelper;

public class ChatFragmentHelperImpl implements EaseChatFragment.EaseChatFragmentHelper {

    /**
     * The context that ImChatFragment passes in from its activity field; here it is used only for
     * the push extras.
     */
    public Context context;

    public ChatFragmentHelperImpl(Context context) {
        this.context = context;
    }


    @Override
    public void onSetMessageAttributes(EMMessage message) {
        //当需要在键入完成设置消息属性时需要此功能;
        //设置消息传递属性
        PushExtensionHelper.attachPushExtras(context, message);
    }

    @Override
    public void onEnterToChatDetails() {
        //如果需要进入聊天详细信息
    }

    @Override
    public void onAvatarClick(String username) {
        //需要在头像上聊天时处理
    }

    @Override
    public void onAvatarLongClick(String username) {
        //需要在头像长按聊天处理时;
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //单击气泡需要处理
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        //长按气泡需要处理
    }

    /**
     * Returning false leaves the camera, picture and location items to ImChatFragment's own
     * switch.
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        //单击编辑器的扩展菜单项目时调用
        return false;
    }

    /**
     * Returning null registers no custom row layouts.
     */
    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        //设置自定义行供应商要告诉框架此消息类型有一个或多个布局要显示
        return null;
    }


}
