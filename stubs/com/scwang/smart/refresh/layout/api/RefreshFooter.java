// Stand-in for com.scwang.smart.refresh.layout.api.RefreshFooter (SmartRefreshLayout 2.1.0 by
// scwang90): the view shown below the content while loading more.
package com.scwang.smart.refresh.layout.api;

public interface RefreshFooter {
}
