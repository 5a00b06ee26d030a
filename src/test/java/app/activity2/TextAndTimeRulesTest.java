/*
 * Fixes the StringUtils and DateUtils results with set inputs and expected outputs: empty-text and
 * number cleanup, price and phone formatting, date formatting in one time zone, age in full years
 * and a countdown split into four parts.
 */
package app.activity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilelio.learner.baselibrary.utils.StringUtils;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

/** The text and time rules that screens show their data by. */
public class TextAndTimeRulesTest {

    @Test
    public void emptyTextIncludesTheWordNullFromParsedMaps() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // The literal word null counts as empty, but a single space does not, so isEmpty does not
        // trim.
        assertTrue(StringUtils.isEmpty("null"));
        assertFalse(StringUtils.isEmpty(" "));
        assertEquals("", StringUtils.nullToEmpty("null"));
    }

    @Test
    public void numbersReadFromAnswersBecomeWholeNumbersAndPrices() {
        // A zero fraction is dropped, and unparsable or null input becomes 0.
        assertEquals("12", StringUtils.safeNumber("12.0"));
        assertEquals("0", StringUtils.safeNumber("abc"));
        assertEquals("0", StringUtils.safeNumber(null));
        assertEquals("¥12.5", StringUtils.formatPrice(null, "12.50"));
        assertEquals("¥0", StringUtils.formatPrice(null, "0.00"));
        // Eleven digits keep the first three and last four with four stars between; a short string
        // comes back unchanged.
        assertEquals("138****5678", StringUtils.formatPhone("13812345678"));
        assertEquals("12345", StringUtils.formatPhone("12345"));
    }

    @Test
    public void datesFormatAndAgesCountFullYears() {
        TimeZone zone = TimeZone.getDefault();
        // The instant is 00:09 UTC, which reads 08:09 only at UTC+8, so the default zone is
        // swapped here and restored in finally for the tests that follow.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2024-03-05 08:09", DateUtils.format(1709597340000L, "yyyy-MM-dd HH:mm"));
        } finally {
            TimeZone.setDefault(zone);
        }
        // Ten years back plus one day has not reached the tenth birthday, so the age is 9; two
        // days earlier it has passed, giving 10.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -10);
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(9, DateUtils.getAge(birthday.getTime()));
        birthday.add(Calendar.DAY_OF_MONTH, -2);
        assertEquals(10, DateUtils.getAge(birthday.getTime()));
    }

    @Test
    public void countdownSplitsIntoDaysHoursMinutesSeconds() {
        long[] parts = new long[4];
        // 2 days, 3 hours and 4 minutes in milliseconds plus 5 seconds; the parts come back in
        // that order.
        DateUtils.fillTimeParts(parts, ((2 * 24 + 3) * 60 + 4) * 60_000L + 5_000L);
        assertEquals(2, parts[0]);
        assertEquals(3, parts[1]);
        assertEquals(4, parts[2]);
        assertEquals(5, parts[3]);
        // A negative remaining time sets all four parts to zero.
        DateUtils.fillTimeParts(parts, -1);
        assertEquals(0, parts[0] + parts[1] + parts[2] + parts[3]);
    }
}
