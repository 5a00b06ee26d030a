/* Stand-in for the EaseUI kit (EmojiconExampleGroupData): a small in-process replacement; not the vendor's code. */
package com.hyphenate.easeui.domain;

import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The example emojicon group bundled with the kit: one emojicon per smiley code, identity codes
 * "em1001", "em1002", ... in table order.
 */
public class EmojiconExampleGroupData {

    private static EaseEmojiconGroupEntity data;

    public static synchronized EaseEmojiconGroupEntity getData() {
        if (data == null) {
            List<EaseEmojicon> emojicons = new ArrayList<>();
            int code = 1001;
            for (Map.Entry<String, String> smile : EaseSmileUtils.SMILES.entrySet()) {
                emojicons.add(new EaseEmojicon("em" + code++, smile.getKey(), smile.getValue()));
            }
            data = new EaseEmojiconGroupEntity("example", emojicons);
        }
        return data;
    }
}
