/*
 * Adapter setup step for the reward list; the detail list maps the same InviteReward type to a
 * different row layout.
 */
package com.telmetor.gifparser.ui.invite

import androidx.recyclerview.widget.RecyclerView
import com.telmetor.gifparser.R
import com.drake.brv.BindingAdapter
import redeem.InviteReward

/**
 *  注册邀请奖励列表项类型为 [InviteReward]，绑定到 [R.layout.item_invite_reward]。
 * */
internal object RewardTypeSetup {

    fun setupRewardType(setup: BindingAdapter, recyclerView: RecyclerView) {
        setup.addType<InviteReward>(R.layout.item_invite_reward)
    }
}
