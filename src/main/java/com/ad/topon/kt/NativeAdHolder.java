package com.ad.topon.kt;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.NativeAd;

/**
 * The state of one native ad placement: its loader, the requested size, whether its view is on
 * screen, and the loaded ad kept until it is impressed.
 */
public class NativeAdHolder {
    private final String placementId;
    private final ATNative nativeLoader;
    private boolean showing;
    private final int width;
    private final int height;
    private NativeAd nativeAd;

    public NativeAdHolder(String placementId, ATNative nativeLoader, boolean showing, int width, int height) {
        this.placementId = placementId;
        this.nativeLoader = nativeLoader;
        this.showing = showing;
        this.width = width;
        this.height = height;
    }

    public String getPlacementId() {
        return placementId;
    }

    public ATNative getNative() {
        return nativeLoader;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
