/*
 * Handles rewarded video events: a reward sets the shared flag and clears the activity's
 * showRewardedVideo; block runs when the ad closes after a reward, or at once on failure; the
 * loading popup closes on load or failure.
 */
package com.telmetor.gifparser.ui.meme

import com.ad.topon.kt.RewardedVideoService
import com.lxj.xpopup.core.BasePopupView
import kotlin.jvm.internal.Ref

class ShowRewardedVideoCallback(
    private val loadingView: BasePopupView,
    private val rewarded: Ref.BooleanRef,
    private val activity: MemeActivity,
    private val block: () -> Unit
) : RewardedVideoService.RewardCallback {

    override fun onReward() {
        rewarded.element = true
        activity.showRewardedVideo = false
    }

    override fun onRewardedVideoAdClosed() {
        if (rewarded.element) {
            block()
        }
    }

    override fun onRewardedVideoAdFailed() {
        loadingView.dismiss()
        block()
    }

    override fun onRewardedVideoLoaded() {
        loadingView.dismiss()
    }
}
