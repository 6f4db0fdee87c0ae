// Stand-in for the SmartRefreshLayout library (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners see it: they end the refresh or the load when done.
 */
public interface RefreshLayout {

    /** Ends the pull-down refresh (hides the indicator). */
    void finishRefresh();

    /** Ends the load-more, so the next one can start. */
    void finishLoadmore();
}
