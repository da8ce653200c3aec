/*
 * Builds and memoizes 6-by-7 month grids of LunarCalendar cells from the day index, festival and
 * rest-day data that CalendarUtils gives for a year and month. getMonth looks the month up in the
 * static year-to-month map and calls buildMonth only on a miss, storing the result. findDay reads
 * through getMonth, so every lookup also fills the cache.
 */
package app.calendar;

import app.calendar.chinese.ChineseNumerals;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CalendarCache {

    /**
     * Created lazily by getInstance; volatile so the double-checked lock there sees a fully built
     * instance.
     */
    public volatile static CalendarCache cache;

    /**
     * Keyed by year, then month; static, so it is shared by all callers for the life of the class.
     */
    public static final Map<java.lang.Integer, Map<java.lang.Integer, LunarCalendar[][]>> dayCache =
            new HashMap<java.lang.Integer, Map<java.lang.Integer, LunarCalendar[][]>>();

    public static CalendarCache getInstance() {
        if (cache == null) {
            synchronized (CalendarCache.class) {
                if (cache == null) {
                    cache = new CalendarCache();
                }
            }
        }
        return cache;
    }

    public LunarCalendar[][] getMonth(int year, int month) {
        Map<Integer, LunarCalendar[][]> yearCache = dayCache.get(year);
        //初始化该年份下的月份缓存
        if (yearCache == null || yearCache.size() == 0) {
            if (yearCache == null) {
                yearCache = new HashMap<java.lang.Integer, LunarCalendar[][]>();
            }
            // A missing or empty year map is first filled with the requested month, then
            // registered under the year.
            LunarCalendar[][] days = buildMonth(year,month);
            yearCache.put(month, days);
            dayCache.put(year, yearCache);
            return days;
        } else {
            LunarCalendar[][] days = yearCache.get(month);
            if (days != null) {
                return days;
            }
            days = buildMonth(year, month);
            yearCache.put(month, days);
            return days;
        }
    }

    /**
     * 生成月份的月历数据
     */
    public final LunarCalendar[][] buildMonth(int year, int month) {
        // Cells whose index is -1 stay null, so readers of the grid must skip nulls.
        LunarCalendar[][] days = new LunarCalendar[6][7];
        int[][] indexes = CalendarUtils.getDayIndexGrid(year, month);
        Festivals[][] festirvals = CalendarUtils.getFestivalGrid(year, month);
        Set<Integer> weekendIdx = CalendarUtils.getRestDays(year, month);//双休日
        for (int i = 0; i < days.length; i++) {
            for (int j = 0; j < days[i].length; j++) {
                if (indexes[i][j] != -1) {
                    LunarCalendar day = new LunarCalendar(year, month, indexes[i][j]);
                    String _day_ = day.getDay() + "";
                    day.setFestivals(festirvals[i][j]);
                    // Weekend is set by matching the cell's getDay value against the rest-day set.
                    if (weekendIdx.contains(day.getDay())) {
                        day.setWeekend(true);
                    }
                    //节气
                    if (ChineseNumerals.isNotEmpty(_day_)) {
                        day.setSolarTerm(CalendarUtils.getSpecialDayName(year, month, day.getDay()));
                    }
                    days[i][j] = day;
                }
            }
        }
        return days;
    }

    /**
     * Returns the first non-null cell whose getDay equals day, and throws RuntimeException when no
     * cell matches.
     */
    public LunarCalendar findDay(int year, int month, int day) {
        LunarCalendar[][] data = getMonth(year, month);
        for (LunarCalendar[] dd : data) {
            for (LunarCalendar d : dd) {
                if (d != null && d.getDay() == day) {
                    return d;
                }
            }
        }
        throw new RuntimeException("This day is NOT FOUND!");
    }
}
