// Stand-in for com.scwang.smart.refresh.layout.listener.OnLoadMoreListener (SmartRefreshLayout
// 2.1.0 by scwang90): told when the user pulls the layout up to load more.
package com.scwang.smart.refresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
