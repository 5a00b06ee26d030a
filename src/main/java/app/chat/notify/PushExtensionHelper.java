/*
 * Stamps an outgoing message with the current user's avatar and nickname, taken from User, under
 * the UserExtraKeys keys.
 */
package app.chat.notify;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.prilelio.learner.framelibrary.entity.User;

import app.im.key.UserExtraKeys;

/**
 * @desc 发送消息前附加发送者的头像和昵称，接收方据此显示（见ChatUserCache）
 */
public class PushExtensionHelper {

    public static void attachPushExtras(Context context, EMMessage message) {
        String avatar = User.getInstance().getUserHeader(context);
        String nickName = User.getInstance().getNickName(context);
        // A null becomes "", so both attributes are set on every call and a receiver finds an
        // empty value rather than a missing key.
        message.setAttribute(UserExtraKeys.KEY_AVATAR, avatar == null ? "" : avatar);
        message.setAttribute(UserExtraKeys.KEY_NICK_NAME, nickName == null ? "" : nickName);
    }
}
