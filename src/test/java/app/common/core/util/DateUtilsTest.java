/*
 * Checks how DateUtils converts between the date patterns screens use, parses a chart time, names
 * weekdays in Chinese and finds the start of today. Bad or null input gives an empty string.
 */
package app.common.core.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void convertsBetweenTheFormatsScreensUse() {
        assertEquals("2024-02-29", DateUtils.convertDateFormat("2024-02-29 13:05", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
        assertEquals("2024年02月29日", DateUtils.convertDateFormat("2024-02-29 13:05", "yyyy-MM-dd HH:mm", "yyyy年MM月dd日"));
        // Input that does not match the source pattern, or null input, yields an empty string
        // rather than an exception.
        assertEquals("", DateUtils.convertDateFormat("not a date", "yyyy-MM-dd", "yyyy.MM.dd"));
        assertEquals("", DateUtils.convertDateFormat(null, "yyyy-MM-dd", "yyyy.MM.dd"));
    }

    @Test
    public void parsesAChartTimeAndNamesTheWeekday() {
        Calendar c = DateUtils.parseDateTime("2024-02-29 13:05");
        assertEquals(2024, c.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, c.get(Calendar.MONTH));
        assertEquals(29, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(13, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, c.get(Calendar.MINUTE));
        // Formatting to the 年月日 pattern and parsing back must reach the same instant as
        // parseDateTime.
        assertEquals(c.getTime(), DateUtils.stringToCalendar(DateUtils.convertDateFormat("2024-02-29 13:05", "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm"), "yyyy年MM月dd日 HH:mm").getTime());
        assertEquals("星期四", DateUtils.getWeek("2024年02月29日", "yyyy年MM月dd日"));
        assertEquals("星期日", DateUtils.conventWeekDesc(Calendar.SUNDAY));
        assertEquals("星期四", DateUtils.conventWeekDesc(c.get(Calendar.DAY_OF_WEEK)));
        // Zero is not a Calendar weekday, so no name is given.
        assertEquals("", DateUtils.conventWeekDesc(0));
        // getDateByString is expected to give today's date in the yyyy.MM.dd pattern.
        assertEquals(DateUtils.getCurrentDate("yyyy.MM.dd"), DateUtils.getDateByString());
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(DateUtils.getTodayStartMillis());
        // All four fields are non-negative, so their sum is zero only at exactly midnight.
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY) + midnight.get(Calendar.MINUTE) + midnight.get(Calendar.SECOND) + midnight.get(Calendar.MILLISECOND));
        assertEquals(DateUtils.getCurrentDate("yyyy-MM-dd"), new java.text.SimpleDateFormat("yyyy-MM-dd").format(midnight.getTime()));
    }
}
