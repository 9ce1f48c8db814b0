package com.telmetor.gifparser.component.legacy;

import androidx.databinding.BaseObservable;

/**
 * A media folder offered in the folder list: its path, the cover image, how many files it holds
 * and whether it is the selected one.
 */
public class FolderItem extends BaseObservable {
    private final String path;
    private final String coverPath;
    private final int count;
    private boolean selected;

    public FolderItem(String path, String coverPath, int count) {
        this.path = path;
        this.coverPath = coverPath;
        this.count = count;
    }

    public String getPath() {
        return path;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyChange();
    }
}
