/*
 * Shows a non-cancelable processing dialog as soon as the object is constructed, with a spinning
 * indeterminate circle and a running timer. Callers then push percentages through setProgress,
 * which may be called from any thread because each update is posted to the UI thread. Reaching 100
 * switches the dialog to a finished state with a button that closes it.
 */
package com.telmetor.gifparser.ui.widget;

import android.app.Activity;
import android.support.v7.app.b;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.telmetor.gifparser.R;

public class GifMaker2ProcessingDialog {

    private Activity mContext;
    private b mProcessingDialog;
    private CircleProgressView mCircleProgressView;
    private TextView mProgressText;
    private Button mActionButton;
    private TextView mTitleText;
    private Chronometer mChronometer;

    public GifMaker2ProcessingDialog(Activity context) {
        mContext = context;
        init();
    }

    /**
     * Builds the dialog and shows it immediately, so constructing the object is enough to put it
     * on screen. Within this class, only setProgress makes the action button visible.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gif_maker2_processing, null);
        mCircleProgressView = (CircleProgressView) view.findViewById(R.id.circleProgressView);
        mProgressText = (TextView) view.findViewById(R.id.tv_progress);
        mTitleText = (TextView) view.findViewById(R.id.tv_title);
        mChronometer = (Chronometer) view.findViewById(R.id.chronometer);
        mActionButton = (Button) view.findViewById(R.id.bt_action);
        mProcessingDialog = new b.a(mContext)
                .b(view)
                .a(false)
                .b();
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTitleText.setText(R.string.processing);
        mProcessingDialog.show();
        mCircleProgressView.animateIndeterminate();
        mChronometer.start();

    }

    public void dismiss() {
        // The guard lets dismiss be called more than once, or after the dialog has already gone,
        // without acting on a dialog that is not showing.
        if (mProcessingDialog != null && mProcessingDialog.isShowing()) {
            mProcessingDialog.dismiss();
        }
    }

    public void setProgress(final int progress) {
        if (mProgressText != null) {
            mProgressText.post(new Runnable() {
                @Override
                public void run() {
                    mCircleProgressView.setPercent(progress);
                    mProgressText.setText(progress + " %");
                    // Any value of 100 or more counts as done. For example, setProgress(120) shows
                    // "120 %" and switches to the success state, and later calls of 100 or more
                    // repeat that switch.
                    if (progress >= 100) {
                        mActionButton.setVisibility(View.VISIBLE);
                        mTitleText.setText(R.string.success);
                        mChronometer.stop();
                        mCircleProgressView.stopAnimateIndeterminate();
                    }
                }
            });
        }
    }
}
