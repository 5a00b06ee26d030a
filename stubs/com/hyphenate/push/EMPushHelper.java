/* Stand-in for the Hyphenate chat SDK (EMPushHelper): a small in-process replacement; not the vendor's code. */
package com.hyphenate.push;

/**
 * Holds the app's push listener. There is no vendor push service on this machine, so no push token
 * is ever requested and the listener is never called with an error.
 */
public class EMPushHelper {

    private static final EMPushHelper INSTANCE = new EMPushHelper();

    private PushListener pushListener;

    public static EMPushHelper getInstance() {
        return INSTANCE;
    }

    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }
}
