/* Stand-in for Tencent UGCKit's DateTimeUtil: formats a duration given in seconds; not the vendor's code. */
package com.tencent.qcloud.ugckit.utils;

import java.util.Locale;

public class DateTimeUtil {

    /** Seconds as "HH:mm:ss", e.g. 3725 -> "01:02:05". Negative values count as 0. */
    public static String formattedTime(long second) {
        long s = Math.max(0, second);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    /**
     * Seconds as HTML for Html.fromHtml, with the numbers in bold: "<b>1</b>小时<b>2</b>分<b>5</b>秒";
     * the hours part is left out below one hour.
     */
    public static String formattedTime2(long second) {
        long s = Math.max(0, second);
        long h = s / 3600;
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append("<b>").append(h).append("</b>小时");
        }
        sb.append("<b>").append((s % 3600) / 60).append("</b>分");
        sb.append("<b>").append(s % 60).append("</b>秒");
        return sb.toString();
    }
}
