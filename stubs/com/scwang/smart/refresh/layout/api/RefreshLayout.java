// Stand-in for com.scwang.smart.refresh.layout.api.RefreshLayout (SmartRefreshLayout 2.1.0 by
// scwang90). The served AAR is built on the android.support NestedScrollingParent, which the
// androidx Kotlin code here cannot compile against.
package com.scwang.smart.refresh.layout.api;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /**
     * Starts a refresh as if the user had pulled; false when refreshing is off or already running.
     */
    boolean autoRefresh();

    /**
     * Ends the running refresh.
     */
    RefreshLayout finishRefresh();
}
