package com.telmetor.gifparser.model;

import androidx.databinding.BaseObservable;

/**
 * A text animation in the text-GIF animation list: its title, and whether it is the selected one.
 */
public class TextAnimationModel extends BaseObservable {
    private final String title;
    private boolean selected;

    public TextAnimationModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyChange();
    }
}
