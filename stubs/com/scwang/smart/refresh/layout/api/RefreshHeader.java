// Stand-in for com.scwang.smart.refresh.layout.api.RefreshHeader (SmartRefreshLayout 2.1.0 by
// scwang90): the view shown above the content while pulling to refresh.
package com.scwang.smart.refresh.layout.api;

public interface RefreshHeader {
}
