/*
 * Lets the user set the delay per frame, in milliseconds, for the GIF being made, either with a
 * seek bar or by typing a number into a dialog. Both paths store the value in mDelay, refresh the
 * label and call the host's onDelayTimeChanged; the host can then read the value through getDelay.
 * The seek bar covers delays from 50 ms upward. The dialog accepts any whole number of at least 1,
 * so a typed value can fall below the bar's range.
 */
package com.telmetor.gifparser.ui.frag;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.Maker2ActivityGIFProcess;
import com.telmetor.gifparser.ui.base.BaseFragment;

public class GIFMakerSpeedFragment extends BaseFragment {

    private static final int MIN_DELAY = 50;// 最小50毫秒
    private static final int DEFAULT_DELAY = 80;// GIF制作的帧延时参数


    private LinearLayout ll_delay;
    private SeekBar     sb_delay;
    private TextView    tv_delay;

    /**
     * Holds 0 until startFlow runs initConfig, which sets it to 80.
     */
    private int mDelay;// 帧延时参数

    @Override
    protected int setLayoutId() {
        return R.layout.frag_gif_maker_speed;
    }

    @Override
    protected void startFlow() {
        tv_delay = (TextView) contentView.findViewById(R.id.tv_delay);
        ll_delay = (LinearLayout) contentView.findViewById(R.id.ll_delay);
        sb_delay = (SeekBar) contentView.findViewById(R.id.sb_delay);

        ll_delay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDelayDialog();
            }
        });

        sb_delay.setOnSeekBarChangeListener(delaySeekBarChangeListener);

        initConfig();
    }

    private SeekBar.OnSeekBarChangeListener delaySeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {}
        @Override
        public void onStartTrackingTouch(SeekBar arg0) {}

        @Override
        public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
            // Progress is an offset from the minimum: progress 30 gives 50 + 30 = 80 ms.
            mDelay = MIN_DELAY + progress;
            updateDelayText();
            getParentActivity().onDelayTimeChanged();
        }
    };

    private void initConfig() {
        // If the bar's progress changes, this fires onProgressChanged, which already sets 80 ms,
        // updates the label and notifies the host. The assignment below still sets mDelay when no
        // callback runs, though the label is then left as the layout set it.
        sb_delay.setProgress(DEFAULT_DELAY - MIN_DELAY);
        mDelay = DEFAULT_DELAY;
    }

    public int getDelay(){
        return mDelay;
    }

    public void showCustomDelayDialog(){
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_edittext, null);

        final EditText editText = (EditText) layout.findViewById(R.id.et_text);
        editText.setHint(getResources().getString(R.string.hint_uint_ms));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);


        new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.title_custom_frame_delay))
                .setView(layout)
                .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String s = editText.getText().toString().trim();
                        // Stays -1 when parsing fails, so bad input shows the format error and
                        // then the below-1 warning as well.
                        int delay = -1;
                        try {
                            delay = Integer.valueOf(s);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), R.string.error_input_format,Toast.LENGTH_LONG).show();
                        }
                        // Zero and negative values are refused. Accepted values are not limited to
                        // the seek bar's range, and the bar is not moved to match them.
                        if (delay < 1) {
                            Toast.makeText(getActivity(), R.string.warning_num_zero_limit, Toast.LENGTH_LONG).show();
                        } else {
                            mDelay = delay;
                            updateDelayText();
                            getParentActivity().onDelayTimeChanged();
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel),null)
                .show();
    }

    private void updateDelayText() {
        // For example, 80 is shown as "80ms".
        tv_delay.setText(mDelay + "ms");
    }

    private Maker2ActivityGIFProcess getParentActivity() {

        FragmentActivity parentActivity = getActivity();
        // Throws rather than returning null; every caller relies on the host being the GIF maker
        // activity.
        if (parentActivity == null || !(parentActivity instanceof Maker2ActivityGIFProcess)) {
            throw new RuntimeException("can not found GIF maker Activity");
        }
        return (Maker2ActivityGIFProcess) parentActivity;
    }

}
