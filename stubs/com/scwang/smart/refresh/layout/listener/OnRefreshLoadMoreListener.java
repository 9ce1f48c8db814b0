// Stand-in for com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
// (SmartRefreshLayout 2.1.0 by scwang90): both pull-down and pull-up callbacks.
package com.scwang.smart.refresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
