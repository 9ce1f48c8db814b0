/*
 * Checks a found invite code with the server for the current user and, on a zero response code,
 * offers a popup whose confirm action calls bindInviteCode.
 */
package com.telmetor.gifparser.ui.invite

import com.telmetor.api.getApiService
import com.telmetor.gifparser.data.Repository
import com.lxj.xpopup.XPopup
import redeem.ApiRequest

internal suspend fun findInviteCodeRequest(activity: InviteActivity, inviteCode: String) {
    val result = runCatching {
        getApiService().checkInvitation(
            ApiRequest(userId = Repository.getCurrentUserId(), boundInviteCode = inviteCode)
        )
    }
    result.onSuccess { response ->
        if (response.code != 0) return@onSuccess
        XPopup.Builder(activity).asConfirm(
            "发现邀请码",
            "需要立即绑定吗？",
            "取消",
            "立即绑定",
            { activity.bindInviteCode(inviteCode) },
            {},
            false
        ).show()
    }
    result.onFailure { }
}
