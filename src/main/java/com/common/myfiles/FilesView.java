/*
 * Callback contract through which FolderLoadTask reaches its host screen and delivers loaded
 * folders.
 */
package com.common.myfiles;

import android.app.Activity;

import com.lorretec.picker.MediaFolder;

import java.util.ArrayList;

public interface FilesView {
    Activity getActivity();

    void onProgress(int progress);

    void onFoldersLoaded(ArrayList<MediaFolder> folders);
}
