/*
 * No-op ImMessageCallback: each method ignores its arguments. Callers can pass it where no send or
 * receive handling is needed, or subclass it and override only the events they need.
 */
package app.im.provider;

import com.hyphenate.chat.EMMessage;

import app.im.listener.ImMessageCallback;

public class EmptyImMessageCallback implements ImMessageCallback {

    @Override
    public void onMessageSent(EMMessage message) {

    }

    @Override
    public void onMessageSendError(EMMessage message, int errorCode, String errorMsg) {

    }

    @Override
    public void onMessageReceived(EMMessage message) {

    }

    @Override
    public void onMessageReceiveError(EMMessage message, int errorCode, String errorMsg) {

    }

}
