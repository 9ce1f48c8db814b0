// Stand-in for com.github.video.view.FrameSource (the video range seek bar library that the app
// bundles as com.github.video.view; not served here). A source of frames by time, from which
// VideoRangeSeekBar draws its thumbnail strip.
package com.github.video.view;

public interface FrameSource<T> {

    boolean isReady();

    /**
     * The frame shown at the given time in milliseconds.
     */
    T getFrameAtTime(long timeMs);

    /**
     * Length in milliseconds.
     */
    long getDuration();

    void onDestroy();
}
