/*
 * Reuses the Gregorian fields and year check to hold a lunar date; only the toString label
 * differs.
 */
package app.calendar;

public class Lunar extends Gregorian {

    public Lunar(int year, int month, int day) {
        super(year, month, day);
    }

    @Override
    public String toString() {
        return "Lunar{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                '}';
    }
}
