package com.telmetor.gifparser.model;

import androidx.databinding.BaseObservable;

/**
 * A Lottie animation in the animation list; the selected one shows the selection overlay.
 */
public class LottieAnimationModel extends BaseObservable {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyChange();
    }
}
