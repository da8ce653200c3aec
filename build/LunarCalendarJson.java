import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;

/**
 * Writes the lunar date wheel's asset (json_data/lunar_calendar1.json, read by DateTimeSelectDialog)
 * from cn.6tail lunar: lunar years 1924 to 2099, each with its months (leap months as 闰X月) and
 * days, every day with its solar date. Days after 2099-12-31, where the solar wheel ends, are left out.
 * Run by pom.xml at generate-sources: java -cp lunar.jar build/LunarCalendarJson.java out.json
 */
public class LunarCalendarJson {
    static final int FIRST_YEAR = 1924;
    static final LocalDate LAST_DAY = LocalDate.of(2099, 12, 31);

    public static void main(String[] args) throws IOException {
        StringBuilder json = new StringBuilder("[");
        int year = 0;
        int month = 0;
        // Walks every solar day in order, so each lunar year and month opens the first time one of
        // its days is met. Each day lands in the month and year it belongs to.
        for (LocalDate d = LocalDate.of(FIRST_YEAR, 1, 1); !d.isAfter(LAST_DAY); d = d.plusDays(1)) {
            Lunar lunar = Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getLunar();
            if (lunar.getYear() < FIRST_YEAR) continue; // the lunar year 1923 runs into 1924
            if (lunar.getYear() != year) {
                // "]}]}," closes the previous year's last day list, its month, its month list and
                // the year itself. Resetting month makes the next branch open a month without a
                // leading comma.
                json.append(year == 0 ? "" : "]}]},")
                        .append("{\"lunarValue\":\"").append(lunar.getYearInChinese()).append("年\",\"dataList\":[");
                year = lunar.getYear();
                month = 0;
            }
            if (lunar.getMonth() != month) {
                // "]}," closes the previous month's day list and month object. The else branch
                // adds the comma between days of one month.
                json.append(month == 0 ? "" : "]},")
                        .append("{\"lunarValue\":\"").append(lunar.getMonthInChinese()).append("月\",\"dataList\":[");
                month = lunar.getMonth();
            } else {
                json.append(',');
            }
            json.append("{\"lunarValue\":\"").append(lunar.getDayInChinese()).append("\",\"time\":\"").append(d).append("\"}");
        }
        // Closes the last day list, month, month list, year and the outer array.
        json.append("]}]}]");
        Path out = Paths.get(args[0]);
        // Creates the output folder when it does not exist yet.
        Files.createDirectories(out.getParent());
        Files.write(out, json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
