/*
 * Connects the two seek bars from frag_text_general to the text size and the text width of the
 * host TextStickerActivity. Values are pushed on every progress change. fromUser is not checked,
 * so changes made from code also apply.
 */
package com.landeza.text;

import android.widget.SeekBar;

import com.landeza.R;

public class GeneralTextFragment extends BaseAddTextFragment implements SeekBar.OnSeekBarChangeListener{

    private SeekBar widthSeekBar, sizeSeekBar;

    public GeneralTextFragment() {}

    @Override
    protected int getLayoutId() {
        return R.layout.frag_text_general;
    }

    @Override
    protected void initViews() {

        widthSeekBar = (SeekBar) contentView.findViewById(R.id.sb_width);
        sizeSeekBar = (SeekBar) contentView.findViewById(R.id.sb_size);

        widthSeekBar.setOnSeekBarChangeListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == sizeSeekBar) {
            // The size is offset by 20, so progress 0 gives 20 and progress 30 gives 50.
            getTextStickerActivity().setTextSize(progress + 20);
        } else if (seekBar == widthSeekBar) {
            // The width starts at 0.3 and grows by 0.05 per step, so progress 10 gives 0.3 + 10/20
            // = 0.8. Dividing by a float keeps the fraction.
            getTextStickerActivity().setTextWidth(0.3f + progress / 20f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
