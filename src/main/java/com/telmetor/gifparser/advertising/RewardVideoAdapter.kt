/*
 * Gives every callback of the rewarded-video extended listener an empty body, so a subclass
 * overrides only the events it needs and the rest are ignored.
 */
package com.telmetor.gifparser.advertising

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoExListener

/**
 * Marked abstract with no abstract members, so it is used only through a subclass or anonymous
 * object.
 */
abstract class RewardVideoAdapter : ATRewardVideoExListener {

    override fun onReward(p0: ATAdInfo?) {
    }

    override fun onRewardedVideoAdPlayStart(p0: ATAdInfo?) {
    }

    override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?) {
    }

    override fun onRewardedVideoAdPlayFailed(p0: AdError?, p1: ATAdInfo?) {
    }

    override fun onRewardedVideoAdClosed(p0: ATAdInfo?) {
    }

    override fun onRewardedVideoAdPlayClicked(p0: ATAdInfo?) {
    }

    override fun onRewardedVideoAdAgainPlayStart(p0: ATAdInfo?) {
    }

    override fun onRewardedVideoAdAgainPlayEnd(p0: ATAdInfo?) {
    }

    override fun onRewardedVideoAdAgainPlayFailed(p0: AdError?, p1: ATAdInfo?) {
    }

    override fun onRewardedVideoAdAgainPlayClicked(p0: ATAdInfo?) {
    }

    override fun onAgainReward(p0: ATAdInfo?) {
    }

    /**
     * Load success and failure are also no-ops here, so code waiting on a load must override them
     * to hear back.
     */
    override fun onRewardedVideoAdLoaded() {
    }

    override fun onRewardedVideoAdFailed(p0: AdError?) {
    }

    override fun onDeeplinkCallback(p0: ATAdInfo?, p1: Boolean) {
    }

    override fun onDownloadConfirm(p0: Context?, p1: ATAdInfo?, p2: ATNetworkConfirmInfo?) {
    }
}
