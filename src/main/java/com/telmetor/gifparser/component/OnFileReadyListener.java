package com.telmetor.gifparser.component;

import java.io.File;

/**
 * Receives the file or directory the user tapped.
 */
public interface OnFileReadyListener {
    void onFileReady(File file);
}
