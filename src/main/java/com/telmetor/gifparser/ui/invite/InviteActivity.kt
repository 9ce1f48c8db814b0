/*
 * Shows a signed-in user's invite details, copies their own invite code, binds someone else's code
 * and claims pending rewards. At setup it fetches invite info when a token exists and binds any
 * non-blank "invite_code" extra. Each onStart it scans the clipboard for INV- or VIP- codes.
 * Network work goes to top-level request functions that receive this activity, and initView then
 * builds the lists and wires the claim, paging and refresh handlers. The shared field
 * claimableCount, written by updateUi, decides whether a claim click does anything.
 */
package com.telmetor.gifparser.ui.invite

import android.text.InputType
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.telmetor.api.getApiService
import com.telmetor.gifparser.R
import com.telmetor.gifparser.data.Repository
import com.telmetor.gifparser.databinding.InviteActivityBinding
import com.telmetor.gifparser.ui.base.BaseActivity
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import redeem.ApiRequest
import redeem.ApiResponse

class InviteActivity : BaseActivity<InviteActivityBinding>() {
    /**
     * Assigned only in initView. updateUi reads it, so calling updateUi before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rewardsAdapter: BindingAdapter
    /**
     * Last claimable count seen by updateUi, with null stored as 0. The claim click is ignored
     * while it is 0.
     */
    private var claimableCount = 0

    override fun InviteActivityBinding.initBinding() {
        binding.setActivity(this@InviteActivity)
        fetchInviteInfo()
        // The extra is bound right after the info fetch starts. A missing or blank extra is
        // skipped.
        val apiResponse = intent.getStringExtra("invite_code")
        if (!apiResponse.isNullOrBlank()) {
            bindInviteCode(apiResponse)
        }
    }

    fun back(view: View) {
        onBackPressed()
    }

    fun invite(view: View) {
        // Copies whatever tipText currently shows, which updateUi sets from result.tipText.
        val text = binding.tipText.text.toString()
        if (text.isBlank()) {
            ToastUtils.showShort("邀请码为空")
        } else {
            ClipboardUtils.copyText(text)
            ToastUtils.showShort("邀请码已复制")
        }
    }

    /**
     * Click handler for the input field. A blank entry shows a toast and stops before any token
     * check.
     */
    fun bindInviteCode(view: View) {
        val inviteCode = binding.inviteCodeInput.text.toString()
        if (inviteCode.isBlank()) {
            ToastUtils.showShort("邀请码为空")
            return
        }
        bindInviteCode(inviteCode)
    }

    /**
     * Without a token, no popup is shown and nothing is launched. Otherwise the loading popup is
     * shown first and passed to bindInviteCodeRequest along with the token and code.
     */
    internal fun bindInviteCode(code: String) {
        val token = Repository.userInfo.value?.token
        if (token.isNullOrBlank()) {
            ToastUtils.showShort("未登录")
            return
        }
        val loading = XPopup.Builder(this)
            .asLoading("邀请码绑定中...")
        loading.show()
        lifecycleScope.launch {
            bindInviteCodeRequest(this@InviteActivity, loading, token, code)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the activity becomes visible, so returning from another app checks the
        // clipboard again.
        detectCodeType()
    }

    // Looks for an invite or VIP code copied to the clipboard.
    private fun detectCodeType() {
        lifecycleScope.launch {
            delay(200)
            val newText = ClipboardUtils.getText()
            if (newText.isNullOrBlank()) {
                return@launch
            }
            val str = newText.toString()
            // INV- is checked first, so text holding both prefixes takes only the invite path. For
            // example, "Use INV-AB12 now" gives index 4 and the code "INV-AB12 now", because trim
            // removes only outer whitespace.
            val indexOf = str.indexOf("INV-")
            if (indexOf >= 0) {
                val code = str.subSequence(indexOf, str.length).toString().trim()
                findInviteCode(code)
                return@launch
            }
            val indexOfVIP = str.indexOf("VIP-")
            if (indexOfVIP >= 0) {
                val code = str.subSequence(indexOfVIP, str.length).toString().trim()
                findVipCode(code)
            }
        }
    }

    private fun fetchInviteInfo() {
        val token = Repository.userInfo.value?.token
        if (token.isNullOrBlank()) {
            return
        }
        binding.state.showLoading()
        // The request runs on Dispatchers.IO, which is why initView switches back with
        // runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            fetchInviteInfoRequest(this@InviteActivity, token)
        }
    }

    private fun findInviteCode(inviteCode: String) {
        // The clipboard is cleared first so the next onStart does not find the same code again.
        ClipboardUtils.clear()
        lifecycleScope.launch {
            findInviteCodeRequest(this@InviteActivity, inviteCode)
        }
    }

    private fun findVipCode(vipCode: String) {
        ClipboardUtils.clear()
        lifecycleScope.launch {
            findVipCodeRequest(this@InviteActivity, vipCode)
        }
    }

    internal fun initView(config: ApiResponse) {
        // Callers may be on IO threads, and everything here touches views.
        runOnUiThread {
            // A new adapter is created on every initView call, replacing the previous one.
            rewardsAdapter = binding.rvRewards.divider(R.drawable.invite_reward_divider)
                .setup(DetailTypeSetup::setupDetailType)
            updateUi(config)
            binding.shareIcon.setOnClickListener {
                if (claimableCount > 0) {
                    lifecycleScope.launch {
                        // runCatching turns a thrown call into a failure result. A response with a
                        // nonzero code still goes through updateUi before its message is toasted.
                        val result = runCatching {
                            getApiService().rewardInvitation(
                                ApiRequest(
                                    userId = Repository.getCurrentUserId()
                                )
                            )
                        }
                        result.onSuccess {
                            updateUi(it)
                            if (it.code != 0) {
                                ToastUtils.showShort(it.message)
                            } else {
                                ToastUtils.showShort("一键领取成功")
                                // User info is reloaded only when code is 0.
                                Repository.loadUserInfo(Repository.getCurrentUserId())
                            }
                        }
                        if (result.isFailure) {
                            ToastUtils.showShort("一键领取失败")
                        }
                    }
                }
            }
            binding.rvRewardsInfo
                .divider(DividerConfig::configureDivider)
                .setup(RewardTypeSetup::setupRewardType)
                .models = config.inviteeList?.items
            // An existing invite code locks the input, shows the code as the hint and disables the
            // submit button.
            if (config.inviteCode.isNullOrBlank().not()) {
                binding.inviteCodeInput.hint = config.inviteCode
                binding.inviteCodeInput.isEnabled = false
                binding.inviteCodeInput.inputType = InputType.TYPE_NULL
                binding.submitButton.text = "已绑定"
                binding.submitButton.isEnabled = false
            }
            // Pull-down is turned off on this layout, and load-more asks for the page held in its
            // index. Pull-to-refresh lives on smartRefresh instead.
            binding.refreshLayout.setEnableRefresh(false)
            binding.refreshLayout.onLoadMore {
                loadMoreRewards(page = index, block = InviteRewardsPageHandler(this))
            }
            binding.smartRefresh.setOnRefreshListener {
                refreshInviteInfo(refreshFinish = {
                    it.finishRefresh()
                })
            }
        }
    }

    private fun loadMoreRewards(page: Int, block: (Result<ApiResponse>) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            com.telmetor.gifparser.ui.invite.loadMoreRewards(page, block)
        }
    }

    private fun refreshInviteInfo(refreshFinish: () -> Unit) {
        val token = Repository.userInfo.value?.token
        if (token.isNullOrBlank()) {
            // Finishing here without a token makes sure the refresh indicator still stops.
            refreshFinish.invoke()
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            refreshInviteInfoDone(refreshFinish)
        }
    }

    private fun updateUi(result: ApiResponse) {
        // For example, a claimableCount of 3 shows receive_all and sets titleText to "3". A null
        // count gives 0 and the disabled icon.
        claimableCount = result.claimableCount ?: 0
        if (claimableCount > 0) {
            binding.shareIcon.setImageResource(R.drawable.receive_all)
        } else {
            binding.shareIcon.setImageResource(R.drawable.receive_all_disabled)
        }

        // A null isBound is treated as unbound, which re-enables input and resets the hint.
        val isBound = result.isBound ?: false
        if (isBound) {
            binding.submitButton.text = "已绑定"
            binding.submitButton.isEnabled = false
            binding.inviteCodeInput.setText(result.inviteCode)
            binding.inviteCodeInput.keyListener = null
        } else {
            binding.submitButton.isEnabled = true
            binding.submitButton.text = "确定"
            binding.inviteCodeInput.hint = "输入邀请码"
            binding.inviteCodeInput.inputType = InputType.TYPE_CLASS_TEXT
        }
        binding.countText.text = "${result.inviteeCount ?: 0}"
        binding.tipText.text = result.tipText
        binding.ruleText.text = "${result.pendingCount ?: 0}"
        binding.titleText.text = "${result.claimableCount ?: 0}"
        // The same records go to the stored adapter and to a fresh setup on rvRewards.
        rewardsAdapter.models = result.records
        binding.rvRewards.setup(DetailTypeSetup::setupDetailType).models = result.records

        // Null and empty records both hide the load-more layout.
        if (result.records.isNullOrEmpty()) {
            binding.refreshLayout.visibility = View.GONE
        } else {
            binding.refreshLayout.visibility = View.VISIBLE
        }
    }
}
