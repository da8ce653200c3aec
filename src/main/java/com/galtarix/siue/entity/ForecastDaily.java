package com.galtarix.siue.entity;

import java.util.List;

/** The weather server's daily forecast: one status for the days, and a from/to temperature per day. */
public class ForecastDaily {
    private WeatherModel weather;
    private TemperatureModel temperature;

    public WeatherModel getWeather() { return weather; }
    public TemperatureModel getTemperature() { return temperature; }

    public static class WeatherModel {
        private int status;

        public int getStatus() { return status; }
    }

    public static class TemperatureModel {
        private List<RangeModel> value;

        public List<RangeModel> getValue() { return value; }
    }

    public static class RangeModel {
        private int from;
        private int to;

        public int getFrom() { return from; }
        public int getTo() { return to; }
    }
}
