/*
 * Turns weather data into display rows for an eight-day forecast and a twelve-hour forecast. It
 * does this through shared helpers that format dates, weekdays and hours and map status codes to
 * icon resources. dailyForecasts combines formatNow, formatWeekday, formatDateOffset and
 * weatherIcon per row. hourlyForecasts combines formatNow, formatHour and weatherIcon. The
 * remaining helpers normalize region names and read asset text.
 */
package app.feedback;

import com.galtarix.siue.R;
import android.text.TextUtils;

import com.galtarix.siue.App;
import com.galtarix.siue.entity.ForecastDaily;
import com.galtarix.siue.entity.JwtModel;
import com.galtarix.siue.entity.JwxsModel;
import com.galtarix.siue.entity.XmWeatherModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 城市天气
 */
public class WeatherFormatter {

    /**
     * 几月几号
     */
    public static String formatDateOffset(int offset) {

        // Formats the date offset days from today as "MM/dd". Calendar.add rolls over months and
        // years, so offset 1 on 12/31 gives "01/01".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        Date now = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Only the two special administrative region names map to their short forms. Every other
     * input, including null, yields "台北".
     */
    public static String normalizeCityName(String name) {
        String place = "台北";
        if (TextUtils.equals(name, "澳门特别行政区")) {
            place = "澳门";
        }
        if (TextUtils.equals(name, "香港特别行政区")) {
            place = "香港";
        }
        if (TextUtils.equals(name, "台湾省")) {
            place = "台北";
        }
        return place;
    }

    /**
     * 格式化当前时间
     */
    public static String formatNow(String format) {
        // Uses the caller's pattern with the default locale and time zone. dailyForecasts passes
        // "yyyy-MM-dd" and hourlyForecasts passes "HH".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date now = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(now);
    }

    public static List<JwtModel> dailyForecasts(ForecastDaily weatherData) {
        // The temperature list must hold at least eight entries, or get(i) throws
        // IndexOutOfBoundsException.
        int n = 8;
        List<JwtModel> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // The status is not indexed by i, so all eight rows get the same icon.
            int icon = weatherIcon(weatherData.getWeather().getStatus());
            // Row i is the day i days ahead of today: its weekday and its date.
            JwtModel jwtModel = new JwtModel(icon,
                    formatWeekday(formatNow("yyyy-MM-dd"), i),
                    formatDateOffset(i),
                    weatherData.getTemperature().getValue().get(i).getFrom() + "",
                    weatherData.getTemperature().getValue().get(i).getTo() + ""
            );
            list.add(jwtModel);
        }
        return list;
    }

    public static List<JwxsModel> hourlyForecasts(XmWeatherModel.ForecastHourlyModel.TemperatureModel forecastHourly,
                                                  XmWeatherModel.ForecastHourlyModel.WeatherModel forecastHourlyWeather) {
        List<JwxsModel> list = new ArrayList<>();
        // start is incremented before use, so the first row is the next hour. At 22:xx the rows
        // begin 23 as "11PM", 24 as "12PM" and 25 as "1AM".
        int start = Integer.parseInt(formatNow("HH"));
        for (int i = 0; i < 12; i++) {
            ++start;
            // Both hourly lists need at least twelve entries. Weather values are strings, so a
            // non-numeric entry throws NumberFormatException.
            int icon = weatherIcon(
                    Integer.parseInt(forecastHourlyWeather.getValue().get(i))
            );
            JwxsModel jwxsModel = new JwxsModel(icon, formatHour(start), forecastHourly.getValue().get(i));
            list.add(jwxsModel);
        }
        return list;
    }

    // Maps a weather status code to an icon resource id
    public static int weatherIcon(int status) {
        // Any status not listed below, including negatives, keeps this default icon.
        int icon = R.mipmap.tq_dy_;
        switch (status) {
            case 6:
                icon = R.mipmap.tq_x;
                break;
            case 3:
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 9:
            case 21:
            case 24:
            case 23:
            case 22:
            case 25:
            case 20:
            case 19:
                icon = R.mipmap.tq_xy;
                break;
            case 4:
            case 5:
                icon = R.mipmap.tq_lzy;
                break;
            case 0:
                icon = R.mipmap.tq_q;
                break;
            case 13:
            case 15:
            case 14:
            case 17:
            case 16:
            case 27:
            case 26:
            case 28:
                icon = R.mipmap.tq_b;
                break;
        }
        return icon;
    }

    /**
     * Hours 0 to 12 get "AM" and 13 to 24 get "PM" minus twelve, so 12 gives "12AM" and 24 gives
     * "12PM". Larger values drop 24 per recursive step, so 25 gives "1AM".
     */
    public static String formatHour(int hour) {
        String tip;
        if (hour <= 12) {
            tip = hour + "AM";
        } else if (hour <= 24) {
            tip = hour - 12 + "PM";
        } else {
            tip = formatHour(hour - 24);
        }

        return tip;
    }

    public static String formatWeekday(String temp, int i) {
        String tip;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            // If parsing fails, the calendar stays at the current time and the offset i is not
            // applied.
            Date date = sdf.parse(temp);
            calendar.setTime(date);
            calendar.add(Calendar.DATE, i);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK maps to "星期" plus the Chinese day name, for example Monday to "星期一" and
        // Sunday to "星期日".
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        final String sunday = "日";
        final String str = "星期";
        switch (day) {
            case Calendar.MONDAY:
                tip = str + "一";
                break;
            case Calendar.TUESDAY:
                tip = str + "二";
                break;
            case Calendar.WEDNESDAY:
                tip = str + "三";
                break;
            case Calendar.THURSDAY:
                tip = str + "四";
                break;
            case Calendar.FRIDAY:
                tip = str + "五";
                break;
            case Calendar.SATURDAY:
                tip = str + "六";
                break;
            case Calendar.SUNDAY:
                tip = str + sunday;
                break;
            default:
                throw new IllegalArgumentException("Illegal date format");
        }
        return tip;
    }

    public static String readAssetText(String file) {
        StringBuffer sb = new StringBuffer();
        try {
            // Lines are joined without separators. Any exception returns whatever text was read
            // before it.
            InputStreamReader is = new InputStreamReader(App.getInstance().getAssets().open(file));
            BufferedReader reader = new BufferedReader(is);
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

}
