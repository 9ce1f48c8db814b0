/*
 * Shows a progress dialog with a title, a message, percentage text, a progress bar and a cancel
 * button. Setters store their values in fields and update views only after onCreate has bound
 * them. show() then reapplies the stored title, message and progress, so values set before the
 * first show still appear.
 */
package com.landeza.giftools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProcessingDialog extends Dialog {

    /**
     * 是否可以取消
     */
    private boolean cancelable = true;

    /**
     * 标题
     */
    protected CharSequence title;

    protected CharSequence secondaryText;

    /**
     * 消息内容
     */
    protected CharSequence message;

    /**
     * 进度
     */
    protected int progress;

    private TextView titleView;

    private TextView messageView;

    private TextView progressText;

    private ProgressBar progressBar;


    private Button cancelButton;

    public ProcessingDialog(Context context) {
        super(context);
    }

    public ProcessingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ProcessingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.cancelable = cancelable;
    }

    /**
     * Has no effect before onCreate has bound the button.
     */
    public void hideCancelButton() {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Progress is clamped to 0..100: 150 becomes 100 and -5 becomes 0, and the clamped value is
     * what gets stored.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        if (progressText != null) {
            String p = progress + "%";
            progressText.setText(p);
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Has no effect before onCreate has bound the button.
     */
    public void showCancelButton() {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_processing);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        progressText = findViewById(R.id.progress);
        progressBar = findViewById(R.id.progress_bar);
        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() also fires any OnCancelListener passed to the constructor.
                cancel();
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource and routes through setTitle(CharSequence), so the text is stored
        // as well as shown.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void show() {
        super.show();
        // onCreate runs during the first super.show(), so the views exist only from this point and
        // the stored values are pushed into them.
        setTitle(title);
        setMessage(message);
        setProgress(progress);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (this.titleView != null) {
            titleView.setText(title);
        }
    }

}
