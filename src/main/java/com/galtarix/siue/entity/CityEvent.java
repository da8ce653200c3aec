/*
 * Carries a city code and an optional city name as a mutable value. The one-argument constructor
 * leaves city null, so getCity can return null.
 */
package com.galtarix.siue.entity;

public class CityEvent {
    private String cityNum;
    private String city;

    public CityEvent(String cityNum,String city) {
        this.cityNum = cityNum;
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public String getCityNum() {
        return cityNum;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityNum(String cityNum) {
        this.cityNum = cityNum;
    }

    public CityEvent(String cityNum) {
        this.cityNum = cityNum;
    }
}
