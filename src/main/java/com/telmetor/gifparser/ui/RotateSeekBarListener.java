package com.telmetor.gifparser.ui;

import android.widget.SeekBar;

/**
 * Turns the text of the fragment's TextStickerActivity by the bar's progress in degrees.
 */
class RotateSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RotateTextFragment fragment;

    RotateSeekBarListener(RotateTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.getParentActivity().onTextRotate(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
