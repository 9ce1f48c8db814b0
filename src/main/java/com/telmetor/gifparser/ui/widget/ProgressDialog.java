/*
 * Full-screen dialog with a circular progress indicator and a percentage label, which cannot be
 * cancelled by back press or by touching outside it. Showing it resets the display, and the
 * indeterminate animation starts shortly after. Dismissing it stops that animation first.
 */
package com.telmetor.gifparser.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telmetor.gifparser.R;

public class ProgressDialog extends Dialog {
    private TextView mProgressTextView;
    private CircleProgressView mCircleProgressView;
    private Button mRunInBackgroundButton;

    public ProgressDialog(Context context) {
        super(context, R.style.MyDialog);

    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        mCircleProgressView.stopAnimateIndeterminate();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_progress);
        mProgressTextView = findViewById(R.id.tv_progress);
        mCircleProgressView = findViewById(R.id.circleProgressView);
        mRunInBackgroundButton = findViewById(R.id.bt_run_in_background);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mRunInBackgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * super.show() must run first because it triggers onCreate on the first show, and onCreate
     * looks up the views used by updateProgress and by the delayed runnable. The indeterminate
     * animation starts 300 ms after the dialog is shown.
     */
    @Override
    public void show() {
        super.show();
        updateProgress(0);
        mCircleProgressView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCircleProgressView.animateIndeterminate();
            }
        }, 300);
    }
    /**
     * Values below 1 are raised to 1, so the updateProgress(0) call from show() displays "1 %";
     * larger values pass through unchanged. Call this only after show(), since the views are found
     * in onCreate.
     */
    public void updateProgress(int progress) {
        if (progress < 1) progress=1;
        mCircleProgressView.setPercent(progress);
        mProgressTextView.setText(String.valueOf(progress) + " %");
    }

}
