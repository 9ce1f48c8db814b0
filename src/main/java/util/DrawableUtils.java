package util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawables for the picker cells.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * A touch-layer background: clear at rest, a solid wash of the colour (40% alpha) while
     * pressed.
     */
    public static Drawable solidColor(int color) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable((color & 0x00FFFFFF) | 0x66000000));
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }
}
