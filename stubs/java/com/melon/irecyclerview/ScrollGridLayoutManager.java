/*
 * Stand-in for the IRecyclerView library (com.melon.irecyclerview), which is not served:
 * a GridLayoutManager whose vertical scrolling can be switched off, for a list nested in a row.
 */
package com.melon.irecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class ScrollGridLayoutManager extends GridLayoutManager {
    private final boolean scrollEnabled;

    public ScrollGridLayoutManager(Context context, int spanCount, boolean scrollEnabled) {
        super(context, spanCount);
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
