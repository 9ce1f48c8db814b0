/*
 * Fetches the invite page for the user and switches the state layout to content once initView has
 * built the screen from the response, or to error if the request throws.
 */
package com.telmetor.gifparser.ui.invite

import com.telmetor.api.getApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import redeem.ApiRequest

internal suspend fun fetchInviteInfoRequest(activity: InviteActivity, userId: String) {
    val result = runCatching {
        getApiService().getInvitationPage(
            ApiRequest(userId = userId, boundType = 1)
        )
    }
    val stateLayout = activity.binding.state
    result.onSuccess { response ->
        withContext(Dispatchers.Main) { activity.initView(response) }
        stateLayout.showContent()
    }
    result.onFailure { stateLayout.showError() }
}
