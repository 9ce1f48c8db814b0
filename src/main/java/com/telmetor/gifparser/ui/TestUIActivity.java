/*
 * A test screen for CircleProgressView. Six seek bars share one listener, which matches on the
 * bar's id and sets one view property for each bar; after every change a tip line shows all six
 * values. Tapping the view animates its progress from 0 to the current percent. A button switches
 * the indeterminate animation on and off, and the button's tag records which state it is in.
 */
package com.telmetor.gifparser.ui;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.widget.CircleProgressView;

public class TestUIActivity extends AppCompatActivity {
    CircleProgressView crpv; //圆形进度条
    TextView tvTip, tvPercent;
    SeekBar sbPercent;
    SeekBar sbStartAngle;
    SeekBar sbStrokeWidth;
    SeekBar sbRingStrokeWidth;
    SeekBar sbProgressPadding;
    SeekBar sbRingPadding;
    AppCompatButton btnAnimate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ui);
        crpv = findViewById(R.id.crpv);
        tvTip = findViewById(R.id.tvTip);
        sbPercent = findViewById(R.id.sbPercent);
        // Every seek bar uses the same listener, which tells them apart by view id.
        sbPercent.setOnSeekBarChangeListener(onSeekBarChangeListener);

        sbStartAngle = findViewById(R.id.sbStartAngle);
        sbStartAngle.setOnSeekBarChangeListener(onSeekBarChangeListener);

        sbStrokeWidth = findViewById(R.id.sbStrokeWidth);
        sbStrokeWidth.setOnSeekBarChangeListener(onSeekBarChangeListener);

        sbRingStrokeWidth = findViewById(R.id.sbRingStrokeWidth);
        sbProgressPadding = findViewById(R.id.sbProgressPadding);
        sbRingPadding = findViewById(R.id.sbRingPadding);
        sbRingStrokeWidth.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbProgressPadding.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbRingPadding.setOnSeekBarChangeListener(onSeekBarChangeListener);

        tvPercent = findViewById(R.id.tvPercent);
        crpv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ObjectAnimator finds a progress setter on the view by name; with percent 60, for
                // example, progress runs linearly from 0 to 60 over 1000 ms.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "progress",
                        0.0f, ((CircleProgressView) v).getPercent());
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.setDuration(1000);
                objectAnimator.start();
            }
        });

        // showTip reads all six seek bars, so it must come after they are all looked up, as it
        // does here.
        showTip();

        btnAnimate = findViewById(R.id.animator);
        // The tag holds whether the indeterminate animation is running; starting at false makes
        // the first click start it, and the Boolean cast on click needs the tag set first.
        btnAnimate.setTag(false);

        btnAnimate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true means the animation is running, so this click stops it and flips the tag
                // and label back.
                boolean aa = (boolean) v.getTag();
                if (aa) {
                    crpv.stopAnimateIndeterminate();
                    btnAnimate.setTag(false);
                    btnAnimate.setText("animateIndeterminate");
                } else {
                    crpv.animateIndeterminate();
                    btnAnimate.setTag(true);
                    btnAnimate.setText("stopAnimateIndeterminate");
                }
            }
        });

    }

    private void showTip() {
        tvTip.setText("percent: " + sbPercent.getProgress() + ";  startAngle: " + sbStartAngle.getProgress() + ";  " +
                "progressStrokeWidth: " + sbStrokeWidth.getProgress() + "dp; " +
                "ringStrokeWidth: " + sbRingStrokeWidth.getProgress() + "dp; " +
                "ProgressPadding: " + sbProgressPadding.getProgress() + "dp; " +
                "ringPadding: " + sbRingPadding.getProgress() + "dp");
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.sbPercent) {//percent
                // The percent is also shown as a number in tvPercent.
                crpv.setPercent(progress);
                tvPercent.setText("" + progress);
            } else if (seekBar.getId() == R.id.sbStartAngle) {//start angle
                crpv.setStartAngle(progress);
            } else if (seekBar.getId() == R.id.sbStrokeWidth) {//progress stroke width
                // Each branch passes the raw progress value straight to the view's setter.
                crpv.setProgressStrokeWidth(progress);
            } else if (seekBar.getId() == R.id.sbRingStrokeWidth) {//ring stroke width
                crpv.setRingStrokeWidth(progress);
            } else if (seekBar.getId() == R.id.sbProgressPadding) {//progress padding
                crpv.setProgressPadding(progress);
            } else if (seekBar.getId() == R.id.sbRingPadding) {//ring padding
                crpv.setRingPadding(progress);
            }
            // Runs for every change, whether it came from the user or from code, because fromUser
            // is ignored.
            showTip();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}
