/*
 * Shows an invitation-reward summary with a debounced claim button. On binding it shows a loading
 * state and fetches page 1 of invitation data for the current user, then shows the content or an
 * error. Responses from both the fetch and the claim go through updateUi. Requests run in the
 * fragment's lifecycleScope, so they are cancelled when that lifecycle ends.
 */
package com.telmetor.gifparser.ui.coupon

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.telmetor.api.getApiService
import com.telmetor.gifparser.R
import com.telmetor.gifparser.data.Repository
import com.telmetor.gifparser.databinding.FragmentInviteRewardBinding
import com.telmetor.gifparser.ui.base.BaseFragment
import kotlinx.coroutines.launch
import redeem.ApiRequest
import redeem.ApiResponse

class RewardFragment : BaseFragment<FragmentInviteRewardBinding>() {
    override fun FragmentInviteRewardBinding.initBinding() {
        stateLayout.showLoading()
        lifecycleScope.launch {
            // runCatching turns any exception thrown by the call into the error state instead of a
            // crash.
            runCatching {
                getApiService()
                    .getInvitationPage(
                        ApiRequest(
                            uid = Repository.getCurrentUserId(),
                            page = 1,
                        )
                    )
            }.onSuccess {
                stateLayout.showContent()
                updateUi(it)
            }.onFailure {
                stateLayout.showError()
            }
        }
        // Repeat taps within the debounce window are ignored, so a double tap does not send two
        // claim requests.
        ClickUtils.applySingleDebouncing(iconView) {
            lifecycleScope.launch {
                runCatching {
                    getApiService().rewardInvitation(
                        ApiRequest(
                            uid = Repository.getCurrentUserId(),
                        )
                    )
                }.onSuccess {
                    // Only code 0 counts as success, and any other code shows the server's
                    // message.
                    if (it.code == 0) {
                        ToastUtils.showShort("一键领取成功")
                        // Refresh the cached user info after claiming rewards
                        Repository.loadUserInfo(Repository.getCurrentUserId())
                    } else {
                        ToastUtils.showShort(it.message)
                    }
                    // This runs for any non-zero code as well, so the counts reflect whatever the
                    // claim response carried.
                    updateUi(it)
                }.onFailure {
                    // On failure only a toast appears, and the shown counts and layout state stay
                    // unchanged.
                    ToastUtils.showShort("一键领取失败")
                }
            }
        }
    }

    private fun FragmentInviteRewardBinding.updateUi(result: ApiResponse) {
        // A null count is treated as 0. For example, a count of 3 gives the enabled image and the
        // title "3", while a null count gives the disabled image and "0".
        if ((result.count ?: 0) > 0) {
            iconView.setImageResource(R.drawable.receive_all)
        } else {
            iconView.setImageResource(R.drawable.receive_all_disabled)
        }
        titleView.text = (result.count ?: 0).toString()
        rewardView.text = (result.reward ?: 0).toString()
        descriptionView.text = (result.remaining ?: 0).toString()
    }

}
