/*
 * Inflates frag_text_rotate and, in startFlow, connects its one seek bar to a
 * RotateSeekBarListener that is given this fragment.
 */
package com.telmetor.gifparser.ui;

import android.widget.SeekBar;

import com.telmetor.gifparser.R;

public class RotateTextFragment extends BaseAddTextFragment {

    private SeekBar rotateSeekBar;

    public RotateTextFragment() { }

    @Override
    protected int setLayoutId() {
        return R.layout.frag_text_rotate;
    }

    @Override
    protected void startFlow() {

        rotateSeekBar = contentView.findViewById(R.id.seekBar);
        rotateSeekBar.setOnSeekBarChangeListener(new RotateSeekBarListener(this));
    }

}
