/*
 * Loads and shows native ads per placement through static state shared by every caller, keeping
 * one holder per placement id. attachSquareAd and attachWideAd put a fresh ATNativeAdView into the
 * given container, compute a size and call bindAndLoad. bindAndLoad hooks the activity lifecycle,
 * finds or creates the holder and marks it showing, then either draws a held ad at once or starts
 * a request. When a request finishes, the load callback calls showLoadedAd, which draws only if
 * the holder is still showing and a view is bound. release, run on pause and destroy, clears both
 * conditions, so a late load is kept for the next bind instead of drawn. Request, load and
 * impression counts are logged along the way.
 */
package com.ad.topon.kt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class NativeAdHelper {
    /**
     * Holds one holder per placement id, because bindAndLoad adds one only when findHelper finds
     * none. Holders are never removed.
     */
    private final static List<NativeAdHolder> helpers = new ArrayList<>();
    /**
     * A single bound view serves every placement. Binding another placement replaces it, and
     * release for any placement clears it.
     */
    @SuppressLint("StaticFieldLeak")
    private static ATNativeAdView nativeAdView = null;
    /**
     * These counters only feed log lines and are never reset.
     */
    private static int requestCount = 0;
    private static int loadedCount = 0;
    private static int impressedCount = 0;

    static void reportStatus() {
        logCounts();
    }

    @Nullable
    private static ATNative getNative(String placementId) {
        NativeAdHolder helper = findHelper(placementId);
        return helper == null ? null : helper.getNative();
    }

    @Nullable
    private static NativeAd getNativeAd(String placementId) {
        NativeAdHolder helper = findHelper(placementId);
        return helper == null ? null : helper.getNativeAd();
    }

    @Nullable
    private static NativeAdHolder findHelper(String placementId) {
        // Linear search that returns the first holder whose placement id equals the argument, or
        // null when none matches.
        return CollectionUtils.find(helpers, new CollectionUtils.Predicate<NativeAdHolder>() {
            @Override
            public boolean evaluate(NativeAdHolder helper) {
                return helper.getPlacementId().equals(placementId);
            }
        });
    }

    private static ATNative createNative(Context context, String placementId) {
        // A successful load goes straight to showLoadedAd, so a finished request is drawn without
        // the caller doing anything more. A failed load is only logged.
        ATNative nativeAD = new ATNative(context, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Logger.log("onNativeAdLoaded");
                NativeAdHelper.showLoadedAd(placementId);
                NativeAdHelper.loadedCount++;
                NativeAdHelper.reportStatus();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Logger.log("onNativeAdLoadFail: " + adError.getFullErrorInfo());
            }
        });
        // Per-source attempt, fill and failure events, for both plain and bidding loads, are only
        // logged.
        nativeAD.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                Logger.log("onAdSourceAttempt: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                Logger.log("onAdSourceLoadFilled: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                Logger.log("onAdSourceLoadFail info: " + atAdInfo.toString());
                Logger.log("onAdSourceLoadFail error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                Logger.log("onAdSourceBiddingAttempt: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                Logger.log("onAdSourceBiddingFilled: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                Logger.log("onAdSourceBiddingFail info: " + atAdInfo.toString());
                Logger.log("onAdSourceBiddingFail error: " + adError.getFullErrorInfo());
            }
        });
        return nativeAD;
    }

    private static void requestAd(String placementId) {
        NativeAdHolder helper = findHelper(placementId);
        // No holder means bindAndLoad has never run for this placement, so there is no ATNative to
        // load with.
        if (helper == null)
            return;

        ATNative nativeAD = helper.getNative();
        boolean isLoading = nativeAD.checkAdStatus().isLoading();//adStatus.isLoading() : 当前广告是否正在加载；
        List<ATAdInfo> caches = nativeAD.checkValidAdCaches();
        // A null cache list counts as zero cached ads.
        int cacheCount = caches != null ? caches.size() : 0;
        // only request when nothing is loading and no ad is cached
        if (isLoading || cacheCount > 0)
            return;

        // The size comes from the holder, which is the size given the first time this placement
        // was bound. Later binds with another size do not change it.
        Map<String, Object> extra = new HashMap<>();
        extra.put("key_width", helper.getWidth());
        extra.put("key_height", helper.getHeight());

        extra.put("tt_image_height", 0);
        extra.put("gdtad_height", -2);
        nativeAD.setLocalExtra(extra);
        nativeAD.makeAdRequest();
        Logger.log("load native ad");
        // Counted only when makeAdRequest actually ran, not when the call returned early above.
        ++requestCount;
        logCounts();
    }


    private static void logCounts() {
        Logger.log("loadedCount = " + loadedCount + " impressedAdCount = " + impressedCount + " requestCount = " + requestCount);
    }

    /**
     * The shared view is cleared even for an unknown placementId. After that, showAd for any
     * placement stops at its null-view check until bindAndLoad runs again.
     */
    public static void release(String placementId) {
        NativeAdHolder helper = findHelper(placementId);
        if (helper != null) {
            helper.setShowing(false);
        }
        nativeAdView = null;
    }

    private static void bindAndLoad(ATNativeAdView adView, String placementId, int width, int height) {
        // The view is bound first so that showAd, whether called directly below or later from the
        // load callback, draws into it.
        nativeAdView = adView;
        Context context = adView.getContext();
        // Only AppCompatActivity contexts are accepted, because the observer below needs their
        // Lifecycle. Any other context throws.
        if (!(context instanceof AppCompatActivity))
            throw new IllegalArgumentException("暂时不支持除了AppCompatActivity的上下文");

        AppCompatActivity activity = (AppCompatActivity) context;
        // A new observer is added on every bind, and each one releases this placement on pause and
        // on destroy. onResume does nothing, so a returning screen needs another attach call to
        // show an ad again.
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                NativeAdHelper.release(placementId);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                NativeAdHelper.release(placementId);
            }
        });
        // The first bind for a placement creates the ATNative with this activity as context and
        // stores it with the given size. Later binds reuse that instance.
        ATNative nativeAD = getNative(placementId);
        if (nativeAD == null) {
            nativeAD = createNative(context, placementId);
            helpers.add(new NativeAdHolder(placementId, nativeAD, true, width, height));
        }

        // A held NativeAd is one that loaded but has not yet been impressed, because onAdImpressed
        // clears it.
        NativeAd nativeAd = getNativeAd(placementId);
        NativeAdHolder helper = findHelper(placementId);
        if (helper != null) {
            helper.setShowing(true);
        }
        // On an attach that follows an earlier load which never showed, the held ad is drawn at
        // once. On a first attach nothing is held, so requestAd runs and drawing waits for
        // onNativeAdLoaded.
        if (nativeAd != null) {
            showAd(placementId, true);
        } else {
            requestAd(placementId);
        }
    }


    /**
     * Non-forced path used by the load callback, so it respects the showing flag that bind sets
     * and release clears.
     */
    private static void showLoadedAd(String placementId) {
        showAd(placementId, false);
    }

    private static void showAd(String placementId, boolean force) {
        NativeAdHolder helper = findHelper(placementId);
        if (helper == null)
            return;

        // force only sets the showing flag; bindAndLoad has already set it before calling with
        // true.
        if (force) {
            helper.setShowing(true);
        }
        ATNative nativeAD = helper.getNative();
        if (nativeAD == null)
            return;
        NativeAd nativeAd = helper.getNativeAd();

        // A new ad is taken from the SDK only when none is held. It is stored even when it cannot
        // be drawn yet, so the next bind finds it.
        if (nativeAd == null) {
            nativeAd = nativeAD.getNativeAd();
            helper.setNativeAd(nativeAd);
        }
        if (!helper.isShowing()) {
            return;
        }
        // nativeAd can still be null here if the SDK had no ad to hand out.
        if (nativeAdView == null || nativeAd == null) {
            return;
        }
        Logger.log("show native ad");
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Logger.log("onAdImpressed: " + atAdInfo.toString());
                // Dropping the held ad after impression means the next bind requests a new ad
                // instead of drawing this one again.
                helper.setNativeAd(null);
                ++impressedCount;
                reportStatus();
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Logger.log("onAdClicked: " + atAdInfo.toString());
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                Logger.log("onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                Logger.log("onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                Logger.log("onAdVideoProgress: " + i);
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) {
                Logger.log("onDeeplinkCallback: " + atAdInfo.toString() + " --status: " + isSuccess);
            }
        });
        // The close button is only logged; nothing here removes the ad view.
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Logger.log("onAdCloseButtonClick: " + atAdInfo.toString());
            }
        });
        nativeAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                Logger.log("ATAdInfo:" + atAdInfo.toString() + "\nonDownloadStart: " + "totalBytes: " + totalBytes + "\n" + "currBytes:" + currBytes + "\n" + "fileName:" + fileName + "\n" + "appName:" + appName);
            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                Logger.log("ATAdInfo:" + atAdInfo.toString() + "\nonDownloadUpdate: " + "totalBytes: " + totalBytes + "\n" + "currBytes:" + currBytes + "\n" + "fileName:" + fileName + "\n" + "appName:" + appName);

            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                Logger.log("ATAdInfo:" + atAdInfo.toString() + "\nonDownloadPause: " + "totalBytes: " + totalBytes + "\n" + "currBytes:" + currBytes + "\n" + "fileName:" + fileName + "\n" + "appName:" + appName);
            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                Logger.log("ATAdInfo:" + atAdInfo.toString() + "\nonDownloadFail: " + "totalBytes: " + totalBytes + "\n" + "currBytes:" + currBytes + "\n" + "fileName:" + fileName + "\n" + "appName:" + appName);
            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                Logger.log("ATAdInfo:" + atAdInfo.toString() + "\nonDownloadFinish: " + "totalBytes: " + totalBytes + "\n" + "fileName:" + fileName + "\n" + "appName:" + appName);
            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
                Logger.log("ATAdInfo:" + atAdInfo.toString() + "\nonInstalled:" + "\n" + "fileName:" + fileName + "\n" + "appName:" + appName);

            }
        });
        nativeAd.setDownloadConfirmListener(new NativeAd.DownloadConfirmListener() {
            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, View view, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Logger.log("onDownloadConfirm: " + atAdInfo.toString());
                // The shared view is read when the callback fires, so a release since the ad was
                // shown turns this into a no-op.
                if (nativeAdView == null)
                    return;

                Context ctx = nativeAdView.getContext();
                if (ctx == null)
                    return;
                // A confirmation dialog is shown only for GDTDownloadFirmInfo, built from its
                // appInfoUrl and confirmCallBack. Any other confirm info is only logged.
                if (atNetworkConfirmInfo instanceof GDTDownloadFirmInfo) {
                    GDTDownloadFirmInfo gdtDownloadFirmInfo = (GDTDownloadFirmInfo) atNetworkConfirmInfo;
                    DownloadConfirmDialog dialog = new DownloadConfirmDialog(ctx, gdtDownloadFirmInfo.appInfoUrl, gdtDownloadFirmInfo.confirmCallBack);
                    dialog.show();
                }
            }
        });
        // The ad is rendered into the bound view and then prepared on that same view, with null as
        // the second argument to both.
        nativeAd.renderAdContainer(nativeAdView, null);
        nativeAd.prepare(nativeAdView, null);
    }


    public static void attachSquareAd(FrameLayout parent) {
        ATNativeAdView square1Container = new ATNativeAdView(parent.getContext());
        // Clearing the container first means repeated calls leave only one ad view in it.
        parent.removeAllViews();
        parent.addView(square1Container);
        loadSquareAd(square1Container);
    }

    private static void loadSquareAd(ATNativeAdView container) {
        NativeAdHelper.logCounts();
        int width = ScreenUtils.getScreenWidth();
        // The strip's height is width / 7.2. A 1080-pixel screen gives 1080 / 7.2 = 150.
        int height = Math.round(width / 7.2f);
        NativeAdHelper.bindAndLoad(container, "YOUR_NATIVE_STRIP_PLACEMENT_ID", width, height);
    }

    public static void attachWideAd(FrameLayout adContainer) {
        ATNativeAdView container = new ATNativeAdView(adContainer.getContext());
        adContainer.removeAllViews();
        adContainer.addView(container);
        loadWideAd(container);
    }

    private static void loadWideAd(ATNativeAdView container) {
        NativeAdHelper.logCounts();
        int width = ScreenUtils.getScreenWidth();
        // The height is half of the screen height, rounded. A value of 1920 gives 960.
        int height = Math.round(ScreenUtils.getScreenHeight() * 0.5f);
        NativeAdHelper.bindAndLoad(container, "YOUR_NATIVE_WIDE_PLACEMENT_ID", width, height);
    }
}
