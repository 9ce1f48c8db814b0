package com.common;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

/**
 * Ripple backgrounds for buttons and tiles; each call makes a new drawable.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * A ripple of the colour over a clear background, masked by a GradientDrawable so it stays
     * inside the view.
     */
    public static Drawable rippleWithGradient(int rippleColor) {
        GradientDrawable mask = new GradientDrawable();
        mask.setColor(Color.WHITE);
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), null, mask);
    }

    /**
     * A solid fill of solidColor with a ripple of rippleColor over it.
     */
    public static Drawable solidRipple(int solidColor, int rippleColor) {
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), new ColorDrawable(solidColor), null);
    }
}
