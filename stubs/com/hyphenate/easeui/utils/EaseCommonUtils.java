/* Stand-in for the EaseUI kit (EaseCommonUtils): a small in-process replacement; not the vendor's code. */
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMMessage;

/**
 * Message helpers of the kit.
 */
public class EaseCommonUtils {

    /**
     * Attribute a sender sets to true for a message that must not ring or vibrate.
     */
    public static final String ATTR_IGNORE_NOTIFICATION = "em_ignore_notification";

    public static boolean isSilentMessage(EMMessage message) {
        return message.getBooleanAttribute(ATTR_IGNORE_NOTIFICATION, false);
    }
}
