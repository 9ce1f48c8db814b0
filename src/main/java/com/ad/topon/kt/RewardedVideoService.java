/*
 * Loads a rewarded video for an activity, plays it as soon as it is ready, and forwards load,
 * failure, close and reward events to a callback supplied by the caller. Each showRewardedVideo
 * call builds a new ATRewardVideoAd and listener. It then shows at once if the SDK already reports
 * an ad ready, and otherwise loads and shows from the loaded callback. Every lifecycle override is
 * empty.
 */
package com.ad.topon.kt;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

public class RewardedVideoService implements DefaultLifecycleObserver {

    /**
     * onRewardedVideoAdFailed is called for both a failed load and a failed playback, so callers
     * cannot tell the two apart. onReward and onRewardedVideoAdClosed arrive as separate calls.
     */
    public interface RewardCallback {
        void onRewardedVideoLoaded();

        void onRewardedVideoAdFailed();

        void onRewardedVideoAdClosed();

        void onReward();
    }

    public void showRewardedVideo(AppCompatActivity activity, final RewardCallback callback) {
        String placementId = "YOUR_REWARDED_VIDEO_PLACEMENT_ID";
        ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(activity, placementId);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                callback.onRewardedVideoLoaded();
                // Showing from the load callback means one showRewardedVideo call is enough; the
                // caller never has to check readiness itself.
                rewardVideoAd.show(activity);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                callback.onRewardedVideoAdFailed();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                callback.onRewardedVideoAdFailed();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                callback.onRewardedVideoAdClosed();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
                callback.onReward();
            }
        });
        // When an ad is already ready, onRewardedVideoLoaded is never called for this call. Only
        // the play, close and reward events follow.
        if (!rewardVideoAd.isAdReady()) {
            rewardVideoAd.load();
        } else {
            rewardVideoAd.show(activity);
        }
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
    }
}
