/*
 * Turns shake ticks into clicks on the end card: a tick is dropped while shaking is blocked or
 * disabled or the view is not shown, otherwise the touch position is cleared and handleClick runs
 * with code 4.
 */
package com.anythink.expressad.video.module;

import com.anythink.expressad.shake.ShakeTask;

final class AnythinkNativeEndCardView$6 extends ShakeTask {
    final AnythinkNativeEndCardView endCardView;

    AnythinkNativeEndCardView$6(AnythinkNativeEndCardView anythinkNativeEndCardView, int strength, int interval) {
        super(strength, interval);
        this.endCardView = anythinkNativeEndCardView;
    }

    @Override
    public final void onTick() {
        if (this.endCardView.shakeBlocked) {
            return;
        }
        if (this.endCardView.shakeEnabled) {
            // Ticks while the view is not visible produce no click.
            if (this.endCardView.isShown()) {
                // A shake click has no touch position.
                this.endCardView.touchX = 0.0f;
                this.endCardView.touchY = 0.0f;
                AnythinkNativeEndCardView.handleClick(this.endCardView, 4);
            }
        }
    }
}
