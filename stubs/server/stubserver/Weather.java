// Stand-in for the weather server (wtr-v3/weather/all, which Tab3Frament asks): answers for the city
// code in locationKey ("weathercn:<code>") with made-up values, the same each time for a city.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Charts.m;

final class Weather {
    /** Beijing, Shanghai, Guangzhou, Hong Kong, Macau, Taipei: {temperature, weather status}. */
    private static final Map<String, int[]> CITIES = Map.of("101010100", new int[]{3, 0}, "101020100", new int[]{12, 1},
            "101280101", new int[]{22, 8}, "101320101", new int[]{21, 3}, "101330101", new int[]{20, 4}, "101340101", new int[]{19, 7});

    static Object all(Map<String, String> q) {
        int[] city = CITIES.getOrDefault(StubServer.p(q, "locationKey").replace("weathercn:", ""), new int[]{15, 0});
        int t = city[0];
        List<String> hourT = new ArrayList<>(), hourW = new ArrayList<>();
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourT.add(String.valueOf(t + i % 5));
            hourW.add(String.valueOf(city[1]));
        }
        for (int i = 0; i < 15; i++) days.add(m("from", t + 4 + i % 3, "to", t - 4 - i % 2));
        return m("current", m("temperature", m("unit", "℃", "value", String.valueOf(t)), "feelsLike", m("unit", "℃", "value", String.valueOf(t - 2)),
                        "pressure", m("unit", "hPa", "value", "1016"), "wind", "东北风 2级"),
                "forecastHourly", m("temperature", m("value", hourT), "weather", m("value", hourW)),
                "forecastDaily", m("weather", m("status", city[1]), "temperature", m("value", days)));
    }
}
