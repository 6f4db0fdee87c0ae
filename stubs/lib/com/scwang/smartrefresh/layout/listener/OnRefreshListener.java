// Stand-in for the SmartRefreshLayout library (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls the layout down to refresh. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
