/*
 * Represents one solar day and lazily derives its lunar date to build display names. The static of
 * method looks days up through CalendarCache rather than constructing them. The today, weekend,
 * solar term and festival data are filled in afterwards through setters. The first lunar name
 * getter converts year, month and day once through LunarConverter. Later getters reuse the Lunar
 * held in the lunar field.
 */
package app.calendar;

import app.calendar.chinese.ChineseNumerals;

public class LunarCalendar {
    // Lunar month names indexed by month number; index 0 is unused
    public static final String[] MONTH_NAMES = {
            "零",
            "正",
            "二",
            "三",
            "四",
            "五",
            "六",
            "七",
            "八",
            "九",
            "十",
            "冬",
            "腊"
    };

    public boolean isToday;
    public boolean isWeekend;
    public String solarTerm;
    public Festivals festivals;
    public int year;
    public int month;
    public int day;
    public Lunar lunar;

    public LunarCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static LunarCalendar of(int year, int month, int day) {
        return CalendarCache.getInstance().findDay(year, month, day);
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public void setSolarTerm(String solarTerm) {
        this.solarTerm = solarTerm;
    }

    public int getYear() {
        return year;
    }

    public String getYearName() {
        ensureLunar();
        // The name is built from the converted lunar year, not from the solar year field.
        return ChineseNumerals.toChineseDigits(lunar.year);
    }

    public Lunar getLunar() {
        if (lunar == null) {
            lunar = LunarConverter.solarToLunar(year, month, day);
        }
        return lunar;
    }

    public String getMonthName() {
        ensureLunar();
        // lunar.month is used directly as the index, so only 0 to 12 fit; any other value throws
        // ArrayIndexOutOfBoundsException.
        return MONTH_NAMES[lunar.month];
    }

    public int getMonth() {
        return month;
    }

    public void setFestivals(Festivals festivals) {
        this.festivals = festivals;
    }

    public void setWeekend(boolean weekend) {
        isWeekend = weekend;
    }

    public String getDayName() {
        ensureLunar();
        // Splits the day into decimal digits before naming it; for example, day 23 gives the chars
        // '2' and '3'.
        char[] digits = String.valueOf(lunar.day).toCharArray();
        return ChineseNumerals.toDayName(digits);
    }

    /**
     * getLunar already caches, so this null check only skips a call.
     */
    public final void ensureLunar() {
        if (lunar == null) {
            lunar = getLunar();
        }
    }

    public int getDay() {
        return day;
    }

    @Override
    public String toString() {
        return "LunarCalendar{" +
                "isToday=" + isToday +
                ", isWeekend=" + isWeekend +
                ", solarTerm='" + solarTerm + '\'' +
                ", festivals=" + festivals +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                '}';
    }
}
