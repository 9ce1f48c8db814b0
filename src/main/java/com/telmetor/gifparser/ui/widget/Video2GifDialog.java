/*
 * Keeps the context used to inflate the video-to-GIF confirmation layout.
 */
package com.telmetor.gifparser.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telmetor.gifparser.R;

public class Video2GifDialog {
    private Context context;

    public Video2GifDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
    }

    /**
     * Inflates with a null parent, so the root layout parameters from the XML are not applied
     * until the view is attached to a parent.
     */
    private View initView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_video_to_gif_confirm, null);
    }
}
