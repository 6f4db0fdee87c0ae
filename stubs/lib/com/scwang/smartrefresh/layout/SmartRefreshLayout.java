// Stand-in for the SmartRefreshLayout library (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * A pull-to-refresh layout built on the support SwipeRefreshLayout. Pulling its content down
 * calls the OnRefreshListener (when refresh is enabled); scrolling its ListView (a direct
 * AbsListView child) to the last item calls the OnLoadmoreListener (when load-more is enabled).
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean loadingMore;
    // Written out in full: inside this class the simple name is SwipeRefreshLayout's own listener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    /** Scroll state of the watched list, and whether the current gesture may still load more. */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private boolean loadmoreArmed = true;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (enableRefresh && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Also runs for the spinner the super constructor adds, before this class's fields exist;
        // only a list child is touched.
        if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                    scrollState = state;
                    if (state == SCROLL_STATE_TOUCH_SCROLL) {
                        loadmoreArmed = true;
                    }
                    checkLoadmore(view);
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    checkLoadmore(view);
                }
            });
        }
    }

    /**
     * Loads more when a user scroll reaches the last item: once, until the list leaves its end
     * (e.g. rows were appended) or a new touch scroll starts.
     */
    private void checkLoadmore(AbsListView list) {
        int count = list.getCount();
        boolean atEnd = count > 0 && list.getLastVisiblePosition() >= count - 1;
        if (!atEnd) {
            loadmoreArmed = true;
        } else if (loadmoreArmed && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            loadmoreArmed = false;
            autoLoadmore();
        }
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        setEnabled(enable);
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    /**
     * Refreshes as a pull down would: shows the indicator and calls the listener.
     * Returns false (and does nothing) when refresh is disabled, no listener is set or a refresh
     * is already running.
     */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshListener == null || isRefreshing()) {
            return false;
        }
        setRefreshing(true);
        refreshListener.onRefresh(this);
        return true;
    }

    /**
     * Loads more as reaching the end of the list would: calls the listener.
     * Returns false (and does nothing) when load-more is disabled, no listener is set, a refresh
     * is running or the previous load has not been finished.
     */
    public boolean autoLoadmore() {
        if (!enableLoadmore || loadmoreListener == null || loadingMore || isRefreshing()) {
            return false;
        }
        loadingMore = true;
        loadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoadmore() {
        loadingMore = false;
    }
}
