/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * renders one day of the month grid; the calendar makes one copy per cell.
 */
package com.melon.common.calendar.interf;

public interface IDayRenderer {
    void refreshContent();

    IDayRenderer copy();
}
