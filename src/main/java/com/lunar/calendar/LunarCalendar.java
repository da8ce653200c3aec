package com.lunar.calendar;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * The lunar date of a solar day, in the Chinese numerals the pickers show (year 一九九〇, month
 * 正/闰四, day 初一), worked out by cn.6tail:lunar.
 */
public class LunarCalendar {
    private final Lunar lunar;

    private LunarCalendar(Lunar lunar) {
        this.lunar = lunar;
    }

    public static LunarCalendar fromSolar(int year, int month, int day) {
        // Months run 1 to 12, as Solar.fromYmd takes them, not 0 to 11.
        return new LunarCalendar(Solar.fromYmd(year, month, day).getLunar());
    }

    public String getLunarYear() { return lunar.getYearInChinese(); }
    /**
     * A leap month comes back with 闰 before its name, as in 闰四.
     */
    public String getLunarMonth() { return lunar.getMonthInChinese(); }
    public String getLunarDay() { return lunar.getDayInChinese(); }
}
