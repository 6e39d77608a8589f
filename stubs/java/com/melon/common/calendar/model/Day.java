/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * one cell of the month grid: its date and state.
 */
package com.melon.common.calendar.model;

import com.melon.common.calendar.component.State;

public class Day {
    private final CalendarDate date;
    private final State state;

    public Day(CalendarDate date, State state) {
        this.date = date;
        this.state = state;
    }

    public CalendarDate getDate() {
        return date;
    }

    public State getState() {
        return state;
    }
}
