package com.telmetor.gifparser.component;

/**
 * The media grid of a folder: MediaAdapter's square cells, with the duration on videos and the
 * file size on images.
 */
public class MediaGridAdapter extends MediaAdapter {
}
