/*
 * Shows a two-button dialog from the maker_dialog_exit layout: cancel only closes it, while
 * confirm closes it and then calls the listener given to the constructor.
 */
package com.landeza.gifmaker.maker.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.maker.R;

public class ExitDialog extends Dialog {
    /**
     * May be null, in which case confirm just closes the dialog.
     */
    private final ExitConfirmListener listener;

    public ExitDialog(@NonNull Context context, ExitConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maker_dialog_exit);

        Button cancel = findViewById(R.id.cancel_button);
        Button confirm = findViewById(R.id.confirm_button);

        // 取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitDialog.this.dismiss();
            }
        });

        // 确定按钮
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss is called before the callback, so onConfirm runs after the close has
                // been requested.
                ExitDialog.this.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public interface ExitConfirmListener {
        void onConfirm();
    }
}
