/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * the ViewPager of the month calendar; page CURRENT_DAY_INDEX is the first month shown, and the
 * pager takes the height given with setViewHeight.
 */
package com.melon.common.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MonthPager extends ViewPager {
    /**
     * Page of the starting month; pages run from 0 to twice this, so the user can page both ways.
     */
    public static final int CURRENT_DAY_INDEX = 1000;
    private int viewHeight;

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    /**
     * Pages offset months away (-1 the previous, 1 the next).
     */
    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
