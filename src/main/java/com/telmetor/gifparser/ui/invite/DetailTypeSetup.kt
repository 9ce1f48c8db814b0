/*
 * Registers the invite detail row layout for InviteReward items on a BindingAdapter, so each
 * reward in that list renders with item_invite_detail.
 */
package com.telmetor.gifparser.ui.invite

import androidx.recyclerview.widget.RecyclerView
import com.telmetor.gifparser.R
import com.drake.brv.BindingAdapter
import redeem.InviteReward

internal object DetailTypeSetup {

    /**
     * 注册邀请详情列表项类型为 [InviteReward]，绑定到 [R.layout.item_invite_detail]。
     *
     * @param setup 要注册类型的适配器
     */
    fun setupDetailType(setup: BindingAdapter, recyclerView: RecyclerView) {
        setup.addType<InviteReward>(R.layout.item_invite_detail)
    }
}
