// Stand-in for internals of the TopOn (AnyThink) ad SDK that the two SDK-package classes
// com.anythink.expressad.video.module.AnythinkNativeEndCardView$6 and $10 of the first commit build
// on. The SDK is not on any registry served here, and this stand-in never shows an ad.
package com.anythink.expressad.video.dynview.event;

import android.util.Log;

/**
 * A failure while building a dynamic view; report() logs it.
 */
public class ViewEvent {
    private final String message;

    public ViewEvent(String message) {
        this.message = message;
    }

    public void report() {
        Log.w("ViewEvent", "dynamic view failed: " + message);
    }
}
