/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * a calendar day (month 1-12).
 */
package com.melon.common.calendar.model;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarDate {
    public int year;
    public int month;
    public int day;

    /**
     * Today.
     */
    public CalendarDate() {
        this(new GregorianCalendar());
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    CalendarDate(Calendar c) {
        this(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * A new date offset months away, the day cut to that month's length (Jan 31 + 1 gives Feb 28);
     * this date is unchanged.
     */
    public CalendarDate modifyMonth(int offset) {
        GregorianCalendar c = new GregorianCalendar(year, month - 1, 1);
        c.add(Calendar.MONTH, offset);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return new CalendarDate(c);
    }

    /**
     * A new date offset days away.
     */
    public CalendarDate modifyDay(int offset) {
        GregorianCalendar c = new GregorianCalendar(year, month - 1, day);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new CalendarDate(c);
    }

    /**
     * Day of the week, Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
     */
    public int getWeekDay() {
        return new GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_WEEK);
    }

    public boolean isSameMonth(CalendarDate other) {
        return year == other.year && month == other.month;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }

    /**
     * year-month-day without padding, e.g. "2026-3-7": the key of the day marks.
     */
    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
