// Stand-in for com.lltvcn.freefont.core.view.STextView (FreeFont text-effect library), which the
// registry here does not serve: a TextView that shows its text with a DrawData effect. The
// stand-in draws the plain text; an effect with an animation type gets one animation, the text
// fading out and in, which tAnimation starts and stops.
package com.lltvcn.freefont.core.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lltvcn.freefont.core.data.DrawData;

public class STextView extends TextView {
    private DrawData data;
    private final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.2f);
    private final Animatable tAnimation = new Animatable() {
        @Override
        public void start() {
            animator.start();
        }

        @Override
        public void stop() {
            animator.cancel();
            setAlpha(1f);
        }

        @Override
        public boolean isRunning() {
            return animator.isRunning();
        }
    };

    public STextView(Context context) {
        this(context, null);
    }

    public STextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public STextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> setAlpha((Float) animation.getAnimatedValue()));
    }

    public void setData(DrawData data) {
        tAnimation.stop();
        this.data = data;
        invalidate();
    }

    public DrawData getData() {
        return data;
    }

    /**
     * The animation of the current effect, or null when it has no animation type.
     */
    public Animatable getTAnimation() {
        return data == null || data.aniType == null ? null : tAnimation;
    }
}
