/*
 * Formats epoch milliseconds as text and parses text back to milliseconds, using a date-only or a
 * date-and-minute pattern chosen by a flag. Each call builds its own SimpleDateFormat with the
 * China locale and the default time zone, so no formatter instance is shared between calls.
 */
package app.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换帮助类
 */
public class DateUtils {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * 将时间转为字符串格式
     * @param withTime true包含时分
     */
    public static String formatTimeWithFlag(long time, boolean withTime) {
        String pattern = getDatePattern(withTime);
        return formatTime(time, pattern);
    }

    /**
     * 将时间转为字符串格式
     * @param pattern 样式
     */
    public static String formatTime(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date(time));
    }


    /**
     * 将时间转为时间戳
     * @param withTime true包含时分
     */
    public static long parseTimeWithFlag(String time, boolean withTime) {
        String pattern = getDatePattern(withTime);
        return parseTime(time, pattern);
    }

    // 解析失败时返回0
    public static long parseTime(String time, String pattern) {
        // Any Throwable, including one from a null or unmatched string, makes this return 0.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            Date date = sdf.parse(time);
            return date.getTime();
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * true picks minute precision, false day precision.
     */
    public static String getDatePattern(boolean withTime) {
        String pattern;
        if (withTime) {
            pattern = DATE_TIME_PATTERN;
        } else {
            pattern = DATE_PATTERN;
        }
        return pattern;
    }
}
