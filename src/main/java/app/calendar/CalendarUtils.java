package app.calendar;

import com.nlf.calendar.Solar;
import com.nlf.calendar.util.SolarUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Month grids for CalendarCache, worked out by cn.6tail lunar (com.nlf.calendar).
 * A grid has 6 weeks of 7 days, Sunday first.
 */
public class CalendarUtils {

    /** Each cell holds its day of the month, or -1 where the cell lies outside the month. */
    public static int[][] getDayIndexGrid(int year, int month) {
        int[][] grid = new int[6][7];
        for (int[] row : grid) Arrays.fill(row, -1);
        // getWeek gives 0 for Sunday through 6 for Saturday, matching the Sunday-first columns.
        int first = Solar.fromYmd(year, month, 1).getWeek();
        for (int d = 1, n = SolarUtil.getDaysOfMonth(year, month); d <= n; d++) {
            // Example: a 31-day month starting on Wednesday (3) puts day 1 at [0][3] and day 31 at
            // [4][5]. Six rows always suffice: a 31-day month starting on Saturday ends at row (6
            // + 30) / 7 = 5.
            grid[(first + d - 1) / 7][(first + d - 1) % 7] = d;
        }
        return grid;
    }

    /** Solar and lunar festivals of each day in the grid; cells outside the month stay null. */
    public static Festivals[][] getFestivalGrid(int year, int month) {
        int[][] days = getDayIndexGrid(year, month);
        Festivals[][] grid = new Festivals[6][7];
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                if (days[i][j] == -1) continue;
                Solar solar = Solar.fromYmd(year, month, days[i][j]);
                grid[i][j] = new Festivals();
                // Solar festivals are added before lunar ones.
                for (String name : solar.getFestivals()) grid[i][j].addFestival(name);
                for (String name : solar.getLunar().getFestivals()) grid[i][j].addFestival(name);
            }
        }
        return grid;
    }

    /** Days of the month that fall on a Saturday or a Sunday. */
    public static Set<Integer> getRestDays(int year, int month) {
        Set<Integer> days = new HashSet<>();
        for (int d = 1, n = SolarUtil.getDaysOfMonth(year, month); d <= n; d++) {
            int week = Solar.fromYmd(year, month, d).getWeek();
            // Only weekends count; holidays are not included.
            if (week == 0 || week == 6) days.add(d);
        }
        return days;
    }

    /** The solar term (节气) that begins on this day, or "" when none does. */
    public static String getSpecialDayName(int year, int month, int day) {
        return Solar.fromYmd(year, month, day).getLunar().getJieQi();
    }
}
