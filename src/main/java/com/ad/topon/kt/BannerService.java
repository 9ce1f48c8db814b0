/*
 * Places a screen-wide banner ad into a caller's FrameLayout, loads it, and destroys it when the
 * activity reaches destroy. show builds the banner view, sizes it and attaches it. It then
 * registers a listener that detaches the view on close, passes the size to the SDK and starts the
 * load. The banner is held in a field so the close callback and the lifecycle callback registered
 * by show can both reach it.
 */
package com.ad.topon.kt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class BannerService implements DefaultLifecycleObserver {
    /**
     * Set by show and read by the close callback and onDestroy. It is null until show runs, and a
     * later show call on the same instance replaces it.
     */
    private ATBannerView bannerView;

    public void show(AppCompatActivity activity, FrameLayout parent) {
        parent.setVisibility(View.VISIBLE);
        Lifecycle lifecycle = activity.getLifecycle();
        // Registering on the activity's lifecycle is what makes onDestroy below run for it.
        // Without this, the banner would never be destroyed.
        lifecycle.addObserver(this);
        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId("YOUR_BANNER_PLACEMENT_ID");
        int width = ScreenUtils.getAppScreenWidth();
        // Height keeps a 6.4:1 ratio to width. A 1080-pixel width gives 1080 / 6.4 = 168.75, which
        // rounds to 169.
        int height = Math.round(width / 6.4f);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        bannerView.setLayoutParams(params);
        parent.addView(bannerView);
        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerClicked(ATAdInfo entity) {
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
            }

            @Override
            public void onDeeplinkCallback(boolean isSuccess, ATAdInfo entity, boolean isDeeplinkOrJumpResult) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // getParent is null if the view was already removed, so this guard keeps a second
                // close from casting and removing a detached view.
                if (bannerView != null && bannerView.getParent() != null) {
                    ViewGroup group = (ViewGroup) bannerView.getParent();
                    group.removeView(bannerView);
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {

            }

            @Override
            public void onBannerLoaded() {

            }
        });
        // The same width and height used for the layout params go to the SDK under key_width and
        // key_height. They are set before loadAd so the request carries them.
        Map<String, Object> extension = new HashMap<>();
        extension.put("key_width", width);
        extension.put("key_height", height);
        bannerView.setLocalExtra(extension);
        bannerView.loadAd();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Null when show was never called on this instance.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
