package com.telmetor.gifparser.config;

import com.telmetor.gifparser.component.AppConfig;

/**
 * Folders of the old screens, under the app's save folder.
 */
public class AppDirectories {
    /** The save folder, ending with a separator. */
    public static String getBaseFolder() {
        return AppConfig.getInstance().getSaveDir();
    }
}
