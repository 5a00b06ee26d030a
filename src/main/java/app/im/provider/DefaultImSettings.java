/*
 * ImSettings backed by ChatSettings. Notifications are always allowed. Sound and vibrate for a
 * message are looked up under a conversation key, with true as the default. The speaker, sound and
 * vibrate switches read global ChatSettings values through the stored context.
 */
package app.im.provider;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

import app.chat.notify.ChatSettings;
import app.im.listener.ImSettings;

public class DefaultImSettings implements ImSettings {

    public Context context;

    public DefaultImSettings(Context context) {
        this.context = context;
    }

    @Override
    public boolean isMsgNotifyAllowed(EMMessage message) {
        return true;
    }

    @Override
    public boolean isMsgSoundAllowed(EMMessage message) {
        // A one-to-one chat is keyed by its sender and any other chat type by its recipient. For
        // example, a direct message from u2 looks up u2, and a group message sent to g1 looks up
        // g1.
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            return ChatSettings.getImBoolean(context, message.getFrom(), true);
        }
        return ChatSettings.getImBoolean(context, message.getTo(), true);
    }

    @Override
    public boolean isMsgVibrateAllowed(EMMessage message) {
        // Passes the same arguments as isMsgSoundAllowed, so sound and vibrate always give the
        // same answer for a given message.
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            return ChatSettings.getImBoolean(context, message.getFrom(), true);
        }
        return ChatSettings.getImBoolean(context, message.getTo(), true);
    }

    @Override
    public boolean isSpeakerOpened() {
        return ChatSettings.getAudioPlayMode(context, true);
    }

    @Override
    public boolean isSoundEnabled() {
        return ChatSettings.isMergeRecord(context);
    }

    @Override
    public boolean isVibrateEnabled() {
        return ChatSettings.isServerRecord(context);
    }
}
