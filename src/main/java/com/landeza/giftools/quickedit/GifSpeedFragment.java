/*
 * Shows the quick speed tool: a seek bar and a label, with a change listener that receives this
 * fragment. The bar runs from 0 to 19 and starts at 9.
 */
package com.landeza.giftools.quickedit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landeza.giftools.R;

import java.util.Locale;

public class GifSpeedFragment extends QuickFragment {

    private static final int MAX_SPEED_PROGRESS = 19;
    private static final int DEFAULT_SPEED_PROGRESS = 9;
    private static final int MID_SPEED_PROGRESS = 10;

    TextView speedLabel;
    private SeekBar speedBar;

    float speed;

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, and one
     * decimal place is shown, so 2f becomes 2.0.
     */
    final String formatSpeed(float speed) {
        return String.format(Locale.ENGLISH, "%.1f", speed);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.tool_quick_speed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        speedLabel = view.findViewById(R.id.tv_speed);
        speedBar = view.findViewById(R.id.sb_speed);
        // The listener is attached before setMax and setProgress, so the move to 9 can already
        // reach it with fromUser false.
        speedBar.setOnSeekBarChangeListener(new SpeedChangeListener(this));
        speedBar.setMax(MAX_SPEED_PROGRESS);
        speedBar.setProgress(DEFAULT_SPEED_PROGRESS);
    }

}
