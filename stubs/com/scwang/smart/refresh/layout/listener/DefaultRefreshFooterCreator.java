// Stand-in for com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
// (SmartRefreshLayout 2.1.0 by scwang90): makes the footer of a layout that sets none itself.
package com.scwang.smart.refresh.layout.listener;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
