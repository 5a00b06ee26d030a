/* Stand-in for the EaseUI kit (EaseCustomChatRowProvider): a small in-process replacement; not the vendor's code. */
package com.hyphenate.easeui.widget.chatrow;

/**
 * Supplies custom rows for message types the kit does not draw. The stand-in's message list draws
 * every message as text, so it asks a provider nothing; the app returns none.
 */
public interface EaseCustomChatRowProvider {
}
