/*
 * Drives the speed panel, turning a seek bar position or a typed number into a per-frame delay in
 * milliseconds for the activity. On the seek bar path, applySpeed maps progress to seconds, the
 * progress is stored back on the activity, and the underlined label is updated. Tapping the label
 * opens a dialog where a delay can be typed directly in milliseconds. The activity holds the saved
 * progress, which bindViews reads on start to restore both the seek bar and the delay.
 */
package com.landeza.gifmaker.maker.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;

public class SpeedPanelController extends SlidingPanelController {
    private View speedLayout;
    private SeekBar speedSeekBar;
    private TextView speedText;

    public SpeedPanelController(MakeGifActivity activity) {
        super(activity);
    }

    private void applySpeed(TextView textView, int progress) {
        int maxSpeedProgress = getResources().getInteger(R.integer.gif_maker_max_speed);
        // Progress plus 2 is divided by half of (max + 2), with the half taken in integer
        // arithmetic. For example, with a maximum of 18 the divisor is 10, so progress 0 gives 0.2
        // s, progress 8 gives 1.0 s and progress 18 gives 2.0 s.
        float v = (progress + 2) * 1.0f / ((maxSpeedProgress + 2) / 2);
        float speed = v;
        // Seconds become whole milliseconds by truncation to int, so 1.0 s is sent as 1000.
        getActivity().onSpeedDelayChange((int) (speed * 1000));
        if (textView != null) {
            showSpeedText(textView, speed);
        }
    }

    private int getSavedSpeed() {
        return getActivity().getSpeedProgress();
    }

    private void showSpeedText(TextView textView, float speed) {
        // The label shows the float as Java prints it, so 1.0 reads as 1.0s and 0.25 as 0.25s.
        textView.setText(speed + "s");
    }

    protected int getCloseButtonId() {
        return R.id.speed_close;
    }

    @NonNull
    protected View getPanelView() {
        return speedLayout;
    }

    protected void bindViews() {
        final View layout = activity.findViewById(R.id.layout_speed);
        speedLayout = layout;

        this.speedText = layout.findViewById(R.id.tv_speed);
        this.speedSeekBar = layout.findViewById(R.id.sb_speed);

        int savedSpeed = getSavedSpeed();
        // setProgress runs before the change listener is attached, so restoring the saved value
        // does not write it back to the activity. applySpeed is called directly instead, to push
        // the delay and the label.
        speedSeekBar.setProgress(savedSpeed);
        applySpeed(speedText, savedSpeed);
        // Adds the underline to the existing paint flags and keeps the others.
        speedText.setPaintFlags(speedText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        layout.findViewById(R.id.speed_click)
                .setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        showSpeedDialog(speedText);
                    }
                });

        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Every change, including ones not made by the user, is saved on the activity
                // before the delay is recomputed.
                getActivity().setSpeedProgress(progress);
                applySpeed(speedText, progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void initPanel() {
        super.initPanel();
    }

    public void showSpeedDialog(final TextView textView) {
        final Context context = getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.maker_layout_dialog_edittext, null);
        final EditText input = view.findViewById(R.id.et_text);
        input.setHint(getResources().getString(R.string.hint_uint_ms));
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.title_custom_frame_delay))
                .setView(view)
                .setPositiveButton(getResources().getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                                String text = input.getText().toString().trim();
                                // The -1 stays when parsing fails, which covers empty text and
                                // numbers too large for an int, so those cases fall into the
                                // invalid-input toast below.
                                int speedDelayMills = -1;
                                try {
                                    speedDelayMills = Integer.valueOf(text);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // Values below 1 are rejected. A valid entry of 250 is sent
                                // unchanged as milliseconds and shown as 0.25s.
                                if (speedDelayMills < 1) {
                                    Toast.makeText(context, R.string.invalid_input, Toast.LENGTH_LONG)
                                            .show();
                                } else {
                                    // Only the delay and the label change here; the seek bar and
                                    // the saved progress keep their previous values.
                                    getActivity().onSpeedDelayChange(speedDelayMills);
                                    showSpeedText(textView, speedDelayMills * 1.0f / 1000);
                                }
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel),
                        null).show();
    }
}
