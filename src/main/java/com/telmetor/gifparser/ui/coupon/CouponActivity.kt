/*
 * Hosts a four-tab pager. Three pages are CouponFragment lists keyed by a status string, and the
 * fourth is a RewardFragment. TabLayoutMediator labels each tab by its position. Only the first
 * list receives the "vip_code" extra from the launching intent.
 */
package com.telmetor.gifparser.ui.coupon

import com.telmetor.gifparser.databinding.ActivityCouponBinding
import com.telmetor.gifparser.ui.base.BaseActivity
import com.telmetor.gifparser.ui.base.BaseFragment
import com.landeza.gifmaker.maker.adapter.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class CouponActivity : BaseActivity<ActivityCouponBinding>() {

    override fun enableBackPress(): Boolean {
        return true
    }

    override fun ActivityCouponBinding.initBinding() {
        supportActionBar?.title = "卡券中心"
        // The order of this list sets the positions that the title lambda below relies on. The
        // "vip_code" extra may be null when the intent lacks it.
        val fragments: List<BaseFragment<*>> = listOf(
            CouponFragment.newInstance("available", intent.getStringExtra("vip_code")),
            CouponFragment.newInstance("used"),
            CouponFragment.newInstance("expired"),
            RewardFragment()
        )
        val adapter = PagerAdapter(fragments, this@CouponActivity)
        // Keeps one page on each side of the current page alive.
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = adapter
        // The adapter must be set before attach(), or TabLayoutMediator throws.
        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            var title: String? = "邀请奖励"
            when (position) {
                0 -> {
                    title = "未使用"
                }
                1 -> {
                    title = "已使用"
                }
                2 -> {
                    title = "已过期"
                }
            }
            tab.text = title
        }.attach()
    }

}
