/*
 * Shows a paged list of coupons for one status string and redeems codes that are typed in, passed
 * in as an invite code argument, or found on the clipboard. newInstance puts the status and an
 * optional invite code into the arguments, and onCreate copies them into fields that initBinding
 * and detectCodeType then read. While the status is "available", each onStart scans the clipboard
 * for a VIP or INV marker, asks the server to check the code, and offers a confirm popup. Network
 * calls run in lifecycleScope inside runCatching. The button, the argument and the VIP popup all
 * end in redeemCoupon.
 */
package com.telmetor.gifparser.ui.coupon

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.telmetor.api.getApiService
import com.telmetor.gifparser.R
import com.telmetor.gifparser.data.Repository
import com.telmetor.gifparser.databinding.CouponFragmentBinding
import com.telmetor.gifparser.ui.base.BaseFragment
import com.telmetor.gifparser.ui.invite.InviteActivity
import com.telmetor.gifparser.util.ShareUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import redeem.ApiRequest
import redeem.Coupon

class CouponFragment : BaseFragment<CouponFragmentBinding>() {

    companion object {
        /**
         * The invite_code key is written only for a non-null code, so onCreate reads null when
         * none was given.
         */
        fun newInstance(type: String, inviteCode: String? = null): CouponFragment {
            val fragment = CouponFragment()
            val args = Bundle()
            args.putString("type", type)
            if (inviteCode != null) {
                args.putString("invite_code", inviteCode)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only in onCreate. It is also sent as the status filter of listCoupons. Without arguments
     * it stays uninitialized, and the first read throws.
     */
    lateinit var type: String
    private var inviteCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // A missing type key falls back to "available".
            type = it.getString("type", "available")
            inviteCode = it.getString("invite_code")
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a code copied in another app is noticed when the user returns.
        detectCodeType()
    }

    override fun CouponFragmentBinding.initBinding() {
        rvCoupon.divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(16, true)
        }.setup {
            // One layout for all rows, chosen by type, so each fragment instance shows a single
            // status.
            addType<Coupon>(itemLayoutId())
            // 点击分享按钮，分享兑换码
            onClick(R.id.share_coupon) {
                val itemModel = getModel<Coupon>()
                // The server template wins when present. {DAY} and {CODE} are replaced with the
                // coupon's day and code.
                val shareText = Repository.appConfig.value?.config?.shareText ?: "GIF助手VIP{DAY}日兑换码：{CODE}"
                val text = shareText
                    .replace("{DAY}", itemModel.day.toString())
                    .replace("{CODE}", itemModel.code.toString())
                ShareUtils.shareText(requireActivity(), "分享兑换码", text)
            }
        }
        refreshLayout.onRefresh {
            lifecycleScope.launch {
                // Failures are swallowed here: a failed page adds no rows and shows no message.
                kotlin.runCatching {
                    getApiService().listCoupons(
                        ApiRequest(
                            wxid = Repository.getCurrentUserId(),
                            page = this@onRefresh.index,
                            status = this@CouponFragment.type
                        )
                    )
                }.onSuccess { response ->
                    addData(response.items) {
                        // Tells the list whether more pages exist. For example, index 2 with total
                        // 5 keeps loading on, while a null total counts as 0 and stops it.
                        this@onRefresh.index < (response.total ?: 0)
                    }
                }
            }
        }.showLoading()


        // Debouncing keeps quick repeated taps from sending several redeem requests.
        ClickUtils.applySingleDebouncing(exchangeButton) {
            val text = rewardCodeInput.text.toString()
            // Empty or whitespace-only input only shows a toast.
            if (text.isNullOrBlank()) {
                ToastUtils.showShort("兑换码为空")
                return@applySingleDebouncing
            }
            redeemCoupon(text)
        }

        // Only the available list shows the manual redeem input.
        exchangeLayout.isVisible = type == "available"

        // The argument code is redeemed once. The field and the bundle key are both cleared so
        // that a later initBinding on a recreated view does not redeem it again.
        if (!inviteCode.isNullOrBlank()) {
            this@CouponFragment.redeemCoupon(this@CouponFragment.inviteCode.orEmpty())
            this@CouponFragment.inviteCode = null
            this@CouponFragment.arguments?.remove("invite_code")
        }
    }

    private fun detectCodeType() {
        // Other statuses never look at the clipboard.
        when (type) {
            "available" -> {
                lifecycleScope.launch {
                    delay(200)
                    val newText = ClipboardUtils.getText()
                    if (newText.isNullOrBlank()) return@launch
                    Logger.d("newText = $newText")
                    // VIP is checked first, so text holding both markers is treated as a redeem
                    // code. The code runs from the marker to the end, trimmed, so "code: VIP-123 "
                    // gives "VIP-123".
                    val vip = newText.indexOf("VIP-")
                    if (vip >= 0) {
                        val code = newText.subSequence(vip, newText.length).toString().trim()
                        findVipCode(code)
                    } else {
                        val inviteCode = newText.indexOf("INV-")
                        if (inviteCode >= 0) {
                            val code = newText.subSequence(inviteCode, newText.length).toString()
                                .trim()
                            findInviteCode(code)
                        }
                    }
                }
            }

        }
    }

    private fun findInviteCode(inviteCode: String) {
        // The clipboard is cleared before the check, so the same text is not offered again on the
        // next onStart, even if the request fails.
        ClipboardUtils.clear()
        lifecycleScope.launch {
            kotlin.runCatching {
                getApiService().checkInvitation(
                    ApiRequest(
                        inviteCode = inviteCode,
                        wxid = Repository.getCurrentUserId()
                    )
                )
            }.onSuccess {
                // The popup appears only for server code 0. Any other result, or a failed request,
                // stays silent. Confirming opens InviteActivity with the code, and cancel does
                // nothing.
                if (it.code == 0) {
                    XPopup.Builder(requireContext()).asConfirm(
                        "发现邀请码",
                        "$inviteCode\n需要立即绑定吗？",
                        "取消",
                        "立即绑定",
                        {
                            requireActivity().startActivity(
                                Intent(requireContext(), InviteActivity::class.java).apply {
                                    putExtra("invite_code", inviteCode)
                                }
                            )
                        },
                        {
                        },
                        false
                    ).show()
                }
            }
        }
    }

    private fun findVipCode(code: String) {
        // Same flow as findInviteCode: clear the clipboard, check the code, prompt only when code
        // is 0.
        ClipboardUtils.clear()
        lifecycleScope.launch {
            kotlin.runCatching {
                getApiService().checkCoupon(
                    ApiRequest(
                        wxid = Repository.getCurrentUserId(),
                        code = code,
                    )
                )
            }.onSuccess {
                if (it.code == 0) {
                    XPopup.Builder(requireContext()).asConfirm(
                        "发现兑换码",
                        "$code\n需要立即兑换吗？",
                        "取消",
                        "立即兑换",
                        {
                            // Confirming goes through redeemCoupon, which also fills the input box
                            // and shows the loading popup.
                            redeemCoupon(code)
                        },
                        {
                        },
                        false
                    ).show()
                }
            }
            // check coupon valid
        }
    }


    /**
     * Any type other than available or used, including unknown strings, gets the expired layout.
     */
    private fun itemLayoutId() = when (type) {
        "available" -> R.layout.item_coupon_available
        "used" -> R.layout.item_coupon_used
        else -> R.layout.item_coupon_expired
    }


    /**
     * 执行兑换码的具体逻辑，比如弹出对话框，调用兑换码接口。
     */
    internal fun redeemCoupon(code: String) {
        // The input shows the code being redeemed, even when it came from the clipboard or the
        // arguments.
        binding.rewardCodeInput.setText(code)
        val loadingPopupView =
            XPopup.Builder(requireContext()).asLoading("兑换码兑换中...").show()
        lifecycleScope.launch {
            kotlin.runCatching {
                getApiService().redeemCoupon(
                    ApiRequest(
                        wxid = Repository.getCurrentUserId(),
                        code = code
                    )
                )
            }.onSuccess {
                // The loading popup is dismissed on both paths. On success the server message is
                // shown as the title whatever its result, and a thrown error shows a fixed failure
                // title.
                loadingPopupView.dismiss()
                XPopup.Builder(requireContext()).asConfirm(
                    it.message.toString(),
                    "",
                    {

                    },
                    null
                ).show()
            }.onFailure {
                loadingPopupView.dismiss()
                XPopup.Builder(requireContext()).asConfirm(
                    "兑换失败",
                    "",
                    {

                    },
                    null
                ).show()
            }
        }
    }
}
