/*
 * Keeps one shared banner ad view for the whole app and moves it into whichever ViewGroup was last
 * passed to showIn or attachTo. attachTo records the container, hooks the host activity's
 * lifecycle to flip the active flag, creates the view once, requests an ad only when none is
 * loading, ready or cached, and then tries to show it. The SDK's onBannerLoaded callback tries to
 * show again once an ad arrives. All state is static, so every caller shares one view, one
 * container and one set of counters.
 */
package com.ad.topon.kt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单例banner
 */

public class BannerHelper {
    /**
     * The only banner view. It is created on the first attachTo and reused after that. A later
     * call that passes another placement id keeps this view, because the id is set only at
     * creation.
     */
    private static ATBannerView bannerView;
    /**
     * Current host for the banner. It holds a view tied to an activity, so release drops it when
     * that activity is destroyed. Lifecycle callbacks compare against it to ignore events from
     * activities that are no longer the host.
     */
    @SuppressLint("StaticFieldLeak")
    private static ViewGroup container;

    /**
     * The counters are only written to the log by logStats. Nothing reads them to make decisions.
     */
    private static int loadedCount;
    private static int requestCount;
    private static int impressedCount;

    /**
     * Gate for showBanner. attachTo and onResume set it true. A pause, a stop or destroy of the
     * current host, or setActive(false) sets it false.
     */
    private static boolean active = false;

    /**
     * Detaches whatever the container shows and forgets the container. The banner view itself is
     * kept for the next attachTo.
     */
    static void release() {
        clearContainer();
    }

    static void refreshStats() {
        logStats();
    }

    /**
     * Called from the SDK listener so that a loaded ad can appear as soon as a container is
     * attached and active.
     */
    static void showIfReady() {
        showBanner();
    }

    /**
     * Lets callers pause or resume display by hand. Only the next showBanner reads it, and
     * lifecycle callbacks may overwrite it.
     */
    public static void setActive(boolean active) {
        BannerHelper.active = active;
    }

    private static ATBannerView createBannerView(Activity activity, String placementId) {
        ATBannerView bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(placementId);

        bindListeners();
        return bannerView;
    }

    /**
     * Starts a load at the given pixel size, passed as local extras. The load is skipped when
     * isReadyToLoad reports an ad already pending or available, so repeated attachTo calls don't
     * stack requests. requestCount counts only the requests started here.
     */
    private static void requestAd(int width, int height) {
        ATBannerView bannerView = BannerHelper.bannerView;
        if (!isReadyToLoad()) return;

        Map<String, Object> extra = new HashMap<>();
        extra.put("key_width", width);
        extra.put("key_height", height);

        bannerView.setLocalExtra(extra);
        bannerView.loadAd();
        requestCount++;
        logStats();
        LogHelper.log("load banner");
    }

    /**
     * Returns true only when a view exists and the SDK reports no load in progress, no ready ad
     * and no valid cached ad. A null cache list counts as empty. Example: isLoading false, isReady
     * false and one cached ad give false, so no new request is made.
     */
    private static boolean isReadyToLoad() {
        ATBannerView bannerView = BannerHelper.bannerView;
        if (bannerView == null) return false;
        ATAdStatusInfo streamAdStatus = bannerView.checkAdStatus();
        boolean isLoading = streamAdStatus.isLoading();
        boolean isReady = streamAdStatus.isReady();
        List<ATAdInfo> atAdInfos = bannerView.checkValidAdCaches();
        int streamAdCacheSize = (atAdInfos != null ? atAdInfos.size() : 0);
        return !(isLoading || isReady || streamAdCacheSize > 0);
    }

    /**
     * Logs the counters and the number of valid cached ads. The cache count is 0 when no view
     * exists yet.
     */
    private static void logStats() {
        LogHelper.log("loadedCount = " + loadedCount
                + " impressedAdCount = " + impressedCount
                + " requestCount = " + requestCount);
        ATBannerView bannerView = BannerHelper.bannerView;
        int adCache = 0;
        if (bannerView != null) {
            List<ATAdInfo> cacheList = bannerView.checkValidAdCaches();
            adCache = cacheList != null ? cacheList.size() : 0;
        }
        LogHelper.log("validAdCaches size = " + adCache);
    }

    /**
     * Empties the container before dropping the reference, so the banner is no longer inside the
     * old activity's views. A second call sees null and does nothing.
     */
    private static void clearContainer() {
        if (BannerHelper.container != null) {
            BannerHelper.container.removeAllViews();
            BannerHelper.container = null;
        }
    }

    /**
     * Attaches the ad, download and ad-source listeners to the stored view, and binds nothing when
     * no view exists yet. Each call passes new listener objects to the setters.
     */
    private static void bindListeners() {
        ATBannerView bannerView = BannerHelper.bannerView;
        if (bannerView == null) return;
        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                LogHelper.log("onBannerAutoRefreshFail: " + adError.getFullErrorInfo());
            }

            // An auto-refresh loads an ad without going through requestAd, so both loadedCount and
            // requestCount go up here.
            @Override
            public void onBannerAutoRefreshed(ATAdInfo impressionEntity) {
                LogHelper.log("onBannerAutoRefreshed: " + impressionEntity.toString());
                loadedCount++;
                requestCount++;
                refreshStats();
            }

            @Override
            public void onBannerClicked(ATAdInfo impressionEntity) {
                LogHelper.log("onBannerClicked:" + impressionEntity.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo impressionEntity) {
                LogHelper.log("onBannerClose: " + impressionEntity.toString());
            }

            @Override
            public void onBannerFailed(AdError adError) {
                LogHelper.log("onBannerFailed: " + adError.getFullErrorInfo());
            }

            // A new ad is ready, so showIfReady tries to place it. If the host is paused or gone,
            // showBanner returns, and the ad waits until a later attachTo shows it.
            @Override
            public void onBannerLoaded() {
                LogHelper.log("onBannerLoaded");
                loadedCount++;
                refreshStats();
                showIfReady();
            }

            // Only impressions reported here raise impressedCount.
            @Override
            public void onBannerShow(ATAdInfo impressionEntity) {
                LogHelper.log("onBannerShow: " + impressionEntity.toString());
                impressedCount++;
                refreshStats();
            }

            @Override
            public void onDeeplinkCallback(boolean isRefresh, ATAdInfo impressionEntity, boolean isSuccess) {
                LogHelper.log("onDeeplinkCallback:" + impressionEntity.toString() + "--status:" + isSuccess);
            }

            // Builds the confirmation dialog on the current container's context, and shows nothing
            // when no container is attached. The confirm info is cast to the GDT type to read its
            // app info link and callback.
            @Override
            public void onDownloadConfirm(Context context, ATAdInfo impressionEntity, ATNetworkConfirmInfo networkConfirmInfo) {
                LogHelper.log("onDownloadConfirm:" + impressionEntity.toString());
                if (BannerHelper.container == null) return;
                Context ctx = BannerHelper.container.getContext();
                if (ctx == null) return;
                new DownloadConfirmDialog(ctx, ((GDTDownloadFirmInfo) networkConfirmInfo).appInfoUrl, ((GDTDownloadFirmInfo) networkConfirmInfo).confirmCallBack).show();
            }
        });
        // Download progress events are only logged.
        bannerView.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadFail(ATAdInfo impressionEntity, long totalBytes, long currBytes, String fileName, String appName) {
                LogHelper.log("ATAdInfo:" + impressionEntity.toString() + "\n"
                        + "onDownloadFail: totalBytes: " + totalBytes + "\n"
                        + "currBytes:" + currBytes + "\n"
                        + "fileName:" + fileName + "\n"
                        + "appName:" + appName
                );
            }

            @Override
            public void onDownloadFinish(ATAdInfo impressionEntity, long totalBytes, String fileName, String appName) {
                LogHelper.log("ATAdInfo:" + impressionEntity.toString() + "\n"
                        + "onDownloadFinish: totalBytes: " + totalBytes + "\n"
                        + "fileName:" + fileName + "\n"
                        + "appName:" + appName
                );
            }

            @Override
            public void onDownloadPause(ATAdInfo impressionEntity, long totalBytes, long currBytes, String fileName, String appName) {
                LogHelper.log("ATAdInfo:" + impressionEntity.toString() + "\n"
                        + "onDownloadPause: totalBytes: " + totalBytes + "\n"
                        + "currBytes:" + currBytes + "\n"
                        + "fileName:" + fileName + "\n"
                        + "appName:" + appName
                );
            }

            @Override
            public void onDownloadStart(ATAdInfo impressionEntity, long totalBytes, long currBytes, String fileName, String appName) {
                LogHelper.log("ATAdInfo:" + impressionEntity.toString() + "\n"
                        + "onDownloadStart: totalBytes: " + totalBytes + "\n"
                        + "currBytes:" + currBytes + "\n"
                        + "fileName:" + fileName + "\n"
                        + "appName:" + appName
                );
            }

            @Override
            public void onDownloadUpdate(ATAdInfo impressionEntity, long totalBytes, long currBytes, String fileName, String appName) {
                LogHelper.log("ATAdInfo:" + impressionEntity.toString() + "\n"
                        + "onDownloadUpdate: totalBytes: " + totalBytes + "\n"
                        + "currBytes:" + currBytes + "\n"
                        + "fileName:" + fileName + "\n"
                        + "appName:" + appName
                );
            }

            @Override
            public void onInstalled(ATAdInfo impressionEntity, String fileName, String appName) {
                LogHelper.log("ATAdInfo:" + impressionEntity.toString() + "\n"
                        + "onInstalled:" + "\n"
                        + "fileName:" + fileName + "\n"
                        + "appName:" + appName
                );
            }
        });
        // Ad-source events are only logged, to trace which source filled or failed.
        bannerView.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                LogHelper.log("onAdSourceAttempt: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                LogHelper.log("onAdSourceBiddingAttempt: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                LogHelper.log("onAdSourceBiddingFail Info: " + atAdInfo.toString());
                LogHelper.log("onAdSourceBiddingFail error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                LogHelper.log("onAdSourceBiddingFilled: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                LogHelper.log("onAdSourceLoadFail Info: " + atAdInfo.toString());
                LogHelper.log("onAdSourceLoadFail error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                LogHelper.log("onAdSourceLoadFilled: " + atAdInfo.toString());
            }
        });
    }

    /**
     * Puts the banner in the container only when a view and a container exist, display is active
     * and the SDK reports an ad ready. Otherwise it does nothing, and a later onBannerLoaded or
     * attachTo tries again.
     */
    private static void showBanner() {
        if (bannerView == null || container == null) return;
        if (!active) return;
        bindListeners();
        ATAdStatusInfo atAdStatusInfo = bannerView.checkAdStatus();
        if (atAdStatusInfo.isReady()) {
            // The container is cleared first so that it holds only the banner.
            container.removeAllViews();
            // An Android view can have only one parent, and addView throws if the banner is still
            // inside its previous container. That container may belong to another screen.
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            container.addView(bannerView);
            // Both the container and the banner are made visible, in case either was hidden
            // earlier.
            container.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.VISIBLE);
            LogHelper.log("show banner");
        }
    }

    /**
     * 自动计算适配大小
     */
    public static void showIn(ViewGroup container) {
        // Height is the width divided by 6.4 and rounded. An app screen 1080 pixels wide gives
        // 1080 / 6.4 = 168.75, so the height is 169.
        int width = ScreenUtils.getAppScreenWidth();
        int height = Math.round(width / 6.4f);
        attachTo(container, "b6178f4a11ee06", width, height);
    }

    /**
     * Accepts only an AppCompatActivity context. Any other context throws
     * IllegalArgumentException, but active and container have already been set by then.
     */
    public static void attachTo(ViewGroup container, String placementId, int width, int height) {
        active = true;
        Context context = container.getContext();
        BannerHelper.container = container;
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            // Each attachTo adds another observer. Each observer remembers its own container and
            // acts on stop or destroy only while that container is still the current host.
            activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {

                @Override
                public void onCreate(@NonNull LifecycleOwner owner) {
                }

                @Override
                public void onStart(@NonNull LifecycleOwner owner) {
                }

                @Override
                public void onResume(@NonNull LifecycleOwner owner) {
                    active = true;
                }

                @Override
                public void onPause(@NonNull LifecycleOwner owner) {
                    // A pause clears the flag whichever container is current.
                    active = false;
                }

                @Override
                public void onStop(@NonNull LifecycleOwner owner) {
                    // The check keeps an old screen that stops after a new one has attached from
                    // switching the new banner off.
                    if (BannerHelper.container == container) active = false;
                }

                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    // Only the current host's destroy releases the container, so a newer host
                    // survives an older activity's teardown.
                    if (BannerHelper.container != container) return;
                    active = false;
                    BannerHelper.release();
                }
            });
            // The view is created only once, and later calls reuse it.
            bannerView = bannerView == null ? createBannerView(activity, placementId) : bannerView;
            // Request first, then show: if an ad is already ready, showBanner places it at once,
            // otherwise onBannerLoaded does.
            requestAd(width, height);
            showBanner();
        } else {
            throw new IllegalArgumentException("暂时不支持除了AppCompatActivity的上下文");
        }
    }
}
