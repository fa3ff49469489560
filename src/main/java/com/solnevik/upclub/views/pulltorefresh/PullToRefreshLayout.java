/*
 * Adds request bookkeeping to SwipeRefreshLayout: a pull gesture or startRefresh calls the
 * listener's onRefresh, and reaching the bottom of a RecyclerView child calls onLoadMore. Both
 * kinds of start record startTime. finishRequest uses startTime to keep the spinner up until
 * loadingMinTime has passed, by posting hideSpinner, and a new refresh cancels that post.
 * isRefreshing reports the refreshing flag rather than whether the spinner is showing.
 */
package com.solnevik.upclub.views.pulltorefresh;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-down refresh around one RecyclerView child, plus load-more when that list is scrolled to
 * its end. The spinner stays up for at least loadingMinTime; the refreshing state ends at once.
 */
public class PullToRefreshLayout extends SwipeRefreshLayout {

    public interface OnRequestListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnRequestListener requestListener;
    private boolean refreshing;
    private boolean loading;
    private boolean hasMore = true;
    private boolean loadMoreEnabled = true;
    private long loadingMinTime = 500;
    private long startTime;

    /**
     * Kept as one instance so onStartRefresh can remove a pending hide; otherwise a hide posted by
     * the previous finishRequest would drop the spinner of the new refresh.
     */
    private final Runnable hideSpinner = new Runnable() {
        @Override
        public void run() {
            setRefreshing(false);
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                onStartRefresh();
            }
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // canScrollVertically(1) is false once the list is at its bottom; the loading
                    // and refreshing checks stop repeated onScrolled calls from firing onLoadMore
                    // again before finishRequest or finishLoading clears them.
                    if (!recyclerView.canScrollVertically(1) && hasMore && loadMoreEnabled
                            && !loading && !refreshing) {
                        startLoading();
                    }
                }
            });
        }
    }

    public void setRequestListener(OnRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void startRefresh() {
        // setRefreshing(true) only shows the spinner and does not call the OnRefreshListener, so
        // the bookkeeping is run here directly.
        setRefreshing(true);
        onStartRefresh();
    }

    private void onStartRefresh() {
        removeCallbacks(hideSpinner);
        refreshing = true;
        startTime = SystemClock.uptimeMillis();
        if (requestListener != null) {
            requestListener.onRefresh();
        }
    }

    public void startLoading() {
        loading = true;
        startTime = SystemClock.uptimeMillis();
        if (requestListener != null) {
            requestListener.onLoadMore();
        }
    }

    public void finishRequest() {
        refreshing = false;
        loading = false;
        // Example with loadingMinTime 500: a request started 120 ms ago gives remain 380, so the
        // spinner hides 380 ms later; one started 700 ms ago gives -200, so it hides now.
        long remain = loadingMinTime - (SystemClock.uptimeMillis() - startTime);
        if (remain > 0) {
            postDelayed(hideSpinner, remain);
        } else {
            setRefreshing(false);
        }
    }

    public void finishLoading() {
        loading = false;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        setEnabled(refreshEnabled);
    }

    public void setLoadingMinTime(long loadingMinTime) {
        this.loadingMinTime = loadingMinTime;
    }
}
