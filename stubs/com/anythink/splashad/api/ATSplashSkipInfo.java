// Stand-in for the TopOn (AnyThink) ad SDK, which is not on any registry served here. Ads never
// fill: every load reports "no fill" through the listener, nothing is ever ready, so the app takes
// its no-ad path.
package com.anythink.splashad.api;

import android.view.View;

/**
 * A custom skip view for a splash ad: its countdown length and tick interval in milliseconds, and
 * the listener that receives the ticks.
 */
public class ATSplashSkipInfo {
    private final View skipView;
    private final long countDownDuration;
    private final long callbackInterval;
    private final ATSplashSkipAdListener skipAdListener;

    public ATSplashSkipInfo(View skipView, long countDownDuration, long callbackInterval, ATSplashSkipAdListener skipAdListener) {
        this.skipView = skipView;
        this.countDownDuration = countDownDuration;
        this.callbackInterval = callbackInterval;
        this.skipAdListener = skipAdListener;
    }

    public View getSkipView() {
        return skipView;
    }

    public long getCountDownDuration() {
        return countDownDuration;
    }

    public long getCallbackInterval() {
        return callbackInterval;
    }

    public ATSplashSkipAdListener getSkipAdListener() {
        return skipAdListener;
    }
}
