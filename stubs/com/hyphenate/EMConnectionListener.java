/* Stand-in for the Hyphenate chat SDK (EMConnectionListener): a small in-process replacement; not the vendor's code. */
package com.hyphenate;

/**
 * Connection state of the in-process chat service: connected after a login, disconnected on logout
 * with an {@link EMError} code.
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int errorCode);
}
