package com.telmetor.gifparser.ui

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.telmetor.api.getApiService
import com.telmetor.gifparser.AppGlobals
import com.telmetor.gifparser.R
import com.telmetor.gifparser.data.Repository
import com.telmetor.gifparser.databinding.ActivityPurchaseBinding
import com.telmetor.gifparser.ui.base.BaseActivity
import com.drake.brv.utils.setup
import kotlinx.coroutines.launch
import redeem.ApiRequest

/**
 * Buying VIP with WeChat Pay. The order is placed with the server (wechat/prepayment); whether the
 * user has VIP is only ever read back from the server's user info.
 */
class PurchaseActivity : BaseActivity<ActivityPurchaseBinding>() {

    override fun enableBackPress(): Boolean {
        return true
    }

    override fun ActivityPurchaseBinding.initBinding() {
        supportActionBar?.title = "开通VIP"
        iconImage.setImageResource(R.drawable.vip)
        titleText.text = if (Repository.isPurchased()) "已开通VIP" else "开通VIP，导出不受限制"
        productList.layoutManager = LinearLayoutManager(this@PurchaseActivity)
        productList.setup {
            addType<String>(R.layout.item_vip_product)
            onBind {
                findView<TextView>(R.id.item_vip_product).text = getModel<String>()
            }
            onClick(R.id.item_vip_product) {
                purchase()
            }
        }.models = listOf("VIP会员")
        stateLayout.showContent()
    }

    private fun purchase() {
        val userId = Repository.getCurrentUserId()
        // Orders belong to a user, so signing in comes first.
        if (userId == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        // WeChat Pay runs inside the WeChat app.
        if (!AppGlobals.wxApi.isWXAppInstalled) {
            ToastUtils.showShort("您还未安装微信客户端！")
            return
        }
        binding.stateLayout.showLoading()
        lifecycleScope.launch {
            runCatching {
                getApiService().createPrepayment(ApiRequest(userId = userId))
            }.onSuccess {
                binding.stateLayout.showContent()
                if (it.code == 0) {
                    // The server has the order; the VIP state comes back with the user info.
                    Repository.loadUserInfo(userId)
                } else {
                    ToastUtils.showShort(it.message)
                }
            }.onFailure {
                binding.stateLayout.showContent()
                ToastUtils.showShort("支付失败")
            }
        }
    }
}
