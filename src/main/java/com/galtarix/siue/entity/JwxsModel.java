package com.galtarix.siue.entity;

/** One hour of the forecast: icon, hour label and temperature. */
public class JwxsModel {
    /**
     * The fields are public and final, so they are fixed at construction.
     */
    public final int icon;
    public final String hour;
    public final String value;

    public JwxsModel(int icon, String hour, String value) {
        this.icon = icon;
        this.hour = hour;
        this.value = value;
    }
}
