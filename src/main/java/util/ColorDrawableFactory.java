/*
 * Builds a press-feedback background that shows a translucent wash of one colour while pressed and
 * is clear otherwise.
 */
package util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Touch-layer backgrounds: clear at rest, the given colour (at 40% alpha) while pressed.
 */
public final class ColorDrawableFactory {

    private ColorDrawableFactory() {
    }

    public static Drawable createDrawable(int color) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed entry goes first because the empty state set added next matches every state;
        // the mask keeps the RGB bits, so 0xFFFF0000 becomes 0x66FF0000.
        drawable.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable((color & 0x00FFFFFF) | 0x66000000));
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }
}
