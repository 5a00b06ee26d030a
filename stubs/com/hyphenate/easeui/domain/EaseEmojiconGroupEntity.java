/* Stand-in for the EaseUI kit (EaseEmojiconGroupEntity): a small in-process replacement; not the vendor's code. */
package com.hyphenate.easeui.domain;

import java.util.List;

/**
 * A named group of emojicons.
 */
public class EaseEmojiconGroupEntity {

    private final String name;
    private final List<EaseEmojicon> emojiconList;

    public EaseEmojiconGroupEntity(String name, List<EaseEmojicon> emojiconList) {
        this.name = name;
        this.emojiconList = emojiconList;
    }

    public String getName() {
        return name;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
