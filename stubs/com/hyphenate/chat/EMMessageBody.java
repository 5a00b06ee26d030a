/* Stand-in for the Hyphenate chat SDK (EMMessageBody): a small in-process replacement; not the vendor's code. */
package com.hyphenate.chat;

/**
 * Content of a message; the app only builds text bodies.
 */
public abstract class EMMessageBody {
}
