package com.telmetor.gifparser.gif;

/**
 * How Vodeo2GifService samples a video: one frame every intervalMs (also each frame's delay),
 * scaled to width x height.
 */
public class GifFrameOptions {
    public final int intervalMs;
    public final int width;
    public final int height;

    public GifFrameOptions(int intervalMs, int width, int height) {
        this.intervalMs = intervalMs;
        this.width = width;
        this.height = height;
    }
}
