/*
 * Wraps a non-cancelable dialog that tracks a long task either as a percentage or as an
 * indeterminate bar, with a timer that starts in show. Callers call show with a mode, feed
 * updateProgress from any thread, and call finish at the end. finish marks success and reveals the
 * done button, and within this class that button is the only path to dismiss.
 */
package com.telmetor.gifparser.ui.widget;

import android.content.Context;
import android.support.v7.app.b;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telmetor.gifparser.R;

public class SplitProgressDialog {
    private b splitProgressDialog;
    private TextView tv_progress;
    private int mProgress;
    private Context context;
    private TextView bt_done;
    public static int MODE_PROGRESS = 0;
    public static int MODE_IMMIDIDETE = 1;
    private ProgressBar progressBar;
    private Chronometer chronometer;

    public SplitProgressDialog(Context context) {
        this.context = context;
        init();
    }

    private void dismiss() {
        if (splitProgressDialog != null) {
            splitProgressDialog.dismiss();
        }
    }

    private void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_split_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        chronometer = (Chronometer) view.findViewById(R.id.chronometer);
        bt_done = (TextView) view.findViewById(R.id.bt_action);
        splitProgressDialog = new b.a(context)
                .a(R.string.processing)
                .b(view)
                .b();

        splitProgressDialog.setCancelable(false);
        splitProgressDialog.setCanceledOnTouchOutside(false);
        bt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * If the bar never moved, it is switched to determinate and filled through
     * updateProgress(100), so the dialog ends at "100 %" either way. This covers indeterminate
     * mode, where progress stays 0 unless updateProgress was called.
     */
    public void finish() {
        chronometer.post(new Runnable() {
            @Override
            public void run() {
                if (progressBar.getProgress() == 0) {
                    progressBar.setIndeterminate(false);
                    tv_progress.setVisibility(View.VISIBLE);
                    updateProgress(100);
                }
                splitProgressDialog.setTitle(R.string.success);
                bt_done.setVisibility(View.VISIBLE);
                chronometer.stop();
            }
        });
    }

    /**
     * Any mode other than MODE_PROGRESS is treated as indeterminate. In progress mode the bar and
     * the cached mProgress are both reset to 0. After that reset, a call to updateProgress(0) is
     * skipped and updateProgress(5) is applied.
     */
    public void show(int mode) {
        if (mode == MODE_PROGRESS) {
            tv_progress.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            mProgress = 0;
        } else {
            tv_progress.setVisibility(View.GONE);
            progressBar.setIndeterminate(true);
        }
        chronometer.start();
        splitProgressDialog.show();
    }

    public void updateProgress(final int mProgress) {
        // Applies only while the dialog is showing, and only when the value differs from the last
        // one stored. The runnable reads the field when it runs, so if updateProgress(40) and
        // updateProgress(41) are queued back to back, both runnables display 41.
        if (splitProgressDialog != null && splitProgressDialog.isShowing() && this.mProgress != mProgress) {
            this.mProgress = mProgress;
            tv_progress.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(SplitProgressDialog.this.mProgress);
                    tv_progress.setText(SplitProgressDialog.this.mProgress + " %");
                }
            });
        }
    }

}
