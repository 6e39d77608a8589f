/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * the base of a day renderer: a view inflated from a layout resource that shows `day`
 * (one cell of the month grid); subclasses fill it in refreshContent and make copies for the cells.
 */
package com.melon.common.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.melon.common.calendar.interf.IDayRenderer;
import com.melon.common.calendar.model.Day;

public abstract class DayView extends FrameLayout implements IDayRenderer {
    protected Context context;
    protected int layoutResource;
    /**
     * Set by the month grid before it calls refreshContent.
     */
    protected Day day;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    @Override
    public void refreshContent() {
        // Nothing of its own to show: subclasses show `day` in their views and then call this.
    }
}
