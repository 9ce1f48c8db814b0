// Stand-in for the TopOn (AnyThink) ad SDK, which is not on any registry served here. Ads never
// fill: every load reports "no fill" through the listener, nothing is ever ready, so the app takes
// its no-ad path.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A banner that stays empty: loadAd reports onBannerFailed on the main thread.
 */
public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private Map<String, Object> localExtra = new HashMap<>();
    private ATBannerListener bannerListener;
    private ATAppDownloadListener downloadListener;
    private ATAdSourceStatusListener adSourceStatusListener;
    private boolean loading;

    public ATBannerView(Context context) {
        super(context);
    }

    public ATBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.bannerListener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.adSourceStatusListener = listener;
    }

    public void loadAd() {
        loading = true;
        handler.post(() -> {
            loading = false;
            if (bannerListener != null) {
                bannerListener.onBannerFailed(new AdError("4001", "no fill"));
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, false);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return new ArrayList<>();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loading = false;
        bannerListener = null;
        downloadListener = null;
        adSourceStatusListener = null;
    }
}
