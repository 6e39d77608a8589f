/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * settings of its month calendar.
 */
package com.melon.common.calendar.component;

public class CalendarAttr {
    /**
     * The weekday each row of the month grid starts with.
     */
    public enum WeekArrayType {
        Sunday, Monday
    }
}
