/*
 * Holds per-frame values: an index, a width, left and top offsets and a delay in milliseconds.
 * Each constructor fills a different subset and leaves the other fields at 0. Setters can change
 * any field later, and no range checks are made.
 */
package com.landeza.giftools.model;

public class FrameInfo {

    private int frameIndex;
    private int width;
    private int left;
    private int top;
    private int delayMs;

    public FrameInfo() {
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getDelayMs() {
        return delayMs;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDelayMs(int delayMs) {
        this.delayMs = delayMs;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public FrameInfo(int frameIndex, int width) {
        this.frameIndex = frameIndex;
        this.width = width;
    }

    /**
     * Sets only the offsets and the delay, so frameIndex and width stay 0.
     */
    public FrameInfo(int left, int top, int delayMs) {
        this.left = left;
        this.top = top;
        this.delayMs = delayMs;
    }

    public FrameInfo(int frameIndex, int width, int left, int top, int delayMs) {
        this.frameIndex = frameIndex;
        this.width = width;
        this.left = left;
        this.top = top;
        this.delayMs = delayMs;
    }
}
