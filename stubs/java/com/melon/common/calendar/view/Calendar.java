/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * one month page of the calendar: a 6 x 7 grid of day views (copies of the day renderer), weeks
 * starting on the day WeekArrayType says, with the neighbouring months' days around the month.
 */
package com.melon.common.calendar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melon.common.calendar.component.CalendarAttr;
import com.melon.common.calendar.component.State;
import com.melon.common.calendar.interf.IDayRenderer;
import com.melon.common.calendar.model.CalendarDate;
import com.melon.common.calendar.model.Day;

public class Calendar extends ViewGroup {
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    public interface OnDayClickListener {
        void onDayClick(Day day);
    }

    private final CalendarAttr.WeekArrayType weekArrayType;
    private final DayView[] cells = new DayView[ROWS * COLUMNS];
    private CalendarDate seedDate;

    public Calendar(Context context, IDayRenderer dayRenderer, CalendarAttr.WeekArrayType weekArrayType,
                    final OnDayClickListener onDayClickListener) {
        super(context);
        this.weekArrayType = weekArrayType;
        for (int i = 0; i < cells.length; i++) {
            final DayView cell = (DayView) dayRenderer.copy();
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClickListener.onDayClick(cell.day);
                }
            });
            cells[i] = cell;
            addView(cell);
        }
    }

    /**
     * The date this page was shown for; its month is the page's month.
     */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /**
     * Shows the month of seedDate; selected is drawn as selected when it lies in that month.
     */
    public void showMonth(CalendarDate seedDate, CalendarDate selected) {
        this.seedDate = seedDate;
        CalendarDate first = new CalendarDate(seedDate.year, seedDate.month, 1);
        int weekStart = weekArrayType == CalendarAttr.WeekArrayType.Monday
                ? java.util.Calendar.MONDAY : java.util.Calendar.SUNDAY;
        // Days of the previous month before the 1st in its first row, e.g. 6 for a Sunday 1st and
        // weeks from Monday.
        int lead = (first.getWeekDay() - weekStart + COLUMNS) % COLUMNS;
        CalendarDate start = first.modifyDay(-lead);
        for (int i = 0; i < cells.length; i++) {
            CalendarDate date = start.modifyDay(i);
            State state;
            if (!date.isSameMonth(seedDate)) {
                state = i < lead ? State.PAST_MONTH : State.NEXT_MONTH;
            } else if (date.equals(selected)) {
                state = State.SELECT;
            } else {
                state = State.CURRENT_MONTH;
            }
            cells[i].day = new Day(date, state);
            cells[i].refreshContent();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellWidth = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / ROWS, MeasureSpec.EXACTLY);
        for (DayView cell : cells) {
            cell.measure(cellWidth, cellHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = getMeasuredWidth() / COLUMNS;
        int cellHeight = getMeasuredHeight() / ROWS;
        for (int i = 0; i < cells.length; i++) {
            int left = (i % COLUMNS) * cellWidth;
            int top = (i / COLUMNS) * cellHeight;
            cells[i].layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
