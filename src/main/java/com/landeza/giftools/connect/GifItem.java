package com.landeza.giftools.connect;

import android.net.Uri;

/**
 * Holds one chosen GIF for the join list: its content Uri, its pixel width and height, and a file
 * path only when the four-argument constructor supplies one.
 */
public class GifItem {

    public Uri uri;
    public String path;
    public int width;
    public int height;

    public GifItem(int width, int height, Uri uri) {
        this.width = width;
        this.height = height;
        this.uri = uri;
    }

    public GifItem(int width, int height, Uri uri, String path) {
        this.width = width;
        this.height = height;
        this.uri = uri;
        this.path = path;
    }
}
