package com.telmetor.gifparser.component;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that holds the start and end time editors of the video trim screen. The caller sets
 * its content view.
 */
public class TimeRangeDialog extends Dialog {

    public TimeRangeDialog(Context context) {
        super(context);
    }
}
