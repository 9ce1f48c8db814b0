package com.telmetor.gifparser.ui.invite

import com.telmetor.api.getApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import redeem.ApiRequest
import redeem.ApiResponse

/**
 * 加载更多分页奖励数据
 *
 * 请求结果（成功或异常）在主线程通过 [onResult] 回调。
 *
 * @param page 要加载的页码
 * @param onResult 在 Main 线程下回调，参数为 [Result<ApiResponse>]
 */
suspend fun loadMoreRewards(
    page: Int,
    onResult: (Result<ApiResponse>) -> Unit,
) {
    val request = ApiRequest(rpage = page)
    // Exceptions become a failed Result, so the callback receives both outcomes.
    val result = runCatching {
        getApiService().getInvitationPage(request)
    }
    // Only the callback hops to Main; the request runs on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        onResult(result)
    }
}
