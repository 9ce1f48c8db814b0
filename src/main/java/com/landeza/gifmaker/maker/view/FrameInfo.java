/*
 * Holds the path of a frame's raw pixel file together with the width and height needed to rebuild
 * a bitmap from it.
 */
package com.landeza.gifmaker.maker.view;

public class FrameInfo {

    private int width;
    private int height;
    private String path;

    public FrameInfo(int width, int height, String path) {
        this.width = width;
        this.height = height;
        this.path = path;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }
}
