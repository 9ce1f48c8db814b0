package com.landeza.text;

import android.widget.SeekBar;

import com.landeza.R;

public class RotateTextFragment extends BaseAddTextFragment {

    private SeekBar rotateSeekBar;

    public RotateTextFragment() { }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_text_rotate;
    }

    @Override
    protected void initViews() {

        rotateSeekBar = (SeekBar) contentView.findViewById(R.id.seekBar);
        // Rotate bar changes are handled by a separate listener bound to this fragment.
        rotateSeekBar.setOnSeekBarChangeListener(new RotateSeekBarListener(this));
    }

}
