// Stand-in for internals of the TopOn (AnyThink) ad SDK that the two SDK-package classes
// com.anythink.expressad.video.module.AnythinkNativeEndCardView$6 and $10 of the first commit build
// on. The SDK is not on any registry served here, and this stand-in never shows an ad.
package com.anythink.expressad.video.module;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * The end card shown after a video ad: a dynamic view, its data, its content view, and the shake
 * and touch state a click reports.
 */
public class AnythinkNativeEndCardView extends FrameLayout {
    Map<String, Object> dynamicData;
    View contentView;
    boolean shakeBlocked;
    boolean shakeEnabled;
    float touchX;
    float touchY;
    int lastClickType = -1;

    public AnythinkNativeEndCardView(Context context) {
        super(context);
    }

    /**
     * The view that holds the card's content: the dynamic view itself.
     */
    static View findContentView(AnythinkNativeEndCardView endCardView, View view) {
        return view;
    }

    /**
     * Records a click of the given type (4 = shake) at the last touch position.
     */
    static void handleClick(AnythinkNativeEndCardView endCardView, int clickType) {
        endCardView.lastClickType = clickType;
    }

    void onDynamicViewLoaded() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }
}
