/*
 * Stand-in for the IRecyclerView library (com.melon.irecyclerview), which is not served:
 * the callback of IRecyclerView's load-more, called when the list reaches its last item.
 */
package com.melon.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    /**
     * @param loadMoreView the list that asks for more
     */
    void onLoadMore(View loadMoreView);
}
