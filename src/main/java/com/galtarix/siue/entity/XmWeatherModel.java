/*
 * Nested classes follow the weather answer's JSON shape: the root holds the current, hourly and
 * daily parts, and each part is read through getters only. There are no setters or constructors
 * here, so only something that writes fields directly, such as a reflective JSON parser, fills
 * them, and any part the answer leaves out stays null.
 */
package com.galtarix.siue.entity;

import java.util.List;

/** The weather server's answer (wtr-v3/weather/all): current conditions, hourly and daily forecasts. */
public class XmWeatherModel {
    private CurrentModel current;
    private ForecastHourlyModel forecastHourly;
    private ForecastDaily forecastDaily;

    public CurrentModel getCurrent() { return current; }
    public ForecastHourlyModel getForecastHourly() { return forecastHourly; }
    public ForecastDaily getForecastDaily() { return forecastDaily; }

    public static class CurrentModel {
        private TemperatureModel temperature;
        private FeelsLikeModel feelsLike;
        /**
         * Pressure reuses the unit-and-value shape of the feels-like reading rather than a type of
         * its own.
         */
        private FeelsLikeModel pressure;
        private String wind;

        public TemperatureModel getTemperature() { return temperature; }
        public FeelsLikeModel getFeelsLike() { return feelsLike; }
        public FeelsLikeModel getPressure() { return pressure; }
        public String getWind() { return wind; }

        /**
         * This TemperatureModel belongs to CurrentModel and holds one value. ForecastHourlyModel
         * has its own class of the same name that holds a list, so code must name the outer class
         * to tell them apart.
         */
        public static class TemperatureModel {
            private String value;

            public String getValue() { return value; }
        }
    }

    /** A value with its unit (feels-like temperature, pressure). */
    public static class FeelsLikeModel {
        private String unit;
        private String value;

        public String getUnit() { return unit; }
        public String getValue() { return value; }
    }

    public static class ForecastHourlyModel {
        private TemperatureModel temperature;
        private WeatherModel weather;

        public TemperatureModel getTemperature() { return temperature; }
        public WeatherModel getWeather() { return weather; }

        public static class TemperatureModel {
            /**
             * Unlike the current temperature, the hourly one is a list of strings rather than a
             * single value.
             */
            private List<String> value;

            public List<String> getValue() { return value; }
        }

        public static class WeatherModel {
            private List<String> value;

            public List<String> getValue() { return value; }
        }
    }
}
