// Stand-in for internals of the TopOn (AnyThink) ad SDK that the two SDK-package classes
// com.anythink.expressad.video.module.AnythinkNativeEndCardView$6 and $10 of the first commit build
// on. The SDK is not on any registry served here, and this stand-in never shows an ad.
package com.anythink.expressad.video.dynview;

import android.view.View;

import java.util.Map;

/**
 * A dynamically built view and the data it was built from.
 */
public class ViewResult {
    private final View view;
    private final Map<String, Object> data;

    public ViewResult(View view, Map<String, Object> data) {
        this.view = view;
        this.data = data;
    }

    public View getView() {
        return view;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
