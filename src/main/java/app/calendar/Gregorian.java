/*
 * Holds a plain year, month and day and validates only the year. The constructor and setDate both
 * call checkYear before setYearMonthDay stores the three fields.
 */
package app.calendar;

public class Gregorian {
    public int year;
    public int month;
    public int day;

    public Gregorian(int year, int month, int day) {
        checkYear(year);
        setYearMonthDay(year, month, day);
    }

    public void setDate(int year, int month, int day) {
        checkYear(year);
        setYearMonthDay(year, month, day);
    }

    public final void checkYear(int year) {
        // Both bounds are inclusive, so 1900 and 2100 pass while 1899 throws. Month and day are
        // stored with no range check.
        if (year < 1900 || year > 2100) {
            throw new RuntimeException("Year should be between 1900 and 2100");
        }
    }

    public final void setYearMonthDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public String toString() {
        return "Gregorian{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                '}';
    }
}
