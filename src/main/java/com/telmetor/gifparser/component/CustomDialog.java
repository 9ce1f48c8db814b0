/*
 * Builds a dialog in the custom_dialog style from a given layout resource, which the back key
 * cannot cancel.
 */
package com.telmetor.gifparser.component;

import android.app.Dialog;
import android.content.Context;

import com.telmetor.gifparser.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int dialogView) {
        super(context, R.style.custom_dialog);
        setContentView(dialogView);
        setCancelable(false);
    }
}
