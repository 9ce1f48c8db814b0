/*
 * Receives the progress-bar settings: enabled flag, position index and selected color.
 */
package com.landeza.gifmaker.maker.controller;

public interface ProgressBarChangeListener {
    void onProgressBarChange(boolean enabledProgressBar, int position, int selectedColor);
}
