package com.telmetor.gifparser.component;

import com.lorretec.picker.MediaFolder;

import java.util.ArrayList;

/**
 * 选择媒体文件夹完成后的回调
 */
public interface OnFoldersPickedListener {
    /**
     * @param mediaFolders 选择的文件夹
     */
    void start(ArrayList<MediaFolder> mediaFolders);
}
