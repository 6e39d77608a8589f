/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * told when a day is tapped; a day of the previous or next month also asks to page there.
 */
package com.melon.common.calendar.interf;

import com.melon.common.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    void onSelectDate(CalendarDate date);

    /**
     * @param offset -1 for the previous month, 1 for the next
     */
    void onSelectOtherMonth(int offset);
}
