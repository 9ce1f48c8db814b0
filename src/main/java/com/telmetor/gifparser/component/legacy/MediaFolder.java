package com.telmetor.gifparser.component.legacy;

import androidx.databinding.BaseObservable;

/**
 * A media folder offered in the folder picker: its name, the cover image, how many files it holds
 * and whether it is the checked one.
 */
public class MediaFolder extends BaseObservable {
    private final String name;
    private final String coverPath;
    private final int count;
    private boolean checked;

    public MediaFolder(String name, String coverPath, int count) {
        this.name = name;
        this.coverPath = coverPath;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getCount() {
        return count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyChange();
    }
}
