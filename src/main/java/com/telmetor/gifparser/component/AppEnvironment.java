/*
 * Keeps one app-wide instance that holds the context and the image loader; the application fills
 * both at start, and ImageLoaderProvider reads the loader back.
 */
package com.telmetor.gifparser.component;

import android.content.Context;

/**
 * App-wide context and image loader, set once by the application at start.
 */
public class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();
    private Context context;
    private ImageLoader config;

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns null until setConfig has been called.
     */
    public ImageLoader getConfig() {
        return config;
    }

    public void setConfig(ImageLoader config) {
        this.config = config;
    }
}
