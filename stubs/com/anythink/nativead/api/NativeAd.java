// Stand-in for the TopOn (AnyThink) ad SDK, which is not on any registry served here. Ads never
// fill: every load reports "no fill" through the listener, nothing is ever ready, so the app takes
// its no-ad path.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;

/**
 * A loaded native ad. ATNative.getNativeAd never returns one in this stand-in.
 */
public class NativeAd {
    private ATNativeEventListener nativeEventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATAppDownloadListener downloadListener;
    private DownloadConfirmListener downloadConfirmListener;

    protected NativeAd() {
    }

    public interface DownloadConfirmListener {
        void onDownloadConfirm(Context context, ATAdInfo atAdInfo, View clickView, ATNetworkConfirmInfo networkConfirmInfo);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.nativeEventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
    }
}
