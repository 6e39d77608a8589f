/*
 * Draws one calendar day cell. Each refreshContent shows "今" on a highlighted background for today
 * and the day number otherwise. It colours the text by state (white when selected, grey for the
 * previous or next month, dark otherwise), then shows a coloured marker when the date string is a
 * key in Utils.loadMarkData. The marker is hidden on the selected day and on today. copy builds a
 * new cell with the same context and layout.
 */
package com.elbedor.manage.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbedor.manage.R;
import com.melon.common.calendar.Utils;
import com.melon.common.calendar.component.State;
import com.melon.common.calendar.interf.IDayRenderer;
import com.melon.common.calendar.model.CalendarDate;
import com.melon.common.calendar.view.DayView;

/**
 * Use the DayView class to display the day information that you want. for example,mark the day by a point , change selected-backgroundColor ,etc.
 */
@SuppressLint("ViewConstructor")
public class CustomDayView extends DayView {

    /**
     * Compared with the values in the mark data; GREEN, RED and ORANGE get their own drawable, and
     * BLUE or any other value falls through to the blue one.
     */
    public static final String BLUE = "10";
    public static final String GREEN = "11";
    public static final String ORANGE = "12";
    public static final String RED = "13";
    /**
     * Made once per view with the no-argument constructor and compared against every date this
     * cell renders.
     */
    private final CalendarDate today = new CalendarDate();
    private TextView dateTv;
    private ImageView marker;
    private View selectedBackground;
    private View todayBackground;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        initSelf();
    }

    /**
     * The layout resource given to the constructor must contain these four ids, since the fields
     * are looked up in it.
     */
    private void initSelf() {
        dateTv = (TextView) findViewById(R.id.date);
        marker = (ImageView) findViewById(R.id.maker);
        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);
    }

    @Override
    public void refreshContent() {
        // renderToday sets the text before renderSelect sets its colour; the marker step reads the
        // same date and state.
        renderToday(day.getDate());
        renderSelect(day.getState());
        renderMarker(day.getDate(), day.getState());
        super.refreshContent();
    }

    private void renderMarker(CalendarDate date, State state) {
        // loadMarkData is called up to four times per cell, each lookup keyed by
        // CalendarDate.toString.
        if (Utils.loadMarkData().containsKey(date.toString())) {
            // Today is detected here by comparing strings, while renderToday uses equals.
            if (state != State.SELECT && !date.toString().equals(today.toString())) {
                marker.setVisibility(View.VISIBLE);
                if (Utils.loadMarkData().get(date.toString()).equals(GREEN)) {
                    marker.setImageResource(R.drawable.shape_round_deepgreen_r5);
                } else if (Utils.loadMarkData().get(date.toString()).equals(RED)) {
                    marker.setImageResource(R.drawable.shape_round_red_r5);
                } else if (Utils.loadMarkData().get(date.toString()).equals(ORANGE)) {
                    marker.setImageResource(R.drawable.shape_round_orange_r5);
                } else {
                    marker.setImageResource(R.drawable.shape_round_blue_r5);
                }
            } else {
                marker.setVisibility(View.GONE);
            }
        } else {
            marker.setVisibility(View.GONE);
        }
    }

    private void renderSelect(State state) {
        if (state == State.SELECT) {
            selectedBackground.setVisibility(View.VISIBLE);
            dateTv.setTextColor(Color.WHITE);
        } else if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {
            selectedBackground.setVisibility(View.GONE);
            dateTv.setTextColor(Color.parseColor("#d5d5d5"));
        } else {
            selectedBackground.setVisibility(View.GONE);
            dateTv.setTextColor(Color.parseColor("#111111"));
        }
    }

    private void renderToday(CalendarDate date) {
        // A null date leaves the text and today background as they were from the previous render.
        if (date != null) {
            if (date.equals(today)) {
                dateTv.setText("今");
                todayBackground.setVisibility(View.VISIBLE);
            } else {
                dateTv.setText("" + date.day);
                todayBackground.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public IDayRenderer copy() {
        // The copy starts with none of this cell's rendered state; it inflates a fresh layout and
        // finds its own views.
        return new CustomDayView(context, layoutResource);
    }
}
