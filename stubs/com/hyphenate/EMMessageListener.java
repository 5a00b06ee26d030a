/* Stand-in for the Hyphenate chat SDK (EMMessageListener): a small in-process replacement; not the vendor's code. */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Receives the messages that arrive for the logged-in user (from itself, or stored for it while it
 * was logged out). Called on the main thread.
 */
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);
}
