/*
 * Holds one forecast day in five final fields that the constructor sets once and the getters read
 * back, so an instance never changes after it is built.
 */
package com.galtarix.siue.entity;

/** One day of the forecast strip: icon, weekday, date, highest and lowest temperature. */
public class JwtModel {
    private final int icnum;
    private final String timeweek;
    private final String timedate;
    /**
     * Both temperatures are kept as text, so they are shown as given, with no unit or rounding
     * applied here.
     */
    private final String zgwd;
    private final String zdwd;

    public JwtModel(int icnum, String timeweek, String timedate, String zgwd, String zdwd) {
        this.icnum = icnum;
        this.timeweek = timeweek;
        this.timedate = timedate;
        this.zgwd = zgwd;
        this.zdwd = zdwd;
    }

    public int getIcnum() { return icnum; }
    public String getTimeweek() { return timeweek; }
    public String getTimedate() { return timedate; }
    public String getZgwd() { return zgwd; }
    public String getZdwd() { return zdwd; }
}
