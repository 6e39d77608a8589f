/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * the state of a day in the month grid.
 */
package com.melon.common.calendar.component;

public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
