package com.prilelio.learner.baselibrary.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;

/**
 * String helpers used all over the app.
 *
 * Values often come out of parsed maps through String.valueOf, so a missing value arrives as
 * the text "null"; every check here treats "null" like null and "". Numbers in those maps are
 * Doubles, so ids arrive as "12.0"; the number helpers turn them back into "12".
 */
public class StringUtils {

    public static final String EMPTY = "";

    /** null, "" and the text "null" are empty; blanks are not (callers trim first). */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }

    /** The text itself, or "" when it is empty. */
    public static String nullToEmpty(String str) {
        return isEmpty(str) ? EMPTY : str;
    }

    /** The text itself, or defaultValue when it is empty. */
    public static String defaultIfEmpty(String str, String defaultValue) {
        return isEmpty(str) ? defaultValue : str;
    }

    // The following names are used by single screens for the same null-safe text.

    /** Url text without surrounding blanks, "" when missing. */
    public static String normalize(String url) {
        return nullToEmpty(url).trim();
    }

    /**
     * A whole number as text, ready for Integer.parseInt / Long.parseLong: "12" and "12.0" give
     * "12"; empty or non-numeric text gives "0".
     */
    public static String safeNumber(String str) {
        if (isEmpty(str)) {
            return "0";
        }
        try {
            return new BigDecimal(str.trim()).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * A decimal amount without trailing zeros: "12.50" gives "12.5", "0.00" gives "0"; empty or
     * non-numeric text gives "0".
     */
    public static String formatNumber(String str) {
        if (isEmpty(str)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(str.trim());
            if (value.signum() == 0) {
                return "0";
            }
            return value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /** A price for display: "¥" and the amount, e.g. "¥12.5". */
    public static String formatPrice(Context context, String price) {
        return "¥" + formatNumber(price);
    }

    /** An 11-digit phone number with the middle four digits hidden: "138****5678". */
    public static String formatPhone(String phone) {
        if (isEmpty(phone)) {
            return EMPTY;
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The text with characters [start, end) drawn at sizePx pixels, e.g. a small "¥". */
    public static SpannableString sizeSpan(String text, int sizePx, int start, int end) {
        SpannableString span = new SpannableString(nullToEmpty(text));
        end = Math.min(end, span.length());
        if (start >= 0 && start < end) {
            span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

}
