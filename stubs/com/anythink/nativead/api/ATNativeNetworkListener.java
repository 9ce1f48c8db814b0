// Stand-in for the TopOn (AnyThink) ad SDK, which is not on any registry served here. Ads never
// fill: every load reports "no fill" through the listener, nothing is ever ready, so the app takes
// its no-ad path.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
