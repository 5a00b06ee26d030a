/* Stand-in for the Hyphenate chat SDK (EMCallBack): a small in-process replacement; not the vendor's code. */
package com.hyphenate;

/**
 * Result of an asynchronous call (login, logout, sending a message). The stand-in calls it on the
 * main thread.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
