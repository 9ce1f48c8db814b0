/*
 * Binds a typed invite code for the user through the API, shows the server's message, and on a
 * zero response code locks the input and submit button.
 */
package com.telmetor.gifparser.ui.invite

import android.text.InputType
import com.blankj.utilcode.util.ToastUtils
import com.telmetor.api.getApiService
import com.lxj.xpopup.core.BasePopupView
import redeem.ApiRequest

internal suspend fun bindInviteCodeRequest(
    activity: InviteActivity,
    popup: BasePopupView,
    userId: String,
    boundCode: String
) {
    // runCatching turns a thrown request error into a failure result instead of ending the
    // coroutine with an exception.
    val result = runCatching {
        getApiService().getInvitation(
            ApiRequest(userId = userId, boundInviteCode = boundCode)
        )
    }
    result.onSuccess { response ->
        ToastUtils.showShort(response.message)
        if (response.code == 0) {
            val binding = activity.binding
            binding.inviteCodeInput.hint = boundCode
            binding.inviteCodeInput.isEnabled = false
            binding.inviteCodeInput.inputType = InputType.TYPE_NULL
            binding.submitButton.isEnabled = false
            binding.submitButton.text = "已绑定"
        }
    }
    // A non-zero response code gets only the server toast, and the popup is dismissed in every
    // outcome.
    if (result.isFailure) ToastUtils.showShort("邀请码绑定失败")
    popup.dismiss()
}
