/*
 * Checks a found redeem code with the server for the current user and, on a zero response code,
 * offers a popup that opens CouponActivity with it.
 */
package com.telmetor.gifparser.ui.invite

import android.content.Intent
import com.telmetor.api.getApiService
import com.telmetor.gifparser.data.Repository
import com.telmetor.gifparser.ui.coupon.CouponActivity
import com.lxj.xpopup.XPopup
import redeem.ApiRequest

internal suspend fun findVipCodeRequest(activity: InviteActivity, vipCode: String) {
    val result = runCatching {
        getApiService().checkCoupon(
            ApiRequest(userId = Repository.getCurrentUserId(), coupon = vipCode)
        )
    }
    result.onSuccess { response ->
        if (response.code != 0) return@onSuccess
        XPopup.Builder(activity).asConfirm(
            "发现兑换码",
            "需要立即兑换吗？",
            "取消",
            "立即兑换",
            {
                val intent = Intent(activity, CouponActivity::class.java)
                // The code is passed under the vip_code extra key, so renaming the key changes
                // what the started screen receives.
                intent.putExtra("vip_code", vipCode)
                activity.startActivity(intent)
            },
            {},
            false
        ).show()
    }
    // Request errors are swallowed, so a failed check shows nothing.
    result.onFailure { }
}
