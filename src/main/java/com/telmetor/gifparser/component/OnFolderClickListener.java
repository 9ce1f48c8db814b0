package com.telmetor.gifparser.component;

import java.io.File;

/**
 * Receives the directory tapped in a folder list.
 */
public interface OnFolderClickListener {
    void onFolderClick(File folder);
}
