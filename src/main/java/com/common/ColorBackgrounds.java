package com.common;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Press-feedback backgrounds for list rows and touch layers; each call makes a new drawable.
 */
public final class ColorBackgrounds {

    private ColorBackgrounds() {
    }

    /**
     * A ripple of the colour, clear at rest, bounded by the view.
     */
    public static Drawable createSelectableBackground(int color) {
        return new RippleDrawable(ColorStateList.valueOf(color), null, new ColorDrawable(Color.WHITE));
    }

    /**
     * Clear at rest, a wash of the colour (40% alpha) while pressed, so the views under a touch
     * layer stay visible.
     */
    public static Drawable createTouchBackground(int color) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable((color & 0x00FFFFFF) | 0x66000000));
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }
}
