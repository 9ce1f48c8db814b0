/*
 * Popup window that fills the screen with the progress layout, takes focus and is set not
 * outside-touchable, and has a fully transparent background.
 */
package com.telmetor.gifparser.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telmetor.gifparser.R;

public class ProgressPopupWindow extends PopupWindow {

    private Context context;

    public ProgressPopupWindow(Context context) {
        this.context = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_progress, null);
        setContentView(contentView);
        // width
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // height
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        update();
        // A ColorDrawable of color 0 is fully transparent, so only the inflated layout shows over
        // the screen.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
    }
}
