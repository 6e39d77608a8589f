/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * helpers of its month calendar: dp to px, and the day marks shared by the calendar and its day views.
 */
package com.melon.common.calendar;

import android.content.Context;

import java.util.HashMap;

public class Utils {
    // Mark per day, keyed by CalendarDate.toString() ("2026-3-7"); filled by CalendarViewAdapter.setMarkData.
    private static final HashMap<String, String> markData = new HashMap<>();

    public static int dpi2px(Context context, float dpi) {
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }
}
