/*
 * Stand-in for the IRecyclerView library (com.melon.irecyclerview), which is not served:
 * a RecyclerView with pull-to-refresh (drag down at the top past a threshold, or setRefreshing(true))
 * and load-more (called when the list is scrolled to its last item).
 */
package com.melon.irecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class IRecyclerView extends RecyclerView {
    private final float refreshThreshold;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private float downY;
    private boolean pulling;
    // Item count at which load-more was last asked for, -1 once the list has left its end again.
    private int loadMoreCount = -1;

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshThreshold = 60 * context.getResources().getDisplayMetrics().density;
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * true holds the list a little lowered and calls the refresh listener; false puts the list back.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            setTranslationY(refreshThreshold / 2);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            setTranslationY(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw coordinates: the list itself moves while it is pulled.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                pulling = refreshEnabled && !canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    setTranslationY(Math.max(0, Math.min(ev.getRawY() - downY, refreshThreshold)) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    setRefreshing(ev.getRawY() - downY >= refreshThreshold);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void checkLoadMore() {
        if (onLoadMoreListener == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int count = getLayoutManager().getItemCount();
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (count == 0 || last != count - 1) {
            loadMoreCount = -1;
        } else if (loadMoreEnabled && count != loadMoreCount) {
            // Once per arrival at the end: again when items were added or the list was scrolled back.
            loadMoreCount = count;
            onLoadMoreListener.onLoadMore(this);
        }
    }
}
