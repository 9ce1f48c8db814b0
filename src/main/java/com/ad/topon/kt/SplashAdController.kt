/*
 * Runs a TopOn (AnyThink) splash ad. launchSplash keeps the activity, container, skip label and
 * exit callback, builds the ad, and either shows a cached ad at once or starts a load. The SDK
 * then calls back into this object. A load that finishes in time while isWaitingToShow is set gets
 * shown. A load timeout, no fill, or dismissal runs the exit callback. release drops every held
 * reference; call it when the host activity goes away.
 */
package com.ad.topon.kt

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.network.gdt.GDTDownloadFirmInfo
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener
import com.anythink.splashad.api.ATSplashSkipAdListener
import com.anythink.splashad.api.ATSplashSkipInfo
import kotlin.math.roundToInt

class SplashAdController : ATSplashExListener, ATSplashSkipAdListener {

    private var splashAd: ATSplashAd? = null
    private var container: FrameLayout? = null
    private var skipView: TextView? = null
    private var activity: Activity? = null
    /**
     * Runs on load timeout, no-fill and dismissal; when null, those cases only log.
     */
    private var jumpToMainActivity: (() -> Unit)? = null

    //加载开屏广告
    private fun loadSplashAd() {
        // A second loadAd is not issued while the SDK reports this ad as still loading.
        if (splashAd?.checkAdStatus()?.isLoading == true) {
            Logger.log("该广告正在加载中")
            return
        }
        val map = HashMap<String, Any>()
        //开屏广告宽高，高度为屏幕高度的5/6
        map["key_width"] = activity?.resources?.displayMetrics?.widthPixels ?: 0
        map["key_height"] = (0.8333333f * (activity?.resources?.displayMetrics?.heightPixels ?: 0)).roundToInt()
        //需要点击后再次确认时，使用如下方式
        map["ad_click_confirm_status"] = true
        splashAd?.setLocalExtra(map)
        splashAd?.loadAd()
    }

    //展示开屏广告
    private fun showSplashAd() {
        // Passing this as the skip listener routes isSupportCustomSkipView and onAdTick back here.
        val splashSkipInfo = ATSplashSkipInfo(skipView, 5000, 1000, this)
        splashAd?.show(activity, container, splashSkipInfo)
    }


    private var isWaitingToShow = false
    fun launchSplash(activity: Activity, container: FrameLayout, skipView: TextView, jumpToMainActivity: (() -> Unit)? = null) {
        // Set before creating the ad so onAdLoaded knows a show is still wanted; it is cleared
        // only on the cached-ad path.
        isWaitingToShow = true
        this.container = container
        this.skipView = skipView
        this.activity = activity
        this.jumpToMainActivity = jumpToMainActivity
        AdConfig.run {
            // Inside AdConfig.run, this is AdConfig, so the listener must be named as
            // this@SplashAdController.
            splashAd = ATSplashAd(activity, splashPlacementId, this@SplashAdController, 5000, splashExtraParam)
            if (splashAd!!.isAdReady) {
                Logger.log("已经有开屏广告缓存了，直接展示")
                showSplashAd()
                isWaitingToShow = false
            } else {
                Logger.log("加载开屏广告")
                loadSplashAd()
            }
        }
    }

    /**
     * Nothing is called on the SDK here; later callbacks reach null fields, so their ?. calls do
     * nothing.
     */
    fun release() {
        splashAd = null
        container = null
        skipView = null
        activity = null
        jumpToMainActivity = null
    }

    override fun isSupportCustomSkipView(isSupport: Boolean) {
        if (isSupport) {
            Logger.log("支持设置跳过视图")
            skipView?.visibility = View.VISIBLE
        } else {
            Logger.log("不支持设置跳过视图")
        }
    }


    override fun onAdLoaded(isTimeout: Boolean) {
        Logger.log("onAdLoaded isTimeout = $isTimeout")
        //只有未超时且仍在等待展示时才展示
        if (isTimeout) {  //超时后才返回的广告不展示
        } else {
            if (isWaitingToShow){
                showSplashAd()
            }
        }
    }

    override fun onAdLoadTimeout() {
        Logger.log("onAdLoadTimeout")
        jumpToMainActivity?.invoke()
    }

    override fun onNoAdError(error: AdError) {
        Logger.log("onNoAdError ${error.fullErrorInfo}")
        jumpToMainActivity?.invoke()

    }

    override fun onAdShow(info: ATAdInfo) {
        Logger.log("onAdShow")
    }

    override fun onAdClick(info: ATAdInfo) {
        Logger.log("onAdClick")
    }

    override fun onDeeplinkCallback(info: ATAdInfo, isSuccess: Boolean) {
        Logger.log("onDeeplinkCallback")

    }

    override fun onAdDismiss(info: ATAdInfo, extraInfo: ATSplashAdExtraInfo) {
        Logger.log("onAdDismiss")
        jumpToMainActivity?.invoke()

    }

    override fun onAdTick(duration: Long, remainder: Long) {
        // Integer division truncates, so a remainder of 3500 shows 3.
        skipView?.text = "跳过 ${remainder / 1000}"
    }


    override fun onDownloadConfirm(context: Context, info: ATAdInfo, confirmInfo: ATNetworkConfirmInfo) {
        Logger.log("开屏广告下载确认")
        // Only GDT confirmations open a dialog, and only while an activity is still held; others
        // just log.
        if (confirmInfo is GDTDownloadFirmInfo) {
            activity?.let {
                DownloadConfirmDialog(it, confirmInfo.appInfoUrl, confirmInfo.confirmCallBack).show()
            }
        }
    }

}
