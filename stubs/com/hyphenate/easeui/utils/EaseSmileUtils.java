/* Stand-in for the EaseUI kit (EaseSmileUtils): a small in-process replacement; not the vendor's code. */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the smiley codes typed in chat text (e.g. "[):]") into emoji characters.
 */
public class EaseSmileUtils {

    /**
     * Smiley code to emoji, in the order the example emojicon group lists them.
     */
    public static final Map<String, String> SMILES;

    static {
        Map<String, String> smiles = new LinkedHashMap<>();
        smiles.put("[):]", "\uD83D\uDE0A");
        smiles.put("[:D]", "\uD83D\uDE03");
        smiles.put("[;)]", "\uD83D\uDE09");
        smiles.put("[:-o]", "\uD83D\uDE2E");
        smiles.put("[:p]", "\uD83D\uDE1B");
        smiles.put("[(H)]", "\uD83D\uDE0E");
        smiles.put("[:@]", "\uD83D\uDE21");
        smiles.put("[:s]", "\uD83D\uDE16");
        smiles.put("[:$]", "\uD83D\uDE33");
        smiles.put("[:(]", "\uD83D\uDE1E");
        smiles.put("[:'(]", "\uD83D\uDE22");
        smiles.put("[:|]", "\uD83D\uDE10");
        SMILES = Collections.unmodifiableMap(smiles);
    }

    /**
     * The text with every smiley code replaced; null gives an empty text.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        for (Map.Entry<String, String> smile : SMILES.entrySet()) {
            String code = smile.getKey();
            int index = builder.toString().indexOf(code);
            while (index >= 0) {
                builder.replace(index, index + code.length(), smile.getValue());
                index = builder.toString().indexOf(code, index + smile.getValue().length());
            }
        }
        return builder;
    }
}
