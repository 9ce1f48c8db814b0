/*
 * Maps a seek bar to a play speed from 0.1x to 2.0x in steps of 0.1, shows it, and sends each
 * change to the host activity. The listener is attached before the max and progress are set, so
 * the initial setProgress can report the default speed through it. The speed is also kept in a
 * field, but only the activity call uses it.
 */
package com.landeza.giftools.quickedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.giftools.GifQuickEditActivity;
import com.landeza.giftools.R;

import java.util.Locale;

public class SpeedFragment extends BaseQuickEditFragment {

    /**
     * Progress 0 to 19 maps to speeds 0.1 to 2.0 through (progress + 1) / 10.
     */
    private static final int MAX_SPEED_PROGRESS = 19;
    /**
     * Progress 9 means speed 1.0. ORIGINAL_SPEED_PROGRESS is 10 because it is compared with
     * progress + 1, not with the raw progress.
     */
    private static final int DEFAULT_SPEED_PROGRESS = 9;
    private static final int ORIGINAL_SPEED_PROGRESS = 10;

    private float playSpeed;
    private SeekBar speedSeekBar;
    private TextView speedText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_quick_speed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        speedText = view.findViewById(R.id.tv_speed);
        speedSeekBar = view.findViewById(R.id.sb_speed);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The offset of one keeps the speed above zero: progress 0 gives 0.1x and progress
                // 19 gives 2.0x.
                int changeProgress = progress + 1;
                playSpeed = changeProgress / 10f;
                String speedString;
                if(changeProgress == ORIGINAL_SPEED_PROGRESS){
                    speedString = String.format(Locale.getDefault(),"%sx (%s)", formatSpeed(playSpeed), getString(R.string.original));
                }else{
                    speedString = String.format(Locale.getDefault(), "%sx", formatSpeed(playSpeed));
                }
                speedText.setText(speedString);
                GifQuickEditActivity activity = getQuickEditActivity();
                if(activity != null){
                    // Sent on every change, including programmatic ones, because fromUser is not
                    // checked.
                    activity.changePlaySpeed(playSpeed);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        speedSeekBar.setMax(MAX_SPEED_PROGRESS);
        speedSeekBar.setProgress(DEFAULT_SPEED_PROGRESS);
    }

    private String formatSpeed(float speed){
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, while
        // the surrounding label uses the default locale.
        return String.format(Locale.ENGLISH, "%.1f", speed);
    }

}
