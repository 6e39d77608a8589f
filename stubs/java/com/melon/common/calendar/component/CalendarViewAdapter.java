/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * the PagerAdapter of MonthPager. Three month pages are reused round the pager's positions
 * (position % 3); page MonthPager.CURRENT_DAY_INDEX starts on today's month with today selected.
 */
package com.melon.common.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.melon.common.calendar.Utils;
import com.melon.common.calendar.interf.IDayRenderer;
import com.melon.common.calendar.interf.OnSelectDateListener;
import com.melon.common.calendar.model.CalendarDate;
import com.melon.common.calendar.model.Day;
import com.melon.common.calendar.view.Calendar;
import com.melon.common.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarViewAdapter extends PagerAdapter {
    private static final int PAGE_COUNT = 3;
    private final ArrayList<Calendar> pagers = new ArrayList<>();
    // Pager position each page shows.
    private final int[] pagePositions = new int[PAGE_COUNT];
    private final OnSelectDateListener onSelectDateListener;
    // The page at anchorPosition shows anchorDate; the others the months around it, same day.
    private CalendarDate anchorDate = new CalendarDate();
    private int anchorPosition = MonthPager.CURRENT_DAY_INDEX;
    private int currentPosition = MonthPager.CURRENT_DAY_INDEX;
    private CalendarDate selectedDate = anchorDate;

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer) {
        this.onSelectDateListener = onSelectDateListener;
        Calendar.OnDayClickListener onDayClickListener = new Calendar.OnDayClickListener() {
            @Override
            public void onDayClick(Day day) {
                selectDay(day);
            }
        };
        for (int i = 0; i < PAGE_COUNT; i++) {
            pagers.add(new Calendar(context, dayRenderer, weekArrayType, onDayClickListener));
        }
        for (int position = currentPosition - 1; position <= currentPosition + 1; position++) {
            pagePositions[position % PAGE_COUNT] = position;
        }
        refreshPages();
    }

    @Override
    public int getCount() {
        return 2 * MonthPager.CURRENT_DAY_INDEX;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = pagers.get(position % PAGE_COUNT);
        pagePositions[position % PAGE_COUNT] = position;
        calendar.showMonth(seedFor(position), selectedDate);
        if (calendar.getParent() == null) {
            container.addView(calendar);
        }
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page stays in the pager: it is about to be reused for another position.
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (position != currentPosition) {
            // Paged to another month: its seed day becomes the selected day.
            currentPosition = position;
            selectedDate = seedFor(position);
            refreshPages();
        }
    }

    public ArrayList<Calendar> getPagers() {
        return pagers;
    }

    /**
     * Replaces the day marks (keys as CalendarDate.toString()) and redraws the pages.
     */
    public void setMarkData(HashMap<String, String> markData) {
        Utils.loadMarkData().clear();
        Utils.loadMarkData().putAll(markData);
        refreshPages();
    }

    /**
     * Shows date's month on the current page, with date selected.
     */
    public void notifyDataChanged(CalendarDate date) {
        anchorDate = date;
        anchorPosition = currentPosition;
        selectedDate = date;
        refreshPages();
    }

    private void selectDay(Day day) {
        int offset = day.getState() == State.PAST_MONTH ? -1 : day.getState() == State.NEXT_MONTH ? 1 : 0;
        // A day of a neighbouring month is the seed of that month's page, which the listener pages to.
        anchorDate = day.getDate();
        anchorPosition = currentPosition + offset;
        selectedDate = day.getDate();
        refreshPages();
        onSelectDateListener.onSelectDate(day.getDate());
        if (offset != 0) {
            onSelectDateListener.onSelectOtherMonth(offset);
        }
    }

    private CalendarDate seedFor(int position) {
        return anchorDate.modifyMonth(position - anchorPosition);
    }

    private void refreshPages() {
        for (int i = 0; i < PAGE_COUNT; i++) {
            pagers.get(i).showMonth(seedFor(pagePositions[i]), selectedDate);
        }
    }
}
