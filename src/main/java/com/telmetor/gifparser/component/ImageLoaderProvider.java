package com.telmetor.gifparser.component;

import android.content.Context;
import android.widget.ImageView;

/**
 * Gives the adapters one loader that forwards to the image loader the application set in
 * AppEnvironment.
 */
public class ImageLoaderProvider {
    private static final ImageLoaderProvider INSTANCE = new ImageLoaderProvider();
    private final Loader loader = new Loader();

    private ImageLoaderProvider() {
    }

    public static ImageLoaderProvider getInstance() {
        return INSTANCE;
    }

    public Loader getLoader() {
        return loader;
    }

    public Loader getImageLoader() {
        return loader;
    }

    /**
     * loadImage shows a still image, loadThumbnail and displayImage show the image as it is, an
     * animated GIF playing.
     */
    public static class Loader implements ImageLoader {

        @Override
        public void loadImage(Context context, ImageView imageView, Object path) {
            AppEnvironment.getInstance().getConfig().loadImage(context, imageView, path);
        }

        @Override
        public void loadThumbnail(Context context, ImageView imageView, Object path) {
            AppEnvironment.getInstance().getConfig().loadThumbnail(context, imageView, path);
        }

        public void displayImage(Context context, ImageView imageView, Object path) {
            loadThumbnail(context, imageView, path);
        }
    }
}
