/* Stand-in for the EaseUI kit (EaseEmojicon): a small in-process replacement; not the vendor's code. */
package com.hyphenate.easeui.domain;

/**
 * One emojicon: the text code typed in a message (e.g. "[):]"), the emoji shown for it and its
 * identity code.
 */
public class EaseEmojicon {

    private final String identityCode;
    private final String emojiText;
    private final String emoji;

    public EaseEmojicon(String identityCode, String emojiText, String emoji) {
        this.identityCode = identityCode;
        this.emojiText = emojiText;
        this.emoji = emoji;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public String getEmoji() {
        return emoji;
    }
}
