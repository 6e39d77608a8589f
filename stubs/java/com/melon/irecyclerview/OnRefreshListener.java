/*
 * Stand-in for the IRecyclerView library (com.melon.irecyclerview), which is not served:
 * the callback of IRecyclerView's pull-to-refresh.
 */
package com.melon.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
