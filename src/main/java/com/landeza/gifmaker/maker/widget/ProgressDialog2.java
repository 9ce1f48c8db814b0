/*
 * A progress dialog whose setters keep the title, message, progress text and cancel text in fields
 * and also write them to the views once the views exist. onCreate binds the views and applies any
 * stored non-empty values, so these setters work before or after show. setProgress is the
 * exception: it stores nothing and only takes effect while the dialog is showing. The cancel
 * button passes this dialog to the ProgressCancelListener but does not dismiss it.
 */
package com.landeza.gifmaker.maker.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landeza.gifmaker.maker.R;

public class ProgressDialog2 extends Dialog {
    private TextView progressView;
    private TextView messageView;
    private ProgressBar progressBar;
    private String message;
    private TextView titleView;
    private Button cancelButton;
    private ProgressCancelListener cancelListener;

    public ProgressDialog2(Context context) {
        super(context);
    }



    public void setCancelText(String s) {
        cancelText = s;
        if (cancelButton != null) {
            cancelButton.setText(s);
        }
    }

    private String cancelText;

    /**
     * An empty or null message is stored, but it leaves the current view text and visibility
     * unchanged.
     */
    public void setMessage(String s) {
        message = s;
        if (messageView != null && !TextUtils.isEmpty(s)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(s);
        }
    }

    public interface ProgressCancelListener {
        void onCancel(ProgressDialog2 dialog);
    }

    public void setCancelListener(ProgressCancelListener x) {
        cancelListener = x;
    }

    /**
     * Writes the value both as text and as the bar position; calls made before show are dropped
     * and are not replayed in onCreate.
     */
    public void setProgress(int progress) {
        if (progressView != null && progressBar != null && isShowing()) {
            progressView.setText(String.valueOf(progress));
            progressBar.setProgress(progress);
        }
    }

    /**
     * Shares progressView with setProgress, so the last call of either one wins.
     */
    public void setProgressText(String s) {
        progressText = s;
        if (progressView != null) {
            progressView.setText(s);
        }
    }

    public void setTitleText(String s) {
        title = s;
        if (titleView != null) {
            titleView.setText(s);
        }
    }

    /**
     * Resolves the resource and goes through setTitleText, so a title set before onCreate is still
     * applied.
     */
    @Override
    public void setTitle(int id) {
        setTitleText(getContext().getString(id));
    }

    private String progressText;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.maker_dialog_progress);

        progressView = findViewById(R.id.progress);
        messageView = findViewById(R.id.message);
        progressBar = findViewById(R.id.progressBar);
        titleView = findViewById(R.id.title);
        cancelButton = findViewById(R.id.cancel_action);

        // 用户配置
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(progressText)) {
            progressView.setText(progressText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        // Tapping cancel never dismisses the dialog; with no listener set, the button does
        // nothing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel(ProgressDialog2.this);
                }
            }
        });
    }


    public ProgressDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * This OnCancelListener goes to Dialog and is separate from the ProgressCancelListener that
     * the cancel button uses.
     */
    protected ProgressDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
