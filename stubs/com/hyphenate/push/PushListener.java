/* Stand-in for the Hyphenate chat SDK (PushListener): a small in-process replacement; not the vendor's code. */
package com.hyphenate.push;

/**
 * Callbacks of the offline push layer.
 */
public abstract class PushListener {

    public abstract void onError(EMPushType pushType, long errorCode);

    /**
     * A channel is supported when the configuration enables it.
     */
    public boolean isSupportPush(EMPushType pushType, EMPushConfig pushConfig) {
        return pushConfig != null && pushConfig.getEnabledPushTypes().contains(pushType);
    }
}
