/*
 * Holds one process-wide GifToolsActions in a lazily built singleton; the nested holder class
 * creates it on the first getInstance() call, and getLogger returns null until setLogger runs.
 */
package com.landeza.giftools;

public  class AppHolder {
   private GifToolsActions logger;
    public static GifToolsActions getLogger() {
        return getInstance().logger;
    }
    public  static AppHolder getInstance() {
        return AppHolderSingleton.instance;
    }
    public static void setLogger(GifToolsActions logger) {
        getInstance().storeLogger(logger);
    }
    private void storeLogger(GifToolsActions logger) {
        this.logger = logger;
    }
    private static class AppHolderSingleton {
        private static final AppHolder instance = new AppHolder();
    }
}
