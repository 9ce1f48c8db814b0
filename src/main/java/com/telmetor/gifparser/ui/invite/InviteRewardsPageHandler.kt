/*
 * Feeds one page of invite rewards into a PageRefreshLayout; its function type fits the onResult
 * parameter of loadMoreRewards.
 */
package com.telmetor.gifparser.ui.invite

import com.drake.brv.PageRefreshLayout
import redeem.ApiResponse

/**
 * 分页数据回调：成功时把奖励列表添加到 [PageRefreshLayout]
 * */
class InviteRewardsPageHandler(private val layout: PageRefreshLayout) :
    (Result<ApiResponse>) -> Unit {

    override fun invoke(result: Result<ApiResponse>) {
        // On failure nothing reaches the layout.
        if (result.isSuccess) {
            // Cannot throw here, since success was checked above.
            val loadMore = result.getOrThrow().rewards
            // 返回列表非空时才认为还有更多数据
            layout.addData(loadMore) { !(loadMore.isNullOrEmpty()) }
        }
    }
}
