// Stand-in for com.scwang.smart.refresh.layout.constant.RefreshState (SmartRefreshLayout 2.1.0 by
// scwang90): the states a refresh layout passes through. Only the names; the stand-in layout
// does not report them.
package com.scwang.smart.refresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh,
    ReleaseToLoad, ReleaseToTwoLevel, TwoLevelReleased, RefreshReleased, LoadReleased, Refreshing,
    Loading, TwoLevel, RefreshFinish, LoadFinish, TwoLevelFinish
}
