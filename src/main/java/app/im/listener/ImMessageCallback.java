/*
 * Callback contract for message send and receive outcomes; the error variants carry the SDK error
 * code and message text.
 */
package app.im.listener;

import com.hyphenate.chat.EMMessage;

public interface ImMessageCallback {

    void onMessageSent(EMMessage message);

    void onMessageSendError(EMMessage message, int errorCode, String errorMsg);

    void onMessageReceived(EMMessage message);

    void onMessageReceiveError(EMMessage message, int errorCode, String errorMsg);

}
