/*
 * Checks two lunar date types. LunarDate is checked against cn.6tail:lunar on dates 11 days apart
 * from 1901 to 2099, and on hand-worked festival, leap-month and holiday cases. LunarCalendar is
 * checked for its Chinese names, solar terms, festivals and weekend flags, along with the
 * day-index grid from CalendarUtils.
 */
package app.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.calendar.lunar.LunarDate;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.Test;
import org.threeten.bp.LocalDate;

/** Solar to lunar conversion and festivals, checked against cn.6tail lunar and hand-worked dates. */
public class LunarCalendarTest {

    @Test
    public void lunarDateAgreesWithLunarLibrary() {
        // An 11-day step gives about 6,600 sample dates over the whole range.
        for (LocalDate d = LocalDate.of(1901, 3, 1); d.getYear() < 2100; d = d.plusDays(11)) {
            LunarDate ours = new LunarDate(d);
            Lunar lib = Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getLunar();
            String at = d.toString();
            assertEquals(at, lib.getYear(), ours.getLunarYear());
            // cn.6tail:lunar marks a leap month with a negative month number.
            assertEquals(at, lib.getMonth() < 0, ours.getLeapMonth());
            // A leap month's lunarMonth sits one above its number.
            assertEquals(at, Math.abs(lib.getMonth()), ours.getLunarMonth() - (ours.getLeapMonth() ? 1 : 0));
            assertEquals(at, lib.getDay(), ours.getLunarDay());
        }
    }

    @Test
    public void newYearBoundaryAndLeapMonth() {
        LunarDate eve = new LunarDate(LocalDate.of(2024, 2, 9));
        // 2024-02-09 still falls in lunar 癸卯, so the year turns with 正月初一 on the next day, not on
        // 1 January.
        assertEquals("癸卯兔年 腊月三十", eve.toString());
        assertEquals("除夕", eve.getLunarFestival());
        LunarDate newYear = new LunarDate(LocalDate.of(2024, 2, 10));
        assertEquals("甲辰龙年 正月初一", newYear.toString());
        assertEquals("春节", newYear.getLunarFestival());
        // 腊月 of lunar 2024 has 29 days, so its 廿九 is New Year's Eve.
        assertEquals("除夕", new LunarDate(LocalDate.of(2025, 1, 28)).getLunarFestival());

        LunarDate leap = new LunarDate(LocalDate.of(2023, 3, 22));
        assertEquals("闰二月", leap.getTraditionalMonthName());
        assertEquals("初一", leap.getLunarDayName());
        // Twenty-nine days after 闰二月初一, 2023-04-20 is already the ordinary third month.
        assertEquals("三月", new LunarDate(LocalDate.of(2023, 4, 20)).getTraditionalMonthName());
        assertEquals("十月", new LunarDate(LocalDate.of(2024, 11, 1)).getTraditionalMonthName()); // 十月初一
        // 闰四月初五 2020 is no 端午节; 五月初五 is.
        assertNull(new LunarDate(LocalDate.of(2020, 5, 27)).getLunarFestival());
        assertEquals("端午节", new LunarDate(LocalDate.of(2020, 6, 25)).getLunarFestival());
        // getHoliday names a public holiday. In 2020, National Day and Mid-Autumn fall on the same
        // day, so both names are joined. 2020-09-27 has no holiday and gives null.
        assertEquals("国庆中秋", new LunarDate(LocalDate.of(2020, 10, 1)).getHoliday());
        assertNull(new LunarDate(LocalDate.of(2020, 9, 27)).getHoliday());
    }

    @Test
    public void monthGridNamesTermsAndRestDays() {
        LunarCalendar eve = LunarCalendar.of(2024, 2, 9);
        // The year name is spelled digit by digit and follows the lunar year, not the solar one.
        // The month name drops 月.
        assertArrayEquals(new String[]{"二零二三", "腊", "三十"}, new String[]{eve.getYearName(), eve.getMonthName(), eve.getDayName()});
        LunarCalendar newYear = LunarCalendar.of(2024, 2, 10);
        assertArrayEquals(new String[]{"二零二四", "正", "初一"}, new String[]{newYear.getYearName(), newYear.getMonthName(), newYear.getDayName()});
        assertTrue(newYear.festivals.names.contains("春节"));
        // Nineteen days after 正月初一 is day 20, which is named 二十.
        assertEquals("二十", LunarCalendar.of(2024, 2, 29).getDayName());
        assertEquals("清明", LunarCalendar.of(2024, 4, 4).solarTerm);
        assertTrue(LunarCalendar.of(2024, 10, 1).festivals.names.contains("国庆节"));
        // 2024-09-01 is a Sunday: first cell; the 30th is the Monday of the fifth week.
        int[][] grid = CalendarUtils.getDayIndexGrid(2024, 9);
        // Each row is a week starting on Sunday and each cell holds a day number; -1 marks cells
        // after the month ends.
        assertEquals(1, grid[0][0]);
        assertEquals(30, grid[4][1]);
        assertEquals(-1, grid[4][2]);
        assertTrue(LunarCalendar.of(2024, 9, 29).isWeekend);
        assertFalse(LunarCalendar.of(2024, 9, 30).isWeekend);
    }
}
