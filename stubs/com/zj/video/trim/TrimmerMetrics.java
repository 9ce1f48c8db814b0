// Stand-in for the sizes of the video-trimmer library's trim view (the library is not served):
// its thumbnail list spans the screen's width less a 35dp padding on each side, and the
// thumbnails (VideoTrimmerAdapter) share that width ten to the screen.
package com.zj.video.trim;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class TrimmerMetrics {
    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    /** Width of the thumbnail strip in pixels. */
    public static final int framesWidth = METRICS.widthPixels - 2 * Math.round(35 * METRICS.density);

    private TrimmerMetrics() {
    }
}
