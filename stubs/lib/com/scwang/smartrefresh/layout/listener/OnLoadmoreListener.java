// Stand-in for the SmartRefreshLayout library (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the list content has been scrolled to its end. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
