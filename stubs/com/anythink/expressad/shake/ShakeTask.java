// Stand-in for internals of the TopOn (AnyThink) ad SDK that the two SDK-package classes
// com.anythink.expressad.video.module.AnythinkNativeEndCardView$6 and $10 of the first commit build
// on. The SDK is not on any registry served here, and this stand-in never shows an ad.
package com.anythink.expressad.shake;

/**
 * A task run on each detected shake of at least the given strength, at most once per interval.
 * This stand-in reads no sensor, so onTick runs only when called directly.
 */
public abstract class ShakeTask {
    private final int strength;
    private final int interval;

    public ShakeTask(int strength, int interval) {
        this.strength = strength;
        this.interval = interval;
    }

    public int getStrength() {
        return strength;
    }

    public int getInterval() {
        return interval;
    }

    public abstract void onTick();
}
