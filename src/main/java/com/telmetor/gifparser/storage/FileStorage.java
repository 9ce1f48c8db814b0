package com.telmetor.gifparser.storage;

import com.telmetor.gifparser.component.AppConfig;

/**
 * Where the old screens and Vodeo2GifService save their files: the app's save folder.
 */
public class FileStorage {
    public static String getSaveDirectory() {
        return AppConfig.getInstance().getSaveDir();
    }
}
