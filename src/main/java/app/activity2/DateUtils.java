package app.activity2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the app. Times are epoch milliseconds; patterns are SimpleDateFormat
 * patterns such as "yyyy-MM-dd HH:mm".
 */
public class DateUtils {

    public static final long SECOND = 1000L;
    public static final long MINUTE = 60 * SECOND;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;

    public static String format(long time, String pattern) {
        // A new formatter per call: SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatDate(long time, String pattern) {
        return format(time, pattern);
    }

    public static String formatTime(long time, String pattern) {
        return format(time, pattern);
    }

    /** Today as "yyyy-MM-dd", e.g. for one crash file per day. */
    public static String getCurrentDate() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Full years from birthday to today: one less when this year's birthday is still to come.
     * A birthday in the future gives 0.
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        if (birth.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Splits a duration in milliseconds into {days, hours, minutes, seconds}; parts[0..3] are
     * written. A negative duration gives all zeros.
     */
    public static void fillTimeParts(long[] parts, long millis) {
        if (millis < 0) {
            millis = 0;
        }
        parts[0] = millis / DAY;
        parts[1] = millis % DAY / HOUR;
        parts[2] = millis % HOUR / MINUTE;
        parts[3] = millis % MINUTE / SECOND;
    }
}
