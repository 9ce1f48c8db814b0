// Stand-in for internals of the TopOn (AnyThink) ad SDK that the two SDK-package classes
// com.anythink.expressad.video.module.AnythinkNativeEndCardView$6 and $10 of the first commit build
// on. The SDK is not on any registry served here, and this stand-in never shows an ad.
package com.anythink.expressad.video.dynview.listener;

import com.anythink.expressad.video.dynview.ViewResult;
import com.anythink.expressad.video.dynview.event.ViewEvent;

public interface ViewListener {
    void onViewReady(ViewResult viewResult);

    void onViewFailed(ViewEvent viewEvent);
}
