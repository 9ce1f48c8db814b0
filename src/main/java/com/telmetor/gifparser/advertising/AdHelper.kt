package com.telmetor.gifparser.advertising

import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.ad.topon.kt.BannerService

/**
 * Ads around the tools: a banner in a screen's ad container, and an ad before an action.
 *
 * Callers reach the one implementation in the companion four ways: from Kotlin as
 * `AdHelper.runWithAd(...)`, from Java as `AdHelper.Companion`, `AdHelper.INSTANCE` or
 * `AdHelper.helper`.
 */
class AdHelper private constructor() {

    companion object {
        @JvmField
        val INSTANCE: Companion = this

        @JvmField
        val helper: Companion = this

        /**
         * Loads a banner into container; it goes away with the activity.
         */
        fun showBanner(activity: AppCompatActivity, container: FrameLayout) {
            BannerService().show(activity, container)
        }

        fun showBannerAd(activity: AppCompatActivity, container: FrameLayout) {
            showBanner(activity, container)
        }

        fun loadBanner(activity: AppCompatActivity, container: FrameLayout) {
            showBanner(activity, container)
        }

        fun showAd(activity: AppCompatActivity, container: FrameLayout) {
            showBanner(activity, container)
        }

        /**
         * Runs action once the ad before it is over. No interstitial ad ever fills, so action
         * runs at once.
         */
        fun showInterstitial(activity: Activity, action: () -> Unit) {
            action()
        }

        fun runWithAd(activity: Activity, action: () -> Unit) {
            showInterstitial(activity, action)
        }

        fun showAd(activity: Activity, action: () -> Unit) {
            showInterstitial(activity, action)
        }

        fun showAdThen(activity: Activity, action: () -> Unit) {
            showInterstitial(activity, action)
        }
    }
}
