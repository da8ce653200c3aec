package app.calendar;

import com.nlf.calendar.Solar;

/** Solar to lunar dates by cn.6tail lunar. A leap month keeps its month number. */
public class LunarConverter {

    public static Lunar solarToLunar(int year, int month, int day) {
        com.nlf.calendar.Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return new Lunar(lunar.getYear(), Math.abs(lunar.getMonth()), lunar.getDay());
    }
}
