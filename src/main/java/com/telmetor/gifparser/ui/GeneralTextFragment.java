/*
 * Text-sticker settings page; its two seek bars send text size and width changes to the host
 * TextStickerActivity as they move.
 */
package com.telmetor.gifparser.ui;

import android.widget.SeekBar;

import com.telmetor.gifparser.R;

public class GeneralTextFragment extends BaseAddTextFragment implements SeekBar.OnSeekBarChangeListener{
    private SeekBar sbWidth, sbSize;

    @Override
    protected int setLayoutId() {
        return R.layout.frag_text_general;
    }

    @Override
    protected void startFlow() {
        sbWidth = (SeekBar)contentView.findViewById(R.id.sb_width);
        sbSize = (SeekBar)contentView.findViewById(R.id.sb_size);

        sbWidth.setOnSeekBarChangeListener(this);
        sbSize.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == sbSize) {
            getParentActivity().handleTextSizeChange(progress + 20);
        } else if (seekBar == sbWidth) {
            getParentActivity().handleWidthChange(0.3f+progress/20f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
