/* Stand-in for the Hyphenate chat SDK (EMPushType): a small in-process replacement; not the vendor's code. */
package com.hyphenate.push;

/**
 * Offline push channels the push configuration can enable.
 */
public enum EMPushType {
    FCM, MIPUSH, HMSPUSH, MEIZUPUSH, OPPOPUSH, VIVOPUSH, NORMAL
}
